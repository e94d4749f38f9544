/*
 * Equips a NearbyActivity with Picasso, a NearbyFeedViewModel, a DiffUtil callback for
 * NearbyFeedModel items, and both a SharedPreferences reader and an Editor. Providers are stored
 * at construction, and each injectMembers call asks every one of them for a value. Injecting again
 * therefore queries the providers anew rather than reusing earlier results.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.nearby.NearbyFeedModel;
import app.so.city.viewmodels.NearbyFeedViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyActivity_MembersInjector implements MembersInjector<NearbyActivity> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<NearbyFeedViewModel> nearbyFeedViewModelProvider;

  private final Provider<DiffUtil.ItemCallback<NearbyFeedModel>> diffCallbackProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The Editor comes from a separate provider; whether it edits the same preferences that
   * sharedPreferencesProvider returns is decided by the binding, not here.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  public NearbyActivity_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<NearbyFeedViewModel> nearbyFeedViewModelProvider,
      Provider<DiffUtil.ItemCallback<NearbyFeedModel>> diffCallbackProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    this.picassoProvider = picassoProvider;
    this.nearbyFeedViewModelProvider = nearbyFeedViewModelProvider;
    this.diffCallbackProvider = diffCallbackProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor, which it calls directly.
   */
  public static MembersInjector<NearbyActivity> create(Provider<Picasso> picassoProvider,
      Provider<NearbyFeedViewModel> nearbyFeedViewModelProvider,
      Provider<DiffUtil.ItemCallback<NearbyFeedModel>> diffCallbackProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    return new NearbyActivity_MembersInjector(picassoProvider, nearbyFeedViewModelProvider, diffCallbackProvider, sharedPreferencesProvider, sharedPreferencesEditorProvider);
  }

  @Override
  public void injectMembers(NearbyActivity instance) {
    // Checked before any get(), so a null target causes no dependency lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in the order listed, and a failure in one get() leaves the rest unset.
    instance.picasso = picassoProvider.get();
    instance.nearbyFeedViewModel = nearbyFeedViewModelProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
  }
}
