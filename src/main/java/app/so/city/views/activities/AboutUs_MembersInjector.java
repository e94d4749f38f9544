/*
 * Fills an AboutUs activity's Picasso and SharedPreferences fields from providers held since
 * construction. The activity object must already exist when injectMembers runs.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUs_MembersInjector implements MembersInjector<AboutUs> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AboutUs_MembersInjector(
      Provider<Picasso> picassoProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.picassoProvider = picassoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(AboutUs instance) {
    // Fails fast with a clear message instead of a less descriptive error at the first field write
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static MembersInjector<AboutUs> create(
      Provider<Picasso> picassoProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Stores the providers without calling them; nothing is fetched until injectMembers.
    return new AboutUs_MembersInjector(picassoProvider, sharedPreferencesProvider);
  }
}
