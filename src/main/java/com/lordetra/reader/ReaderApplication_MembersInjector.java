/*
 * Dagger members injector for ReaderApplication that holds providers for three dispatching Android
 * injectors, one each for activities, fragments and broadcast receivers. injectMembers asks each
 * provider for its value and writes it into the application through the static setters of
 * BaseApplication_MembersInjector. The only fields it fills are the three that the base class
 * declares.
 */
package com.lordetra.reader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import com.tellerel.syruplibrary.base.BaseApplication_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ReaderApplication_MembersInjector implements MembersInjector<ReaderApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> mDispatchingActivityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> mDispatchingFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> mDispatchingBroadcastReceiverInjectorProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public ReaderApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> mDispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> mDispatchingFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> mDispatchingBroadcastReceiverInjectorProvider) {
    this.mDispatchingActivityInjectorProvider = mDispatchingActivityInjectorProvider;
    this.mDispatchingFragmentInjectorProvider = mDispatchingFragmentInjectorProvider;
    this.mDispatchingBroadcastReceiverInjectorProvider = mDispatchingBroadcastReceiverInjectorProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor; it returns a new injector on
   * every call.
   */
  public static MembersInjector<ReaderApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> mDispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> mDispatchingFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> mDispatchingBroadcastReceiverInjectorProvider) {
    return new ReaderApplication_MembersInjector(mDispatchingActivityInjectorProvider, mDispatchingFragmentInjectorProvider, mDispatchingBroadcastReceiverInjectorProvider);
  }

  @Override
  public void injectMembers(ReaderApplication instance) {
    // Each get() is evaluated at injection time, so what gets injected depends on how the provider
    // is scoped. The three fields are set in the order activity, fragment, broadcast receiver.
    BaseApplication_MembersInjector.injectMDispatchingActivityInjector(instance, mDispatchingActivityInjectorProvider.get());
    BaseApplication_MembersInjector.injectMDispatchingFragmentInjector(instance, mDispatchingFragmentInjectorProvider.get());
    BaseApplication_MembersInjector.injectMDispatchingBroadcastReceiverInjector(instance, mDispatchingBroadcastReceiverInjectorProvider.get());
  }
}
