/*
 * Supplies UserRepository on demand. get() resolves a UserApiInterface from its provider and calls
 * the module's provideUserRepository, which also stores the result in the module's repository
 * field; a null result is rejected.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.UserApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserApiModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final UserApiModule module;

  /**
   * Resolved on every get(), so each repository can wrap a different interface instance.
   */
  private final Provider<UserApiInterface> apiInterfaceProvider;

  public UserApiModule_ProvideUserRepositoryFactory(
      UserApiModule module, Provider<UserApiInterface> apiInterfaceProvider) {
    this.module = module;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository(module, apiInterfaceProvider.get());
  }

  /**
   * Same as the constructor; both arguments are kept as passed.
   */
  public static UserApiModule_ProvideUserRepositoryFactory create(
      UserApiModule module, Provider<UserApiInterface> apiInterfaceProvider) {
    return new UserApiModule_ProvideUserRepositoryFactory(module, apiInterfaceProvider);
  }

  /**
   * Goes through the module instance, so the module's repository field is updated here too. A null
   * result throws NullPointerException.
   */
  public static UserRepository provideUserRepository(UserApiModule instance, UserApiInterface uai) {
    return Preconditions.checkNotNull(instance.provideUserRepository(uai), "Cannot return null from a non-@Nullable @Provides method");
  }
}
