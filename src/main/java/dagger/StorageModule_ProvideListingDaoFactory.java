/*
 * Produces a ListingDao by resolving a SoDatabase from the stored provider and passing it to
 * StorageModule.provideListingDao. If that method returns null, a NullPointerException is thrown
 * with the message below.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.ListingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideListingDaoFactory implements Factory<ListingDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideListingDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  @Override
  public ListingDao get() {
    // This class holds no result between calls; whether callers share one DAO depends on the
    // module method and the provider binding.
    return Preconditions.checkNotNull(module.provideListingDao(soDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListingDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideListingDaoFactory(module, soDatabaseProvider);
  }
}
