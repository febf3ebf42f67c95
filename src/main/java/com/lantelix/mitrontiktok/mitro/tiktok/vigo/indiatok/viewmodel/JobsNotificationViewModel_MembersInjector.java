/*
 * Fills the repository field of a JobsNotificationViewModel from a Provider. create wraps the
 * provider, and injectMembers asks it for one UserRepository per call and hands it to
 * injectRepository. That method writes the field directly, so the field has to stay non-private
 * and the two classes have to stay in the same package.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobsNotificationViewModel_MembersInjector implements MembersInjector<JobsNotificationViewModel> {
    private final Provider<UserRepository> repositoryProvider;

    public JobsNotificationViewModel_MembersInjector(Provider<UserRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<JobsNotificationViewModel> create(Provider<UserRepository> repositoryProvider) {
        return new JobsNotificationViewModel_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(JobsNotificationViewModel instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(JobsNotificationViewModel instance, UserRepository repository) {
        instance.repository = repository;
    }
}
