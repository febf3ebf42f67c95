/*
 * Injects a TestRepository into TestViewModel, obtaining Retrofit from a supplied NetComponent.
 * The providers form the chain from NetComponent.retrofit() to TestApiInterface to TestRepository,
 * and DoubleCheck caches the last two, so one component hands the same repository to every view
 * model it injects. Construction only wires providers; the repository is created on the first
 * Inject call.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.TestApiModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.TestApiModule_ProvidesRepositoryFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.TestApiModule_ProvidesTestInterfaceFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.TestApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.TestRepository;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerTestComponent implements TestComponent {
  private Provider<TestApiInterface> providesTestInterfaceProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<TestRepository> providesRepositoryProvider;

  private DaggerTestComponent(TestApiModule testApiModuleParam, NetComponent netComponentParam) {

    initialize(testApiModuleParam, netComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required: retrofitProvider feeds the interface factory, and the interface
   * provider feeds the repository factory. Each factory keeps the field value it is given at this
   * moment.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final TestApiModule testApiModuleParam, final NetComponent netComponentParam) {
    this.retrofitProvider = new RetrofitProvider(netComponentParam);
    this.providesTestInterfaceProvider =
        DoubleCheck.provider(
            TestApiModule_ProvidesTestInterfaceFactory.create(
                testApiModuleParam, retrofitProvider));
    this.providesRepositoryProvider =
        DoubleCheck.provider(
            TestApiModule_ProvidesRepositoryFactory.create(
                testApiModuleParam, providesTestInterfaceProvider));
  }

  /**
   * Implements the capitalized Inject declared by TestComponent. The repository comes from the
   * cached provider, so the first call triggers its creation and later calls reuse it.
   */
  @Override
  public void Inject(TestViewModel target) {
    injectTestViewModel(target);
  }

  private TestViewModel injectTestViewModel(TestViewModel instance) {
    TestViewModel_MembersInjector.injectRepository(instance, providesRepositoryProvider.get());
    return instance;
  }

  /**
   * Every get() calls netComponent.retrofit() again, so sharing one Retrofit relies on the
   * NetComponent's caching. A null return is rejected with a NullPointerException.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final NetComponent netComponent;

    RetrofitProvider(NetComponent netComponent) {
      this.netComponent = netComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          netComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private TestApiModule testApiModule;

    private NetComponent netComponent;

    private Builder() {
    }

    public Builder testApiModule(TestApiModule testApiModule) {
      this.testApiModule = Preconditions.checkNotNull(testApiModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }

    /**
     * Only netComponent is mandatory. A missing TestApiModule is replaced by a new one, and a
     * missing NetComponent makes build() throw IllegalStateException.
     */
    public TestComponent build() {
      if (testApiModule == null) {
        this.testApiModule = new TestApiModule();
      }
      Preconditions.checkBuilderRequirement(netComponent, NetComponent.class);
      return new DaggerTestComponent(testApiModule, netComponent);
    }
  }
}
