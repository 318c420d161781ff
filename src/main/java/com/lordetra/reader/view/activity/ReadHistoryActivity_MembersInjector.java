/*
 * Injects a ReadHistoryActivity: injectMembers asks the stored provider for a ReadHistoryActivityP
 * and passes it with the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.ReadHistoryActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadHistoryActivity_MembersInjector implements MembersInjector<ReadHistoryActivity> {
  private final Provider<ReadHistoryActivityP> mPresenterProvider;

  public ReadHistoryActivity_MembersInjector(Provider<ReadHistoryActivityP> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory returning the MembersInjector interface; it adds nothing beyond the constructor
   * and stores the provider unchecked.
   */
  public static MembersInjector<ReadHistoryActivity> create(
      Provider<ReadHistoryActivityP> mPresenterProvider) {
    return new ReadHistoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReadHistoryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
