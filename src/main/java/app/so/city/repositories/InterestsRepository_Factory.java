/*
 * Produces InterestsRepository instances from four providers: a user DAO, a Retrofit client,
 * shared preferences and a shared-preferences editor. The providers are read only when get is
 * called.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InterestsRepository_Factory implements Factory<InterestsRepository> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  /**
   * The editor comes from its own provider, separate from sharedPrefProvider, and this factory
   * does not relate the two.
   */
  private final Provider<SharedPreferences.Editor> editorProvider;

  public InterestsRepository_Factory(Provider<UserDao> userDaoProvider,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPrefProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.userDaoProvider = userDaoProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public InterestsRepository get() {
    // Each call yields a new repository. The four providers are resolved left to right in the
    // constructor's parameter order.
    return new InterestsRepository(userDaoProvider.get(), retrofitProvider.get(), sharedPrefProvider.get(), editorProvider.get());
  }

  public static Factory<InterestsRepository> create(Provider<UserDao> userDaoProvider,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPrefProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new InterestsRepository_Factory(userDaoProvider, retrofitProvider, sharedPrefProvider, editorProvider);
  }
}
