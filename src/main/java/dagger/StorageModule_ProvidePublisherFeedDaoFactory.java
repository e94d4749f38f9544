/*
 * Provides a PublisherFeedModelDao. It resolves a SoDatabase from the stored provider, passes it
 * to StorageModule.providePublisherFeedDao, and throws a NullPointerException with the message
 * below if that method yields null.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.PublisherFeedModelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidePublisherFeedDaoFactory implements Factory<PublisherFeedModelDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvidePublisherFeedDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  @Override
  public PublisherFeedModelDao get() {
    // There is no memoization in this class, so every call resolves the database again and invokes
    // the module method again; any sharing comes from how those bindings are set up.
    return Preconditions.checkNotNull(module.providePublisherFeedDao(soDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublisherFeedModelDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvidePublisherFeedDaoFactory(module, soDatabaseProvider);
  }
}
