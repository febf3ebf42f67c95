/*
 * Sets the repository field of a QuizCategory for Dagger's MembersInjector contract, asking the
 * Provider for a repository on each injectMembers call. injectRepository is also static, so the
 * field can be set with a repository already in hand, without a Provider.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizCategory_MembersInjector implements MembersInjector<QuizCategory> {
  private final Provider<QuizRepository> repositoryProvider;

  public QuizCategory_MembersInjector(Provider<QuizRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<QuizCategory> create(
      Provider<QuizRepository> repositoryProvider) {
    return new QuizCategory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(QuizCategory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(QuizCategory instance, QuizRepository repository) {
    instance.repository = repository;
  }
}
