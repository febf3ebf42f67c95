/*
 * Injects TestViewModel with TestApiModule bindings. Their Retrofit comes from the NetComponent
 * passed in when this component is built.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.TestApiModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestViewModel;

import dagger.Component;

@Component(dependencies = NetComponent.class,modules = TestApiModule.class)
public interface TestComponent {
    void Inject(TestViewModel testViewModel);
}
