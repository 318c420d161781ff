/*
 * Injects a ReadActivity with a ReadActivityP, passed to
 * BaseActivity_MembersInjector.injectMPresenter, and then a DBHelper stored directly in the
 * activity's dbHelper field. injectMembers fetches each value once per call, presenter first.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.db.DBHelper;
import com.lordetra.reader.presenter.ReadActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadActivity_MembersInjector implements MembersInjector<ReadActivity> {
  private final Provider<ReadActivityP> mPresenterProvider;

  private final Provider<DBHelper> dbHelperProvider;

  public ReadActivity_MembersInjector(Provider<ReadActivityP> mPresenterProvider,
      Provider<DBHelper> dbHelperProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<ReadActivity> create(Provider<ReadActivityP> mPresenterProvider,
      Provider<DBHelper> dbHelperProvider) {
    return new ReadActivity_MembersInjector(mPresenterProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(ReadActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
  }

  /**
   * Static so it can be used outside injectMembers; it needs dbHelper to be non-private in
   * ReadActivity and stores a null helper without complaint.
   */
  public static void injectDbHelper(ReadActivity instance, DBHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
