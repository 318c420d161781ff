/*
 * Hands each of Glide's setup calls unchanged to one YtGlideModule made when this object is
 * constructed, so the options, components and manifest setting all come from that module. No
 * module class is excluded, and the request manager factory makes Glide build a GlideRequests for
 * each lifecycle and tree node it asks for.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lordetra.reader.net.YtGlideModule;
import com.tellerel.syruplibrary.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor would generate for the app's AppGlideModule; Glide looks
 * it up by this name. It applies YtGlideModule's options and components and has Glide build
 * GlideRequests, the request managers GlideApp hands out.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final YtGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new YtGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set skips none of the modules Glide finds in the manifest, if manifest parsing is
    // on.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // A new GlideRequests per call, bound to the lifecycle and tree node Glide passes in.
        return new GlideRequests(glide, lifecycle, treeNode, context);
      }
    };
  }
}
