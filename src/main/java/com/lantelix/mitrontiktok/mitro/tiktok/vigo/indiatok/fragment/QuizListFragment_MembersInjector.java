/*
 * Dagger members injector for QuizListFragment: injectMembers takes one QuizRepository from the
 * provider and hands it to injectRepository, which assigns it to the fragment's package-visible
 * repository field.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizListFragment_MembersInjector implements MembersInjector<QuizListFragment> {
  private final Provider<QuizRepository> repositoryProvider;

  public QuizListFragment_MembersInjector(Provider<QuizRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<QuizListFragment> create(
      Provider<QuizRepository> repositoryProvider) {
    return new QuizListFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(QuizListFragment instance) {
    // get() runs on each injection, so whether instances are shared depends on the provider's
    // scope.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(QuizListFragment instance, QuizRepository repository) {
    instance.repository = repository;
  }
}
