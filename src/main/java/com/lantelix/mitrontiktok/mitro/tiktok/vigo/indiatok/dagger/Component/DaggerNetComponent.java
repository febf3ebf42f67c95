/*
 * Builds the app's shared networking objects from an AppModule and a NetModule and exposes the
 * Retrofit instance and the OkHttpClient through NetComponent. Both modules must be given to the
 * Builder, and build() then runs initialize, which chains the factories from Application to Cache
 * to OkHttpClient, and from Gson plus OkHttpClient to Retrofit. Every link is wrapped by
 * DoubleCheck, so each object is created on first request and the same instance is returned
 * afterwards for the life of this component.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component;

import android.app.Application;

import com.google.gson.Gson;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.AppModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.AppModule_ProvidesApplicationFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.NetModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.NetModule_ProvideGsonFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.NetModule_ProvideOkHttpCacheFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.NetModule_ProvideOkHttpClientFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.NetModule_ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  private Provider<Application> providesApplicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerNetComponent(AppModule appModuleParam, NetModule netModuleParam) {

    initialize(appModuleParam, netModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here: each factory receives the provider field's current value, so a
   * provider must be set before the one that depends on it. Moving the cache line below the client
   * line would hand a null provider to the client factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetModule netModuleParam) {
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(netModuleParam));
    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpCacheFactory.create(
                netModuleParam, providesApplicationProvider));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpClientFactory.create(
                netModuleParam, provideOkHttpCacheProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                netModuleParam, provideGsonProvider, provideOkHttpClientProvider));
  }

  /**
   * Repeated calls return the one cached Retrofit. Its factory was given the same cached client
   * provider that okHttpClient() reads.
   */
  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * Throws IllegalStateException if either module was never set, since neither has a default
     * here. The setters already reject null with a NullPointerException.
     */
    public NetComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      return new DaggerNetComponent(appModule, netModule);
    }
  }
}
