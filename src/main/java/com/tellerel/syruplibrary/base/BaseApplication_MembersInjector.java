/*
 * Dagger members injector for BaseApplication that fills its three dispatching Android injector
 * fields. injectMembers pulls one value from each stored provider and hands it to a public static
 * setter. Subclass injectors such as ReaderApplication_MembersInjector call those same setters
 * directly, so the field assignments live in one place. Because the setters assign instance fields
 * directly, those fields in BaseApplication cannot be private.
 */
package com.tellerel.syruplibrary.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> mDispatchingActivityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> mDispatchingFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> mDispatchingBroadcastReceiverInjectorProvider;

  /**
   * Holds the providers for later use; construction resolves nothing.
   */
  public BaseApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> mDispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> mDispatchingFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> mDispatchingBroadcastReceiverInjectorProvider) {
    this.mDispatchingActivityInjectorProvider = mDispatchingActivityInjectorProvider;
    this.mDispatchingFragmentInjectorProvider = mDispatchingFragmentInjectorProvider;
    this.mDispatchingBroadcastReceiverInjectorProvider = mDispatchingBroadcastReceiverInjectorProvider;
  }

  /**
   * Returns a fresh injector wrapping the given providers.
   */
  public static MembersInjector<BaseApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> mDispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> mDispatchingFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> mDispatchingBroadcastReceiverInjectorProvider) {
    return new BaseApplication_MembersInjector(mDispatchingActivityInjectorProvider, mDispatchingFragmentInjectorProvider, mDispatchingBroadcastReceiverInjectorProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Uses the same order as the subclass injector: activity, then fragment, then broadcast
    // receiver.
    injectMDispatchingActivityInjector(instance, mDispatchingActivityInjectorProvider.get());
    injectMDispatchingFragmentInjector(instance, mDispatchingFragmentInjectorProvider.get());
    injectMDispatchingBroadcastReceiverInjector(instance, mDispatchingBroadcastReceiverInjectorProvider.get());
  }

  /**
   * This is a plain field assignment with no check, so whatever value the provider returned is
   * stored as is.
   */
  public static void injectMDispatchingActivityInjector(BaseApplication instance,
      DispatchingAndroidInjector<Activity> mDispatchingActivityInjector) {
    instance.mDispatchingActivityInjector = mDispatchingActivityInjector;
  }

  /**
   * Called both by injectMembers here and by ReaderApplication_MembersInjector.
   */
  public static void injectMDispatchingFragmentInjector(BaseApplication instance,
      DispatchingAndroidInjector<Fragment> mDispatchingFragmentInjector) {
    instance.mDispatchingFragmentInjector = mDispatchingFragmentInjector;
  }

  /**
   * Like the other setters, this overwrites any value the field held before.
   */
  public static void injectMDispatchingBroadcastReceiverInjector(BaseApplication instance,
      DispatchingAndroidInjector<BroadcastReceiver> mDispatchingBroadcastReceiverInjector) {
    instance.mDispatchingBroadcastReceiverInjector = mDispatchingBroadcastReceiverInjector;
  }
}
