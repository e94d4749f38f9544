/*
 * Builds LoginRepository objects from providers of the user DAO, Retrofit and a shared-preferences
 * editor. Only the editor is injected, not the SharedPreferences reader itself.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  public LoginRepository_Factory(Provider<UserDao> userDaoProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    this.userDaoProvider = userDaoProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
  }

  @Override
  public LoginRepository get() {
    // Resolves the three providers in order (user DAO, Retrofit, editor) and hands them to a new
    // repository on every call. If a provider throws, no repository is created.
    return new LoginRepository(userDaoProvider.get(), retrofitProvider.get(), sharedPreferencesEditorProvider.get());
  }

  /**
   * Static form of the constructor, typed as Factory.
   */
  public static Factory<LoginRepository> create(Provider<UserDao> userDaoProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    return new LoginRepository_Factory(userDaoProvider, retrofitProvider, sharedPreferencesEditorProvider);
  }
}
