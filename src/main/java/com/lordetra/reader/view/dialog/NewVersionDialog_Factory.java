/*
 * Supplies NewVersionDialog objects for Dagger: get forwards to provideInstance, which runs the
 * no-argument constructor and injects nothing, so each request returns a separate dialog.
 */
package com.lordetra.reader.view.dialog;

import dagger.internal.Factory;

public final class NewVersionDialog_Factory implements Factory<NewVersionDialog> {
  /**
   * Stateless, so create always returns this single instance.
   */
  private static final NewVersionDialog_Factory INSTANCE = new NewVersionDialog_Factory();

  @Override
  public NewVersionDialog get() {
    return provideInstance();
  }

  public static NewVersionDialog provideInstance() {
    return new NewVersionDialog();
  }

  public static NewVersionDialog_Factory create() {
    return INSTANCE;
  }

  public static NewVersionDialog newNewVersionDialog() {
    return new NewVersionDialog();
  }
}
