/*
 * Creates a LogoutDao on request. It resolves a SoDatabase through its provider, passes it to
 * StorageModule.provideLogoutDao, and turns a null return into a NullPointerException.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.LogoutDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideLogoutDaoFactory implements Factory<LogoutDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideLogoutDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  @Override
  public LogoutDao get() {
    // Each get() repeats both the provider lookup and the module call, since the factory keeps no
    // instance of its own.
    return Preconditions.checkNotNull(module.provideLogoutDao(soDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LogoutDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideLogoutDaoFactory(module, soDatabaseProvider);
  }
}
