/*
 * Injects a HelpActivity by passing an EmptyPresenter from the stored provider, together with the
 * activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.tellerel.syruplibrary.base.EmptyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<EmptyPresenter> mPresenterProvider;

  public HelpActivity_MembersInjector(Provider<EmptyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory returning the MembersInjector interface; equivalent to calling the constructor
   * with the same provider.
   */
  public static MembersInjector<HelpActivity> create(Provider<EmptyPresenter> mPresenterProvider) {
    return new HelpActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
