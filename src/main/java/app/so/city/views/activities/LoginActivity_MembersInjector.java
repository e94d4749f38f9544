/*
 * Hands a LoginActivity its LoginViewModel, UserDao and SharedPreferences, pulled from stored
 * providers whenever injectMembers is invoked; building the injector, directly or through create,
 * resolves nothing.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;
import app.so.city.viewmodels.LoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Keeps the three providers as given; no value is fetched until injection.
   */
  public LoginActivity_MembersInjector(Provider<LoginViewModel> loginViewModelProvider,
      Provider<UserDao> userDaoProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.loginViewModelProvider = loginViewModelProvider;
    this.userDaoProvider = userDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginViewModel> loginViewModelProvider, Provider<UserDao> userDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginActivity_MembersInjector(loginViewModelProvider, userDaoProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity throws here, so no provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the providers' declaration order, and a throwing get() stops the
    // remaining fields from being set.
    instance.loginViewModel = loginViewModelProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
