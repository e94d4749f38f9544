/*
 * Sets the drawerViewModel and sharedPreferences fields of a Subscribe instance, each from its own
 * provider, when injectMembers is called. Construction and create only keep the two providers.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.viewmodels.DrawerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Subscribe_MembersInjector implements MembersInjector<Subscribe> {
  private final Provider<DrawerViewModel> drawerViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public Subscribe_MembersInjector(Provider<DrawerViewModel> drawerViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.drawerViewModelProvider = drawerViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<Subscribe> create(
      Provider<DrawerViewModel> drawerViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new Subscribe_MembersInjector(drawerViewModelProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(Subscribe instance) {
    // Null targets fail fast, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view model is resolved first, so a failure in its provider leaves sharedPreferences
    // unset as well.
    instance.drawerViewModel = drawerViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
