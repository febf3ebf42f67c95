/*
 * Fills SplashActivity's @Inject field mUserApiInterface. injectMembers takes one instance from
 * the provider held since construction and passes it to the static helper, which assigns the
 * package-private field directly because both classes share a package. create is a static factory
 * that is equivalent to calling the constructor.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.UserApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserApiInterface> mUserApiInterfaceProvider;

  public SplashActivity_MembersInjector(Provider<UserApiInterface> mUserApiInterfaceProvider) {
    this.mUserApiInterfaceProvider = mUserApiInterfaceProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<UserApiInterface> mUserApiInterfaceProvider) {
    return new SplashActivity_MembersInjector(mUserApiInterfaceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectMUserApiInterface(instance, mUserApiInterfaceProvider.get());
  }

  public static void injectMUserApiInterface(SplashActivity instance,
      UserApiInterface mUserApiInterface) {
    instance.mUserApiInterface = mUserApiInterface;
  }
}
