/*
 * Gives a NearbyLocationActivity a SharedPreferences instance and a SharedPreferences.Editor,
 * reading both from providers each time injectMembers runs; the constructor and create only keep
 * the providers.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyLocationActivity_MembersInjector implements MembersInjector<NearbyLocationActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Feeds the activity's field named editor, not sharedPreferencesEditor as in the other
   * activities.
   */
  private final Provider<SharedPreferences.Editor> editorProvider;

  public NearbyLocationActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.editorProvider = editorProvider;
  }

  public static MembersInjector<NearbyLocationActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new NearbyLocationActivity_MembersInjector(sharedPreferencesProvider, editorProvider);
  }

  @Override
  public void injectMembers(NearbyLocationActivity instance) {
    // A null activity is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.editor = editorProvider.get();
  }
}
