/*
 * Creates a UserDao by resolving a SoDatabase from the injected provider and passing it to
 * StorageModule.provideUserDao. The null check makes a null DAO fail right away with a
 * NullPointerException.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final StorageModule module;

  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideUserDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  @Override
  public UserDao get() {
    // Each call repeats both the database lookup and the module call, since this factory stores no
    // result.
    return Preconditions.checkNotNull(module.provideUserDao(soDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideUserDaoFactory(module, soDatabaseProvider);
  }
}
