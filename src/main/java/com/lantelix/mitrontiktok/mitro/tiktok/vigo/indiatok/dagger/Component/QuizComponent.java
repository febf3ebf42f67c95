/*
 * Injects the three quiz screens with the QuizApiInterface and QuizRepository from QuizApiModule.
 * Both are built from the Retrofit that NetComponent exposes, so a NetComponent instance must be
 * supplied when building this component.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.QuizApiModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizCategory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizListFragment;

import dagger.Component;

@Component(dependencies = NetComponent.class  ,modules =  QuizApiModule.class)

public interface QuizComponent {
    void inject(QuizFragment quizFragment);

    void inject(QuizListFragment quizListFragment);

    void inject(QuizCategory quizCategory);
}
