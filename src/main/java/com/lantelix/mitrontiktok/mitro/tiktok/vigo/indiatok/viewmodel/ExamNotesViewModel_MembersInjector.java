/*
 * Dagger members injector that fills ExamNotesViewModel's userRepository field. injectMembers asks
 * the Provider for a UserRepository on each call and hands it to the static injectUserRepository,
 * which assigns the field directly. That works only because the field has package-level access in
 * the same package.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamNotesViewModel_MembersInjector implements MembersInjector<ExamNotesViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ExamNotesViewModel_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ExamNotesViewModel> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ExamNotesViewModel_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(ExamNotesViewModel instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(ExamNotesViewModel instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
