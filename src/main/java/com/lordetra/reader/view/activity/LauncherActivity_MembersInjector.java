/*
 * Injects a LauncherActivity using the same MainActivityP presenter type as the main and book mall
 * screens, but with no fragment or other fields: injectMembers only passes the provider's
 * presenter and the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.MainActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<MainActivityP> mPresenterProvider;

  public LauncherActivity_MembersInjector(Provider<MainActivityP> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LauncherActivity> create(
      Provider<MainActivityP> mPresenterProvider) {
    return new LauncherActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
