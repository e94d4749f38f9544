/*
 * Creates FollowFollowingRepository objects from three providers, for Retrofit, shared preferences
 * and the following DAO. The providers are stored at construction and resolved on every get call.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.IsFollowingDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FollowFollowingRepository_Factory implements Factory<FollowFollowingRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  public FollowFollowingRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
  }

  @Override
  public FollowFollowingRepository get() {
    // Each call returns a new repository. The providers are queried in argument order, Retrofit
    // first, and an exception from any of them stops construction.
    return new FollowFollowingRepository(retrofitProvider.get(), sharedPreferencesProvider.get(), isFollowingDaoProvider.get());
  }

  /**
   * Static entry point that returns the Factory interface and behaves exactly like the
   * constructor.
   */
  public static Factory<FollowFollowingRepository> create(Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider) {
    return new FollowFollowingRepository_Factory(retrofitProvider, sharedPreferencesProvider, isFollowingDaoProvider);
  }
}
