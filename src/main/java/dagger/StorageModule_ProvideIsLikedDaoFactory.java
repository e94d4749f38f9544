/*
 * Hands out an IsLikedDao by fetching a SoDatabase from its provider and passing it to
 * StorageModule.provideIsLikedDao. The null check turns a null result into a NullPointerException
 * instead of letting null reach the caller.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.IsLikedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideIsLikedDaoFactory implements Factory<IsLikedDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideIsLikedDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  @Override
  public IsLikedDao get() {
    // The database is looked up inside get() rather than in the constructor, so it is resolved at
    // call time, once per call.
    return Preconditions.checkNotNull(module.provideIsLikedDao(soDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IsLikedDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideIsLikedDaoFactory(module, soDatabaseProvider);
  }
}
