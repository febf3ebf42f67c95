/*
 * Supplies QuizApiInterface on demand. get() pulls a Retrofit from the held provider and passes it
 * through the static helper to the module's providesQuizInterface, where a null result is
 * rejected.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.QuizApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class QuizApiModule_ProvidesQuizInterfaceFactory implements Factory<QuizApiInterface> {
  private final QuizApiModule module;

  /**
   * Queried on every get(), so that provider's scoping decides whether the same Retrofit is
   * reused.
   */
  private final Provider<Retrofit> retrofitProvider;

  public QuizApiModule_ProvidesQuizInterfaceFactory(
      QuizApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QuizApiInterface get() {
    return providesQuizInterface(module, retrofitProvider.get());
  }

  /**
   * Equivalent to the constructor; both arguments are stored as given.
   */
  public static QuizApiModule_ProvidesQuizInterfaceFactory create(
      QuizApiModule module, Provider<Retrofit> retrofitProvider) {
    return new QuizApiModule_ProvidesQuizInterfaceFactory(module, retrofitProvider);
  }

  /**
   * Usable without a provider when a Retrofit is already at hand. A null from the module throws
   * NullPointerException with this message.
   */
  public static QuizApiInterface providesQuizInterface(QuizApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesQuizInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
