/*
 * Gives a ContactUs activity its SharedPreferences and a WriteAStoryViewModel by writing one
 * provider result into each field per injectMembers call. A null activity is rejected before
 * either provider is used.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.viewmodels.WriteAStoryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUs_MembersInjector implements MembersInjector<ContactUs> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The contact screen reuses the WriteAStoryViewModel type, so changes to that view model's API
   * affect this activity too.
   */
  private final Provider<WriteAStoryViewModel> writeAStoryViewModelProvider;

  public ContactUs_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WriteAStoryViewModel> writeAStoryViewModelProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.writeAStoryViewModelProvider = writeAStoryViewModelProvider;
  }

  @Override
  public void injectMembers(ContactUs instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call replaces the fields, so injecting twice yields whatever the providers return the
    // second time.
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.writeAStoryViewModel = writeAStoryViewModelProvider.get();
  }

  public static MembersInjector<ContactUs> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WriteAStoryViewModel> writeAStoryViewModelProvider) {
    return new ContactUs_MembersInjector(sharedPreferencesProvider, writeAStoryViewModelProvider);
  }
}
