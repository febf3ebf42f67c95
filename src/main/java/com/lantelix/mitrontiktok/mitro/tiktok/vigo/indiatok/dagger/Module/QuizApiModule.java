/*
 * Converts the shared Retrofit into a QuizApiInterface and wraps that interface in a
 * QuizRepository.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.QuizApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class QuizApiModule {
    @Provides
    public QuizApiInterface providesQuizInterface(Retrofit retrofit){
        return retrofit.create(QuizApiInterface.class);
    }
    /**
     * Unscoped, so each request, such as each fragment injection, calls retrofit.create again and
     * builds a new repository.
     */
    @Provides
    public QuizRepository providesRepository(QuizApiInterface qai){
        return new QuizRepository(qai);
    }
}
