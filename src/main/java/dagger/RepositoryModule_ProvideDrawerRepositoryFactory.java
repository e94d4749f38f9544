/*
 * Assembles a DrawerRepository from a UserDao and a Retrofit by passing them to
 * RepositoryModule.provideDrawerRepository(); each is pulled from its own provider when get()
 * runs. The module is called afresh each time, and a null repository is turned into a
 * NullPointerException.
 */
package dagger;

import app.so.city.models.database.dao.UserDao;
import app.so.city.repositories.DrawerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideDrawerRepositoryFactory implements Factory<DrawerRepository> {
  private final RepositoryModule module;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideDrawerRepositoryFactory(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DrawerRepository get() {
    // Arguments are read left to right, so the UserDao provider is queried before the Retrofit
    // one; their order must match the module method's parameters.
    DrawerRepository repository = module.provideDrawerRepository(userDaoProvider.get(), retrofitProvider.get());
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<DrawerRepository> create(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideDrawerRepositoryFactory(module, userDaoProvider, retrofitProvider);
  }
}
