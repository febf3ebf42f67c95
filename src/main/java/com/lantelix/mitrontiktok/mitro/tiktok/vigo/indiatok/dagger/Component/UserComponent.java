/*
 * Injects two view models and the splash activity with the UserApiInterface and UserRepository
 * from UserApiModule, which builds them from NetComponent's Retrofit.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SplashActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.UserApiModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ExamNotesViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.JobsNotificationViewModel;

import dagger.Component;

@Component(dependencies = NetComponent.class ,modules = UserApiModule.class)
public interface UserComponent {
    void Inject(ExamNotesViewModel examNotesViewModel);
    void Inject(JobsNotificationViewModel jobsNotificationViewModel);
    void Inject(SplashActivity splashActivity);

}
