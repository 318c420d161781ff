/*
 * Injects a BookMallActivity in two steps: it first hands a MainActivityP from its provider to
 * BaseActivity_MembersInjector.injectMPresenter, then stores a BookMallFragment from the second
 * provider straight into the activity's bookMallFragment field. Both providers are read once per
 * injectMembers call, in that fixed order.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.MainActivityP;
import com.lordetra.reader.view.fragment.BookMallFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookMallActivity_MembersInjector implements MembersInjector<BookMallActivity> {
  private final Provider<MainActivityP> mPresenterProvider;

  private final Provider<BookMallFragment> bookMallFragmentProvider;

  public BookMallActivity_MembersInjector(Provider<MainActivityP> mPresenterProvider,
      Provider<BookMallFragment> bookMallFragmentProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.bookMallFragmentProvider = bookMallFragmentProvider;
  }

  public static MembersInjector<BookMallActivity> create(
      Provider<MainActivityP> mPresenterProvider,
      Provider<BookMallFragment> bookMallFragmentProvider) {
    return new BookMallActivity_MembersInjector(mPresenterProvider, bookMallFragmentProvider);
  }

  @Override
  public void injectMembers(BookMallActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectBookMallFragment(instance, bookMallFragmentProvider.get());
  }

  /**
   * Public and static, so the assignment can also be called on its own; writing the field directly
   * compiles only because bookMallFragment is not private and this class shares BookMallActivity's
   * package. A null fragment is stored as is.
   */
  public static void injectBookMallFragment(BookMallActivity instance,
      BookMallFragment bookMallFragment) {
    instance.bookMallFragment = bookMallFragment;
  }
}
