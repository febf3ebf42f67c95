/*
 * Supplies QuizRepository on demand. Each get() first resolves a QuizApiInterface through its
 * provider, which typically creates a new Retrofit proxy, and then has the module wrap it in a new
 * repository.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.QuizApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuizApiModule_ProvidesRepositoryFactory implements Factory<QuizRepository> {
  private final QuizApiModule module;

  /**
   * Resolved on each get() rather than once in the constructor, so a new interface per repository
   * is possible.
   */
  private final Provider<QuizApiInterface> quizApiInterfaceProvider;

  public QuizApiModule_ProvidesRepositoryFactory(
      QuizApiModule module, Provider<QuizApiInterface> quizApiInterfaceProvider) {
    this.module = module;
    this.quizApiInterfaceProvider = quizApiInterfaceProvider;
  }

  @Override
  public QuizRepository get() {
    return providesRepository(module, quizApiInterfaceProvider.get());
  }

  /**
   * Same as calling the constructor with the same module and provider.
   */
  public static QuizApiModule_ProvidesRepositoryFactory create(
      QuizApiModule module, Provider<QuizApiInterface> quizApiInterfaceProvider) {
    return new QuizApiModule_ProvidesRepositoryFactory(module, quizApiInterfaceProvider);
  }

  /**
   * Calls the module's providesRepository directly. A null result fails here with
   * NullPointerException instead of reaching the injected field.
   */
  public static QuizRepository providesRepository(QuizApiModule instance, QuizApiInterface qai) {
    return Preconditions.checkNotNull(instance.providesRepository(qai), "Cannot return null from a non-@Nullable @Provides method");
  }
}
