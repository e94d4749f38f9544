/*
 * Obtains a SoDatabase by resolving a Context from its provider and passing it to
 * StorageModule.provideSoDatabase. A null database is rejected with a NullPointerException.
 * Because a Factory is also a Provider, this class has the type the DAO factories above take as
 * their database source.
 */
package dagger;

import android.content.Context;

import app.so.city.models.database.SoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideSoDatabaseFactory implements Factory<SoDatabase> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvideSoDatabaseFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SoDatabase get() {
    // The context is looked up at call time, and the module method runs on every get().
    return Preconditions.checkNotNull(module.provideSoDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SoDatabase> create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_ProvideSoDatabaseFactory(module, contextProvider);
  }
}
