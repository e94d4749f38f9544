/*
 * Equips a FilterHomeFeed activity with the dependencies it assigns into eleven fields. These are
 * the feed view model, Picasso, DAOs for publishers, follow, like and bookmark flags and article
 * details, SharedPreferences, a DiffUtil callback for FilterFeedModel items, Firebase Remote
 * Config and ExoPlayer AudioAttributes. Providers are captured once at construction. Each
 * injectMembers call asks every provider for one value and stores it directly in the matching
 * field. The only precondition is a non-null activity; injection overwrites any earlier values.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.gson.filterHomeFeed.FilterFeedModel;
import app.so.city.viewmodels.FeedViewModel;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterHomeFeed_MembersInjector implements MembersInjector<FilterHomeFeed> {
  private final Provider<FeedViewModel> feedViewModelProvider;

  /**
   * The name is spelled piccaso here and on the activity field; both must change together if
   * renamed.
   */
  private final Provider<Picasso> piccasoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Typed to FilterFeedModel, unlike the RelatedFeedModel callback used for the article screen, so
   * the two are not interchangeable.
   */
  private final Provider<DiffUtil.ItemCallback<FilterFeedModel>> diffCallbackProvider;

  private final Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider;

  /**
   * Holds an ArticleDetailDao despite the name and feeds the activity field of the same name.
   */
  private final Provider<ArticleDetailDao> feedArticleDaoProvider;

  /**
   * ExoPlayer's AudioAttributes is obtained from a provider, so the activity receives the
   * attributes value rather than constructing one itself.
   */
  private final Provider<AudioAttributes> audioAttributesProvider;

  /**
   * All parameter types differ, so reordering arguments breaks compilation instead of misassigning
   * fields.
   */
  public FilterHomeFeed_MembersInjector(
      Provider<FeedViewModel> feedViewModelProvider,
      Provider<Picasso> piccasoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<FilterFeedModel>> diffCallbackProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<ArticleDetailDao> feedArticleDaoProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.feedViewModelProvider = feedViewModelProvider;
    this.piccasoProvider = piccasoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.diffCallbackProvider = diffCallbackProvider;
    this.mFirebaseRemoteConfigProvider = mFirebaseRemoteConfigProvider;
    this.feedArticleDaoProvider = feedArticleDaoProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public void injectMembers(FilterHomeFeed instance) {
    // Nothing is fetched from any provider when the instance is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.feedViewModel = feedViewModelProvider.get();
    // Receives a Picasso instance despite the field's spelling.
    instance.piccaso = piccasoProvider.get();
    instance.publisherDao = publisherDaoProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
    instance.mFirebaseRemoteConfig = mFirebaseRemoteConfigProvider.get();
    instance.feedArticleDao = feedArticleDaoProvider.get();
    // The last assignment; a failure in an earlier provider leaves this field unset.
    instance.audioAttributes = audioAttributesProvider.get();
  }

  /**
   * Same parameter order as the constructor; only stores the providers, resolving nothing until
   * injection.
   */
  public static MembersInjector<FilterHomeFeed> create(
      Provider<FeedViewModel> feedViewModelProvider,
      Provider<Picasso> piccasoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<FilterFeedModel>> diffCallbackProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<ArticleDetailDao> feedArticleDaoProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new FilterHomeFeed_MembersInjector(
        feedViewModelProvider,
        piccasoProvider,
        publisherDaoProvider,
        isFollowingDaoProvider,
        isLikedDaoProvider,
        isBookmarkedDaoProvider,
        sharedPreferencesProvider,
        diffCallbackProvider,
        mFirebaseRemoteConfigProvider,
        feedArticleDaoProvider,
        audioAttributesProvider);
  }
}
