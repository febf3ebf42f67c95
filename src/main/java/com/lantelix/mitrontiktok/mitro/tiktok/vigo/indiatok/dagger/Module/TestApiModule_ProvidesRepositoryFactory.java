/*
 * Supplies TestRepository on demand. get() takes a TestApiInterface from its provider, hands it to
 * the module's providesRepository and rejects a null result.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.TestApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.TestRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TestApiModule_ProvidesRepositoryFactory implements Factory<TestRepository> {
  private final TestApiModule module;

  /**
   * Asked again on every get(). With an unscoped binding behind it, two get() calls yield two
   * distinct interfaces.
   */
  private final Provider<TestApiInterface> testApiInterfaceProvider;

  public TestApiModule_ProvidesRepositoryFactory(
      TestApiModule module, Provider<TestApiInterface> testApiInterfaceProvider) {
    this.module = module;
    this.testApiInterfaceProvider = testApiInterfaceProvider;
  }

  @Override
  public TestRepository get() {
    return providesRepository(module, testApiInterfaceProvider.get());
  }

  /**
   * Equivalent to the constructor; no extra checks.
   */
  public static TestApiModule_ProvidesRepositoryFactory create(
      TestApiModule module, Provider<TestApiInterface> testApiInterfaceProvider) {
    return new TestApiModule_ProvidesRepositoryFactory(module, testApiInterfaceProvider);
  }

  /**
   * Direct route to the module method. A null result throws NullPointerException with the message
   * below.
   */
  public static TestRepository providesRepository(TestApiModule instance, TestApiInterface tai) {
    return Preconditions.checkNotNull(instance.providesRepository(tai), "Cannot return null from a non-@Nullable @Provides method");
  }
}
