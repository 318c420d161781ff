/*
 * Injects a ReadAlertActivity with a NovelDetailActivityP, the same presenter type the novel
 * detail screen receives, by fetching it from the provider and giving it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.NovelDetailActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadAlertActivity_MembersInjector implements MembersInjector<ReadAlertActivity> {
  /**
   * Read only inside injectMembers, once per call.
   */
  private final Provider<NovelDetailActivityP> mPresenterProvider;

  public ReadAlertActivity_MembersInjector(Provider<NovelDetailActivityP> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReadAlertActivity> create(
      Provider<NovelDetailActivityP> mPresenterProvider) {
    return new ReadAlertActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReadAlertActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
