/*
 * Supplies a PublisherDao by resolving a SoDatabase from the injected provider and passing it to
 * StorageModule.providePublisherDao. The module's result is checked so that a null DAO fails with
 * a NullPointerException instead of being returned.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.PublisherDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidePublisherDaoFactory implements Factory<PublisherDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvidePublisherDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  @Override
  public PublisherDao get() {
    // The database provider is queried here, at each call, and never during construction.
    return Preconditions.checkNotNull(module.providePublisherDao(soDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublisherDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvidePublisherDaoFactory(module, soDatabaseProvider);
  }
}
