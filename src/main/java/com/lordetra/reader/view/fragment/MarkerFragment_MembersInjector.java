/*
 * Sets the DBHelper on a MarkerFragment that already exists. injectMembers takes one helper from
 * the stored provider and hands it to the static injectDbHelper, the same setter
 * MarkerFragment_Factory uses while building.
 */
package com.lordetra.reader.view.fragment;

import com.lordetra.reader.db.DBHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkerFragment_MembersInjector implements MembersInjector<MarkerFragment> {
  private final Provider<DBHelper> dbHelperProvider;

  public MarkerFragment_MembersInjector(Provider<DBHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<MarkerFragment> create(Provider<DBHelper> dbHelperProvider) {
    return new MarkerFragment_MembersInjector(dbHelperProvider);
  }

  @Override
  public void injectMembers(MarkerFragment instance) {
    injectDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Writes the field directly, which requires dbHelper to be visible within the package; repeat
   * calls replace the earlier value.
   */
  public static void injectDbHelper(MarkerFragment instance, DBHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
