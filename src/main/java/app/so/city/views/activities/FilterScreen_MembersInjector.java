/*
 * Sets the single SharedPreferences field of a FilterScreen activity from a stored provider
 * whenever injectMembers is called with a non-null instance.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterScreen_MembersInjector implements MembersInjector<FilterScreen> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FilterScreen_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(FilterScreen instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call per injection; repeated injection replaces the field with the provider's
    // latest result.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static MembersInjector<FilterScreen> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FilterScreen_MembersInjector(sharedPreferencesProvider);
  }
}
