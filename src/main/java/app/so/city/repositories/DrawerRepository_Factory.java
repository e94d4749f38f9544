/*
 * Builds a DrawerRepository from a user DAO provider and a Retrofit provider, and resolves both
 * only when get is called.
 */
package app.so.city.repositories;

import app.so.city.models.database.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DrawerRepository_Factory implements Factory<DrawerRepository> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DrawerRepository_Factory(Provider<UserDao> userDaoProvider,
      Provider<Retrofit> retrofitProvider) {
    this.userDaoProvider = userDaoProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DrawerRepository get() {
    // Every call constructs a new repository. The arguments are resolved left to right, user DAO
    // first and then Retrofit, in the constructor's parameter order.
    return new DrawerRepository(userDaoProvider.get(), retrofitProvider.get());
  }

  public static Factory<DrawerRepository> create(Provider<UserDao> userDaoProvider,
      Provider<Retrofit> retrofitProvider) {
    return new DrawerRepository_Factory(userDaoProvider, retrofitProvider);
  }
}
