/*
 * Fills the repository field of a TestViewModel from a Provider. create wraps the provider in an
 * injector. injectMembers asks the provider for a TestRepository on each call and passes it to
 * injectRepository, which assigns it straight to the instance's non-private field.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.TestRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestViewModel_MembersInjector implements MembersInjector<TestViewModel> {
  private final Provider<TestRepository> repositoryProvider;

  public TestViewModel_MembersInjector(Provider<TestRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TestViewModel> create(
      Provider<TestRepository> repositoryProvider) {
    return new TestViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TestViewModel instance) {
    // provider.get runs once per injection, so whether several instances share one repository
    // depends on how the provider supplies it.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(TestViewModel instance, TestRepository repository) {
    instance.repository = repository;
  }
}
