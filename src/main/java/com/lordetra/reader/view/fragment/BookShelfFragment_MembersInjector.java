/*
 * Assigns a DBHelper into an existing BookShelfFragment. injectMembers pulls one helper from the
 * stored provider and passes it to the static injectDbHelper, which BookShelfFragment_Factory also
 * calls during construction.
 */
package com.lordetra.reader.view.fragment;

import com.lordetra.reader.db.DBHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookShelfFragment_MembersInjector implements MembersInjector<BookShelfFragment> {
  private final Provider<DBHelper> dbHelperProvider;

  public BookShelfFragment_MembersInjector(Provider<DBHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<BookShelfFragment> create(Provider<DBHelper> dbHelperProvider) {
    return new BookShelfFragment_MembersInjector(dbHelperProvider);
  }

  @Override
  public void injectMembers(BookShelfFragment instance) {
    injectDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Direct field write, so dbHelper must not be private; a repeat call overwrites the earlier
   * helper.
   */
  public static void injectDbHelper(BookShelfFragment instance, DBHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
