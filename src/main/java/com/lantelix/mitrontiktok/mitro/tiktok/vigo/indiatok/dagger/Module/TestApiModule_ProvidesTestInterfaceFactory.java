/*
 * Supplies TestApiInterface on demand. Each get() reads a Retrofit from the held provider, then
 * the module calls retrofit.create, and a null result is rejected.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.TestApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TestApiModule_ProvidesTestInterfaceFactory implements Factory<TestApiInterface> {
  private final TestApiModule module;

  /**
   * Read per get(), so Retrofit sharing depends on the provider's scope, not on this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TestApiModule_ProvidesTestInterfaceFactory(
      TestApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TestApiInterface get() {
    return providesTestInterface(module, retrofitProvider.get());
  }

  /**
   * Same as the constructor.
   */
  public static TestApiModule_ProvidesTestInterfaceFactory create(
      TestApiModule module, Provider<Retrofit> retrofitProvider) {
    return new TestApiModule_ProvidesTestInterfaceFactory(module, retrofitProvider);
  }

  /**
   * Static path taking an already resolved Retrofit. It throws NullPointerException with this
   * message if the module returns null.
   */
  public static TestApiInterface providesTestInterface(TestApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesTestInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
