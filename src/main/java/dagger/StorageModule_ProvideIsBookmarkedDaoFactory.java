/*
 * Supplies an IsBookmarkedDao by reading SoDatabase from its provider and passing it to
 * StorageModule.provideIsBookmarkedDao whenever get is called.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.IsBookmarkedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideIsBookmarkedDaoFactory implements Factory<IsBookmarkedDao> {
  private final StorageModule module;

  /**
   * Kept as a provider so the database is resolved at get time rather than when the factory is
   * built.
   */
  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideIsBookmarkedDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  public static Factory<IsBookmarkedDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideIsBookmarkedDaoFactory(module, soDatabaseProvider);
  }

  @Override
  public IsBookmarkedDao get() {
    IsBookmarkedDao provideIsBookmarkedDao = module.provideIsBookmarkedDao(soDatabaseProvider.get());
    // Null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(provideIsBookmarkedDao, "Cannot return null from a non-@Nullable @Provides method");
  }
}
