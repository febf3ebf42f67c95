/*
 * Registers a loader at Glide start-up that turns a Firebase Storage reference into an image byte
 * stream, so a view can load a StorageReference the way it would load a URL.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * Lets Glide load a Firebase Storage reference (doubt and answer images) straight into a view.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append adds this loader after Glide's built-in ones without replacing them, so other
        // model types keep their usual loaders.
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
