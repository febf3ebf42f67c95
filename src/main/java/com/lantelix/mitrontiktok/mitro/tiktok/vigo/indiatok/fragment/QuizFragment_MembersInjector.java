/*
 * Sets the repository field of a QuizFragment for Dagger's MembersInjector contract, asking the
 * Provider for a repository on each injectMembers call. injectRepository is also static, so the
 * field can be set with a repository already in hand, without a Provider.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizFragment_MembersInjector implements MembersInjector<QuizFragment> {
  private final Provider<QuizRepository> repositoryProvider;

  public QuizFragment_MembersInjector(Provider<QuizRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<QuizFragment> create(
      Provider<QuizRepository> repositoryProvider) {
    return new QuizFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(QuizFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(QuizFragment instance, QuizRepository repository) {
    instance.repository = repository;
  }
}
