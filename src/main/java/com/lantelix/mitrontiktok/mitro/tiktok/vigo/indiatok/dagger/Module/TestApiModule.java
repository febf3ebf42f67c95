/*
 * Converts the shared Retrofit into a TestApiInterface and wraps that interface in a
 * TestRepository for TestViewModel.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.TestApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.TestRepository;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class TestApiModule {
    @Provides

    public TestApiInterface providesTestInterface(Retrofit retrofit){
        return retrofit.create(TestApiInterface.class);
    }
    /**
     * Unscoped, so each injection builds a new repository around a newly requested interface.
     */
    @Provides
    public TestRepository providesRepository(TestApiInterface tai){
        return new TestRepository(tai);
    }

}
