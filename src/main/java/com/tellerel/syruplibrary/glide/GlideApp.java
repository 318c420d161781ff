package com.tellerel.syruplibrary.glide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The app's entry to Glide, in the shape Glide's annotation processor gives it. Glide builds its
 * request managers through com.bumptech.glide.GeneratedAppGlideModuleImpl, which makes them
 * GlideRequests and applies the options of YtGlideModule.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * Glide's default disk cache folder under the app's cache dir, or null when there is none.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
