/*
 * Builds BookShelfFragment objects with their DBHelper already set. get hands the stored provider
 * to the static provideInstance, which constructs the fragment and assigns the helper through
 * BookShelfFragment_MembersInjector.injectDbHelper.
 */
package com.lordetra.reader.view.fragment;

import com.lordetra.reader.db.DBHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookShelfFragment_Factory implements Factory<BookShelfFragment> {
  private final Provider<DBHelper> dbHelperProvider;

  public BookShelfFragment_Factory(Provider<DBHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public BookShelfFragment get() {
    return provideInstance(dbHelperProvider);
  }

  /**
   * The helper is fetched once per fragment, so whether fragments share one DBHelper depends on
   * the provider.
   */
  public static BookShelfFragment provideInstance(Provider<DBHelper> dbHelperProvider) {
    BookShelfFragment instance = new BookShelfFragment();
    BookShelfFragment_MembersInjector.injectDbHelper(instance, dbHelperProvider.get());
    return instance;
  }

  public static BookShelfFragment_Factory create(Provider<DBHelper> dbHelperProvider) {
    return new BookShelfFragment_Factory(dbHelperProvider);
  }

  /**
   * Leaves dbHelper unset, so the caller must inject it before the fragment uses it.
   */
  public static BookShelfFragment newBookShelfFragment() {
    return new BookShelfFragment();
  }
}
