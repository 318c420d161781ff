/*
 * Injects an AccountManagerActivity by fetching a LoginActivityP from its provider and giving it
 * to BaseActivity_MembersInjector.injectMPresenter along with the activity.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.LoginActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManagerActivity_MembersInjector implements MembersInjector<AccountManagerActivity> {
  private final Provider<LoginActivityP> mPresenterProvider;

  public AccountManagerActivity_MembersInjector(Provider<LoginActivityP> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that returns the MembersInjector interface, so callers need not name this
   * class; it does nothing beyond calling the constructor.
   */
  public static MembersInjector<AccountManagerActivity> create(
      Provider<LoginActivityP> mPresenterProvider) {
    return new AccountManagerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountManagerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
