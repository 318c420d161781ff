/*
 * Injects a BookListActivity with a ReadHistoryActivityP, the same presenter type the read history
 * screen gets, by taking one from the provider and passing it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.ReadHistoryActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookListActivity_MembersInjector implements MembersInjector<BookListActivity> {
  private final Provider<ReadHistoryActivityP> mPresenterProvider;

  public BookListActivity_MembersInjector(Provider<ReadHistoryActivityP> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BookListActivity> create(
      Provider<ReadHistoryActivityP> mPresenterProvider) {
    return new BookListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BookListActivity instance) {
    // Nothing is cached between calls: a second injectMembers on the same activity fetches from
    // the provider again.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
