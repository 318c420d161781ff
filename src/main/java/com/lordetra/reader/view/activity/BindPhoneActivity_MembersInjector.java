/*
 * Injects a BindPhoneActivity: injectMembers fetches a LoginActivityP from the provider and passes
 * it with the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.LoginActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneActivity_MembersInjector implements MembersInjector<BindPhoneActivity> {
  /**
   * Provider of the same LoginActivityP type used by the login and account manager injectors; this
   * class reads it only inside injectMembers.
   */
  private final Provider<LoginActivityP> mPresenterProvider;

  public BindPhoneActivity_MembersInjector(Provider<LoginActivityP> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindPhoneActivity> create(
      Provider<LoginActivityP> mPresenterProvider) {
    return new BindPhoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindPhoneActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
