/*
 * Supplies a ClearCacheDao by reading SoDatabase from its provider and passing it to
 * StorageModule.provideClearCacheDao whenever get is called.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.ClearCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideClearCacheDaoFactory implements Factory<ClearCacheDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideClearCacheDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  /**
   * Static creator mirroring the constructor's two parameters.
   */
  public static Factory<ClearCacheDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideClearCacheDaoFactory(module, soDatabaseProvider);
  }

  @Override
  public ClearCacheDao get() {
    // The database provider is consulted on each call rather than once at construction.
    ClearCacheDao provideClearCacheDao = module.provideClearCacheDao(soDatabaseProvider.get());
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(provideClearCacheDao, "Cannot return null from a non-@Nullable @Provides method");
  }
}
