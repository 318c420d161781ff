/*
 * Builds MarkerFragment objects with the dbHelper field filled. get passes the stored provider to
 * the static provideInstance, which constructs the fragment and assigns one helper through
 * MarkerFragment_MembersInjector.injectDbHelper.
 */
package com.lordetra.reader.view.fragment;

import com.lordetra.reader.db.DBHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkerFragment_Factory implements Factory<MarkerFragment> {
  private final Provider<DBHelper> dbHelperProvider;

  public MarkerFragment_Factory(Provider<DBHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public MarkerFragment get() {
    return provideInstance(dbHelperProvider);
  }

  /**
   * The provider is asked once per fragment built, so sharing of the helper between fragments is
   * decided by the provider.
   */
  public static MarkerFragment provideInstance(Provider<DBHelper> dbHelperProvider) {
    MarkerFragment instance = new MarkerFragment();
    MarkerFragment_MembersInjector.injectDbHelper(instance, dbHelperProvider.get());
    return instance;
  }

  public static MarkerFragment_Factory create(Provider<DBHelper> dbHelperProvider) {
    return new MarkerFragment_Factory(dbHelperProvider);
  }

  /**
   * No injection happens here, leaving dbHelper unset until the caller assigns it.
   */
  public static MarkerFragment newMarkerFragment() {
    return new MarkerFragment();
  }
}
