/*
 * Supplies DownLoadProgressDialog objects through the Dagger Factory interface, constructing a new
 * dialog on each get and injecting no members.
 */
package com.lordetra.reader.view.fragment;

import dagger.internal.Factory;

public final class DownLoadProgressDialog_Factory implements Factory<DownLoadProgressDialog> {
  /**
   * The factory holds no fields beyond this, so one shared object, returned by create, serves
   * every caller.
   */
  private static final DownLoadProgressDialog_Factory INSTANCE = new DownLoadProgressDialog_Factory();

  @Override
  public DownLoadProgressDialog get() {
    return provideInstance();
  }

  public static DownLoadProgressDialog provideInstance() {
    return new DownLoadProgressDialog();
  }

  public static DownLoadProgressDialog_Factory create() {
    return INSTANCE;
  }

  public static DownLoadProgressDialog newDownLoadProgressDialog() {
    return new DownLoadProgressDialog();
  }
}
