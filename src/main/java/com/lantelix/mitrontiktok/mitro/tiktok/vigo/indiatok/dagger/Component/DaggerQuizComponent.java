/*
 * Supplies a QuizRepository to the QuizCategory, QuizFragment and QuizListFragment screens, taking
 * its Retrofit from an already built NetComponent. The chain runs from NetComponent.retrofit() to
 * QuizApiInterface to QuizRepository, and DoubleCheck caches the last two links. Because the
 * repository provider is cached, every target injected through one component receives the same
 * repository instance, while a second component built from the builder gets its own.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.QuizApiModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.QuizApiModule_ProvidesQuizInterfaceFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.QuizApiModule_ProvidesRepositoryFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizCategory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizCategory_MembersInjector;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizFragment_MembersInjector;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizListFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizListFragment_MembersInjector;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.QuizApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerQuizComponent implements QuizComponent {
  private Provider<QuizApiInterface> providesQuizInterfaceProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<QuizRepository> providesRepositoryProvider;

  private DaggerQuizComponent(QuizApiModule quizApiModuleParam, NetComponent netComponentParam) {

    initialize(quizApiModuleParam, netComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * RetrofitProvider must be assigned first. The interface factory captures retrofitProvider's
   * value when it is created, and the repository factory in turn captures
   * providesQuizInterfaceProvider, so reordering these lines would pass null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final QuizApiModule quizApiModuleParam, final NetComponent netComponentParam) {
    this.retrofitProvider = new RetrofitProvider(netComponentParam);
    this.providesQuizInterfaceProvider =
        DoubleCheck.provider(
            QuizApiModule_ProvidesQuizInterfaceFactory.create(
                quizApiModuleParam, retrofitProvider));
    this.providesRepositoryProvider =
        DoubleCheck.provider(
            QuizApiModule_ProvidesRepositoryFactory.create(
                quizApiModuleParam, providesQuizInterfaceProvider));
  }

  /**
   * Each public inject delegates to a private helper that sets the repository field on the target.
   * The helper's returned instance is discarded here.
   */
  @Override
  public void inject(QuizCategory target) {
    injectQuizCategory(target);
  }

  @Override
  public void inject(QuizFragment target) {
    injectQuizFragment(target);
  }

  @Override
  public void inject(QuizListFragment target) {
    injectQuizListFragment(target);
  }

  /**
   * Calling providesRepositoryProvider.get() here creates the repository on the first injection
   * rather than at component creation, and later injections reuse it.
   */
  private QuizCategory injectQuizCategory(QuizCategory instance) {
    QuizCategory_MembersInjector.injectRepository(instance, providesRepositoryProvider.get());
    return instance;
  }

  private QuizFragment injectQuizFragment(QuizFragment instance) {
    QuizFragment_MembersInjector.injectRepository(instance, providesRepositoryProvider.get());
    return instance;
  }

  private QuizListFragment injectQuizListFragment(QuizListFragment instance) {
    QuizListFragment_MembersInjector.injectRepository(instance, providesRepositoryProvider.get());
    return instance;
  }

  /**
   * Adapts the NetComponent method to a Provider so the module factory can consume it. Each get()
   * asks the NetComponent again, so having a single Retrofit relies on NetComponent's own caching.
   * A null result throws NullPointerException with the given message.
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
    private QuizApiModule quizApiModule;

    private NetComponent netComponent;

    private Builder() {
    }

    public Builder quizApiModule(QuizApiModule quizApiModule) {
      this.quizApiModule = Preconditions.checkNotNull(quizApiModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }

    /**
     * QuizApiModule is optional and defaults to a fresh instance, but netComponent is required.
     * Without it, build() throws IllegalStateException.
     */
    public QuizComponent build() {
      if (quizApiModule == null) {
        this.quizApiModule = new QuizApiModule();
      }
      Preconditions.checkBuilderRequirement(netComponent, NetComponent.class);
      return new DaggerQuizComponent(quizApiModule, netComponent);
    }
  }
}
