/*
 * Supplies CommonAlertDialog objects through the Dagger Factory interface: get delegates to
 * provideInstance, which constructs a new dialog with nothing injected, so each call yields a
 * distinct object.
 */
package com.lordetra.reader.view.dialog;

import dagger.internal.Factory;

public final class CommonAlertDialog_Factory implements Factory<CommonAlertDialog> {
  /**
   * One shared factory is handed out by create, since the factory keeps no state of its own.
   */
  private static final CommonAlertDialog_Factory INSTANCE = new CommonAlertDialog_Factory();

  @Override
  public CommonAlertDialog get() {
    return provideInstance();
  }

  public static CommonAlertDialog provideInstance() {
    return new CommonAlertDialog();
  }

  public static CommonAlertDialog_Factory create() {
    return INSTANCE;
  }

  public static CommonAlertDialog newCommonAlertDialog() {
    return new CommonAlertDialog();
  }
}
