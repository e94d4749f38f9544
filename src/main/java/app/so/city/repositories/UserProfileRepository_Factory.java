/*
 * Builds UserProfileRepository instances from a user DAO, a Retrofit client, shared preferences
 * and a shared-preferences editor. Each is drawn from its own provider when get runs.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserProfileRepository_Factory implements Factory<UserProfileRepository> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The editor has its own provider, and this factory does not obtain it from the
   * SharedPreferences instance above.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  public UserProfileRepository_Factory(Provider<UserDao> userDaoProvider,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    this.userDaoProvider = userDaoProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
  }

  @Override
  public UserProfileRepository get() {
    // Each call resolves the four providers in parameter order and returns a new repository. A
    // provider failure propagates to the caller with no repository built.
    return new UserProfileRepository(userDaoProvider.get(), retrofitProvider.get(), sharedPreferencesProvider.get(), sharedPreferencesEditorProvider.get());
  }

  /**
   * Static constructor wrapper, typed as Factory.
   */
  public static Factory<UserProfileRepository> create(Provider<UserDao> userDaoProvider,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    return new UserProfileRepository_Factory(userDaoProvider, retrofitProvider, sharedPreferencesProvider, sharedPreferencesEditorProvider);
  }
}
