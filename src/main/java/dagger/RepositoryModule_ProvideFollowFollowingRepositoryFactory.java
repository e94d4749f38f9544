/*
 * Provides a FollowFollowingRepository built from a Retrofit, SharedPreferences and an
 * IsFollowingDao. The three providers stay unresolved until get(), which queries them in that
 * order, passes the results to RepositoryModule.provideFollowFollowingRepository() and throws
 * NullPointerException if the module returns null.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.repositories.FollowFollowingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideFollowFollowingRepositoryFactory implements Factory<FollowFollowingRepository> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  /**
   * Only stores references; no provider is invoked here, so constructing the factory does not
   * create any dependency.
   */
  public RepositoryModule_ProvideFollowFollowingRepositoryFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
  }

  @Override
  public FollowFollowingRepository get() {
    // Every call of get() resolves all three providers again and calls the module again, so
    // whether two calls yield the same repository depends entirely on what the module returns.
    FollowFollowingRepository repository = module.provideFollowFollowingRepository(retrofitProvider.get(), sharedPreferencesProvider.get(), isFollowingDaoProvider.get());
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<FollowFollowingRepository> create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider) {

    return new RepositoryModule_ProvideFollowFollowingRepositoryFactory(module, retrofitProvider, sharedPreferencesProvider, isFollowingDaoProvider);
  }
}
