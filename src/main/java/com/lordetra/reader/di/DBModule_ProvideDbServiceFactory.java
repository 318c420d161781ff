/*
 * Supplies DBHelper to Dagger by calling provideDbService on the DBModule given at construction.
 * The calls get, provideInstance and proxyProvideDbService all lead to that one method, and a null
 * result is rejected.
 */
package com.lordetra.reader.di;

import com.lordetra.reader.db.DBHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The factory keeps no cache, so each get call runs provideDbService again.
 */
public final class DBModule_ProvideDbServiceFactory implements Factory<DBHelper> {
  private final DBModule module;

  public DBModule_ProvideDbServiceFactory(DBModule module) {
    this.module = module;
  }

  @Override
  public DBHelper get() {
    return provideInstance(module);
  }

  public static DBHelper provideInstance(DBModule module) {
    return proxyProvideDbService(module);
  }

  public static DBModule_ProvideDbServiceFactory create(DBModule module) {
    return new DBModule_ProvideDbServiceFactory(module);
  }

  public static DBHelper proxyProvideDbService(DBModule instance) {
    // A null from provideDbService raises NullPointerException with this message, because the
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideDbService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
