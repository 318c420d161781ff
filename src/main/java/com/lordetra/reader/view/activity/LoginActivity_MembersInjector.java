/*
 * Injects a LoginActivity: injectMembers fetches a LoginActivityP from the provider and hands it
 * with the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.LoginActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Kept as given, without a null check; it is read only when injectMembers runs, once per call.
   */
  private final Provider<LoginActivityP> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginActivityP> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginActivityP> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
