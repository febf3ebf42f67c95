/*
 * Singleton graph built from AppModule and NetModule. It hands its Retrofit and OkHttpClient to
 * any component that lists it as a dependency.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.AppModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.NetModule;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {
    Retrofit retrofit();
    OkHttpClient okHttpClient();
}
