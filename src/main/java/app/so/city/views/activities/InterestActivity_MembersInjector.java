/*
 * Supplies an InterestActivity with its InterestsViewModel and SharedPreferences by reading the
 * two stored providers each time injectMembers is called; the constructor and the static create
 * factory only store the providers.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.viewmodels.InterestsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestActivity_MembersInjector implements MembersInjector<InterestActivity> {
  private final Provider<InterestsViewModel> interestViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public InterestActivity_MembersInjector(Provider<InterestsViewModel> interestViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.interestViewModelProvider = interestViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<InterestActivity> create(
      Provider<InterestsViewModel> interestViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new InterestActivity_MembersInjector(interestViewModelProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(InterestActivity instance) {
    // Rejects a null activity before calling either provider, so nothing is resolved for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view model is assigned before the preferences, so a failing get() here leaves
    // sharedPreferences unset.
    instance.interestViewModel = interestViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
