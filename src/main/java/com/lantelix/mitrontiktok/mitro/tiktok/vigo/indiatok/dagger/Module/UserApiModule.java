/*
 * Converts the shared Retrofit into a UserApiInterface and wraps that interface in a
 * UserRepository.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.UserApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.UserRepository;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class UserApiModule {
    /**
     * Overwritten by each provideUserRepository call, so it holds only the most recently built
     * repository.
     */
    UserRepository repository;
    @Provides
    public UserApiInterface providesQuizInterface(Retrofit retrofit){
        return retrofit.create(UserApiInterface.class);
    }
    @Provides
    public UserRepository provideUserRepository(UserApiInterface uai){
        // The assignment also returns the new repository. After two injections, the field refers
        // to the second one.
        return  repository = new UserRepository(uai);

    }

}
