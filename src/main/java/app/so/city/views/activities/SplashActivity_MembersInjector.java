/*
 * Fills the five dependency fields of a SplashActivity under Dagger's MembersInjector contract.
 * These are shared preferences with their editor, the logout and user DAOs, and Firebase Remote
 * Config. Providers are stored by the constructor or the create factory, and each is resolved with
 * one get() only when injectMembers runs on a non-null activity.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.LogoutDao;
import app.so.city.models.database.dao.UserDao;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  private final Provider<LogoutDao> logoutDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider;

  /**
   * Only records the providers. An Editor provider supplied here is not asked for a value until
   * injection, so building the injector has no effect on stored preferences.
   */
  public SplashActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider, Provider<LogoutDao> logoutDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.logoutDaoProvider = logoutDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.mFirebaseRemoteConfigProvider = mFirebaseRemoteConfigProvider;
  }

  /**
   * Equivalent to calling the constructor with the same arguments in the same order.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider, Provider<LogoutDao> logoutDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider) {
    return new SplashActivity_MembersInjector(sharedPreferencesProvider, sharedPreferencesEditorProvider, logoutDaoProvider, userDaoProvider, mFirebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Throws before any provider is used, so no DAO or Remote Config instance is obtained for a
    // null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set top to bottom. A provider that throws leaves the later fields unassigned and
    // the earlier ones set.
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
    instance.logoutDao = logoutDaoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.mFirebaseRemoteConfig = mFirebaseRemoteConfigProvider.get();
  }
}
