/*
 * Supplies a FeedImageDao: get reads SoDatabase from its provider and passes it to
 * StorageModule.provideFeedImageDao. A null DAO is rejected with a NullPointerException carrying
 * the message below.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.FeedImageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideFeedImageDaoFactory implements Factory<FeedImageDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  /**
   * Only stores the module and the database provider; the provider is not called here.
   */
  public StorageModule_ProvideFeedImageDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static Factory<FeedImageDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideFeedImageDaoFactory(module, soDatabaseProvider);
  }

  @Override
  public FeedImageDao get() {
    FeedImageDao provideFeedImageDao = module.provideFeedImageDao(soDatabaseProvider.get());
    // A fresh database read and module call happen on each get.
    return Preconditions.checkNotNull(provideFeedImageDao, "Cannot return null from a non-@Nullable @Provides method");
  }
}
