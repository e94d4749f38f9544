/*
 * Fills eleven fields of a RelatedVideoFeed from ten providers, under Dagger's MembersInjector
 * contract. The dependencies cover image loading, following, publisher, like and bookmark DAOs,
 * shared preferences, a feed view model, ExoPlayer audio attributes, a RecyclerView diff callback
 * for RelatedFeedModel items and Firebase Remote Config. The providers are kept from construction
 * and are queried only inside injectMembers. One Picasso provider serves two fields, which is why
 * there are more fields than providers.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.gson.relatedArticles.RelatedFeedModel;
import app.so.city.viewmodels.FeedViewModel;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedVideoFeed_MembersInjector implements MembersInjector<RelatedVideoFeed> {
  /**
   * Single source for both the picasso and piccaso fields of the target. injectMembers calls get()
   * on it once for each of those fields.
   */
  private final Provider<Picasso> picassoAndPiccasoProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<FeedViewModel> feedViewModelProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  private final Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffFeedProvider;

  private final Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider;

  /**
   * Keeps the ten providers exactly as passed and resolves none of them. Each parameter has a
   * distinct type, so passing them in the wrong order fails to compile rather than filling the
   * wrong field.
   */
  public RelatedVideoFeed_MembersInjector(Provider<Picasso> picassoAndPiccasoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FeedViewModel> feedViewModelProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffFeedProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider) {
    this.picassoAndPiccasoProvider = picassoAndPiccasoProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.feedViewModelProvider = feedViewModelProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.audioAttributesProvider = audioAttributesProvider;
    this.diffFeedProvider = diffFeedProvider;
    this.mFirebaseRemoteConfigProvider = mFirebaseRemoteConfigProvider;
  }

  /**
   * Builds a new injector around the given providers on every call. The injector holds no state
   * beyond those references, so two injectors built from the same providers fill targets
   * identically.
   */
  public static MembersInjector<RelatedVideoFeed> create(
      Provider<Picasso> picassoAndPiccasoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FeedViewModel> feedViewModelProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffFeedProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider) {
    return new RelatedVideoFeed_MembersInjector(picassoAndPiccasoProvider, isFollowingDaoProvider, publisherDaoProvider, sharedPreferencesProvider, feedViewModelProvider, isLikedDaoProvider, isBookmarkedDaoProvider, audioAttributesProvider, diffFeedProvider, mFirebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(RelatedVideoFeed instance) {
    // Rejects a null target before touching any provider, so a failed call creates no feed, DAO or
    // player objects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order matters only on failure: if a provider throws, the fields set above it
    // remain, and everything below stays unassigned.
    instance.picasso = picassoAndPiccasoProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    instance.publisherDao = publisherDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.feedViewModel = feedViewModelProvider.get();
    // This is a second get() on the provider that filled picasso. Whether both fields end up
    // holding one Picasso object depends on how that provider is bound, so code comparing them
    // should not assume either way.
    instance.piccaso = picassoAndPiccasoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.audioAttributes = audioAttributesProvider.get();
    instance.diffFeed = diffFeedProvider.get();
    instance.mFirebaseRemoteConfig = mFirebaseRemoteConfigProvider.get();
  }
}
