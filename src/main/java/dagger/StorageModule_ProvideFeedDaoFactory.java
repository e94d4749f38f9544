/*
 * Supplies a FeedDao by reading SoDatabase from its provider and passing it to
 * StorageModule.provideFeedDao each time get runs. It fails with NullPointerException if the
 * module returns null.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.FeedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideFeedDaoFactory implements Factory<FeedDao> {
  private final StorageModule module;

  /**
   * Stored unresolved; the database is fetched only inside get.
   */
  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideFeedDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  public static Factory<FeedDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideFeedDaoFactory(module, soDatabaseProvider);
  }

  @Override
  public FeedDao get() {
    // A fresh provider read and module call happen on every get; this factory caches nothing.
    FeedDao provideFeedDao = module.provideFeedDao(soDatabaseProvider.get());
    return Preconditions.checkNotNull(provideFeedDao, "Cannot return null from a non-@Nullable @Provides method");
  }
}
