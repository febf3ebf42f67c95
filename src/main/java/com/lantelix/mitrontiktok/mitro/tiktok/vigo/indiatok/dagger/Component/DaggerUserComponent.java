/*
 * Wires user-related dependencies from a supplied NetComponent into SplashActivity,
 * ExamNotesViewModel and JobsNotificationViewModel. The chain runs from NetComponent.retrofit() to
 * UserApiInterface, held in providesQuizInterfaceProvider, to UserRepository, and DoubleCheck
 * caches both later links. SplashActivity receives the interface itself, while the two view models
 * receive the repository, so each kind of target injected through one component gets the same
 * cached instance.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SplashActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SplashActivity_MembersInjector;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.UserApiModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.UserApiModule_ProvideUserRepositoryFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.UserApiModule_ProvidesQuizInterfaceFactory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.UserApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.UserRepository;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ExamNotesViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ExamNotesViewModel_MembersInjector;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.JobsNotificationViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.JobsNotificationViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerUserComponent implements UserComponent {
  /**
   * Caches the UserApiInterface. This one provider both feeds SplashActivity and is handed to the
   * repository factory.
   */
  private Provider<UserApiInterface> providesQuizInterfaceProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  private DaggerUserComponent(UserApiModule userApiModuleParam, NetComponent netComponentParam) {

    initialize(userApiModuleParam, netComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The fields must be set in this order because each factory keeps the provider reference passed
   * to it now. Assigning the repository provider first would give its factory a null interface
   * provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final UserApiModule userApiModuleParam, final NetComponent netComponentParam) {
    this.retrofitProvider = new RetrofitProvider(netComponentParam);
    this.providesQuizInterfaceProvider =
        DoubleCheck.provider(
            UserApiModule_ProvidesQuizInterfaceFactory.create(
                userApiModuleParam, retrofitProvider));
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(
            UserApiModule_ProvideUserRepositoryFactory.create(
                userApiModuleParam, providesQuizInterfaceProvider));
  }

  @Override
  public void Inject(SplashActivity target) {
    injectSplashActivity(target);
  }

  @Override
  public void Inject(ExamNotesViewModel target) {
    injectExamNotesViewModel(target);
  }

  @Override
  public void Inject(JobsNotificationViewModel target) {
    injectJobsNotificationViewModel(target);
  }

  /**
   * Unlike the view models, SplashActivity is given the API interface instead of the repository.
   * The interface is created on the first get() and reused afterwards.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectMUserApiInterface(
        instance, providesQuizInterfaceProvider.get());
    return instance;
  }

  /**
   * Both view models draw from provideUserRepositoryProvider, so within one component they share a
   * single UserRepository.
   */
  private ExamNotesViewModel injectExamNotesViewModel(ExamNotesViewModel instance) {
    ExamNotesViewModel_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    return instance;
  }

  private JobsNotificationViewModel injectJobsNotificationViewModel(
      JobsNotificationViewModel instance) {
    JobsNotificationViewModel_MembersInjector.injectRepository(
        instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Bridges NetComponent to a Provider. Each get() calls retrofit() anew, and a null Retrofit
   * triggers a NullPointerException carrying the given message.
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
    private UserApiModule userApiModule;

    private NetComponent netComponent;

    private Builder() {
    }

    public Builder userApiModule(UserApiModule userApiModule) {
      this.userApiModule = Preconditions.checkNotNull(userApiModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }

    /**
     * UserApiModule falls back to a new instance when unset, whereas a missing NetComponent makes
     * build() fail with IllegalStateException.
     */
    public UserComponent build() {
      if (userApiModule == null) {
        this.userApiModule = new UserApiModule();
      }
      Preconditions.checkBuilderRequirement(netComponent, NetComponent.class);
      return new DaggerUserComponent(userApiModule, netComponent);
    }
  }
}
