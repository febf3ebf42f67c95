/*
 * Supplies UserApiInterface on demand. Despite its name, get() reads a Retrofit from the provider
 * and has the module create a UserApiInterface, rejecting a null result.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.UserApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserApiModule_ProvidesQuizInterfaceFactory implements Factory<UserApiInterface> {
  private final UserApiModule module;

  /**
   * Queried per get(), so whether Retrofit is shared depends on that provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public UserApiModule_ProvidesQuizInterfaceFactory(
      UserApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApiInterface get() {
    return providesQuizInterface(module, retrofitProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static UserApiModule_ProvidesQuizInterfaceFactory create(
      UserApiModule module, Provider<Retrofit> retrofitProvider) {
    return new UserApiModule_ProvidesQuizInterfaceFactory(module, retrofitProvider);
  }

  /**
   * Static path for an already resolved Retrofit. A null from the module throws
   * NullPointerException with this message.
   */
  public static UserApiInterface providesQuizInterface(UserApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesQuizInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
