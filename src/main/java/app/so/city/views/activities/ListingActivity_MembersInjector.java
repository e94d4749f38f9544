/*
 * Populates a ListingActivity with six dependencies: a listing DAO, remote config, a feed view
 * model, preferences, a DiffUtil item callback for RelatedFeedModel and Picasso. The injector
 * keeps only providers. Values are fetched on each injectMembers call and written to the
 * activity's package-visible fields in declaration order.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.ListingDao;
import app.so.city.models.gson.relatedArticles.RelatedFeedModel;
import app.so.city.viewmodels.FeedViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListingActivity_MembersInjector implements MembersInjector<ListingActivity> {
  private final Provider<ListingDao> listingDaoProvider;

  private final Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider;

  private final Provider<FeedViewModel> feedViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Yields a DiffUtil.ItemCallback typed for RelatedFeedModel, which must match the element type
   * of the activity's diffCallback field.
   */
  private final Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffCallbackProvider;

  private final Provider<Picasso> picassoProvider;

  public ListingActivity_MembersInjector(Provider<ListingDao> listingDaoProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<FeedViewModel> feedViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffCallbackProvider,
      Provider<Picasso> picassoProvider) {
    this.listingDaoProvider = listingDaoProvider;
    this.mFirebaseRemoteConfigProvider = mFirebaseRemoteConfigProvider;
    this.feedViewModelProvider = feedViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.diffCallbackProvider = diffCallbackProvider;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Static factory with the same six parameters as the constructor, passed through unchanged and
   * in order.
   */
  public static MembersInjector<ListingActivity> create(
      Provider<ListingDao> listingDaoProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<FeedViewModel> feedViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffCallbackProvider,
      Provider<Picasso> picassoProvider) {
    return new ListingActivity_MembersInjector(listingDaoProvider, mFirebaseRemoteConfigProvider, feedViewModelProvider, sharedPreferencesProvider, diffCallbackProvider, picassoProvider);
  }

  @Override
  public void injectMembers(ListingActivity instance) {
    // A null activity is refused up front, before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried one after another; an exception from one leaves earlier fields
    // assigned and later ones untouched.
    instance.listingDao = listingDaoProvider.get();
    instance.mFirebaseRemoteConfig = mFirebaseRemoteConfigProvider.get();
    instance.feedViewModel = feedViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
    instance.picasso = picassoProvider.get();
  }
}
