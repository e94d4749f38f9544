/*
 * Gives a ChooseCity activity both a SharedPreferences instance and a SharedPreferences.Editor,
 * each from its own provider, written directly into its fields when injectMembers is called on a
 * non-null activity.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCity_MembersInjector implements MembersInjector<ChooseCity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Provided independently of the preferences above; this class does not guarantee the editor
   * belongs to that same instance.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  public ChooseCity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
  }

  @Override
  public void injectMembers(ChooseCity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferences = sharedPreferencesProvider.get();
    // Runs after the preferences field is set, but neither assignment reads the other.
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
  }

  public static MembersInjector<ChooseCity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    return new ChooseCity_MembersInjector(
        sharedPreferencesProvider, sharedPreferencesEditorProvider);
  }
}
