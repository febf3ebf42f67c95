package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for Glide with the app's module (MyAppGlideModule) applied, in the place of the class
 * Glide's annotation processor generates; only the with(Context) the app calls is given, and it
 * hands out Glide's own RequestManager.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static RequestManager with(@NonNull Context context) {
    return Glide.with(context);
  }
}
