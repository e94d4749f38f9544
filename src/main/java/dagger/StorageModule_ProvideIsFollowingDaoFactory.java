/*
 * Supplies an IsFollowingDao on demand. It pulls a SoDatabase from the injected provider, hands it
 * to StorageModule.provideIsFollowingDao, and rejects a null result with a NullPointerException
 * carrying the message below.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.IsFollowingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideIsFollowingDaoFactory implements Factory<IsFollowingDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideIsFollowingDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  @Override
  public IsFollowingDao get() {
    // Nothing is cached here, so every get() asks the provider for a database and calls the module
    // method again.
    return Preconditions.checkNotNull(module.provideIsFollowingDao(soDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut that takes the same arguments as the constructor.
   */
  public static Factory<IsFollowingDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideIsFollowingDaoFactory(module, soDatabaseProvider);
  }
}
