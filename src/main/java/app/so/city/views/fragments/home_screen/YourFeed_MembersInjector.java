/*
 * Fills the dependency fields of a YourFeed fragment from thirteen providers covering database
 * access objects, preferences, a feed view model, image loading, a list diff callback, remote
 * config and audio settings. Callers obtain an injector through create, which only stores the
 * providers. They later pass a fragment to injectMembers, where each provider's get is called and
 * its result is written straight into the matching field. Nothing is resolved until injectMembers
 * runs, so one injector can serve any number of fragments.
 */
package app.so.city.views.fragments.home_screen;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.FeedDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.gson.homeFeed.FeedModel;
import app.so.city.viewmodels.FeedViewModel;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per target field and no other state, so an instance never changes after
 * construction. The target fields must stay non-private and in this package, or the direct
 * assignments in injectMembers will not compile.
 */
public final class YourFeed_MembersInjector implements MembersInjector<YourFeed> {
  private final Provider<FeedDao> feedDaoProvider;

  private final Provider<DiffUtil.ItemCallback<FeedModel>> diffFeedProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The editor is requested separately from the preferences provider above; this class does not
   * link the two, so any relation between the injected editor and preferences depends on how the
   * providers were bound.
   */
  private final Provider<SharedPreferences.Editor> editorProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<FeedViewModel> feedViewModelProvider;

  private final Provider<Picasso> piccasoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<ArticleDetailDao> feedArticleDaoProvider;

  private final Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector does no lookups; a
   * null provider is accepted here and only fails when injectMembers calls get on it.
   */
  public YourFeed_MembersInjector(Provider<FeedDao> feedDaoProvider,
      Provider<DiffUtil.ItemCallback<FeedModel>> diffFeedProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<SharedPreferences.Editor> editorProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<PublisherDao> publisherDaoProvider,
      Provider<FeedViewModel> feedViewModelProvider, Provider<Picasso> piccasoProvider,
      Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<ArticleDetailDao> feedArticleDaoProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.feedDaoProvider = feedDaoProvider;
    this.diffFeedProvider = diffFeedProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.editorProvider = editorProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.feedViewModelProvider = feedViewModelProvider;
    this.piccasoProvider = piccasoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.feedArticleDaoProvider = feedArticleDaoProvider;
    this.mFirebaseRemoteConfigProvider = mFirebaseRemoteConfigProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  /**
   * Static factory whose parameter order matches the constructor; every parameter has a distinct
   * type, so swapping two arguments fails to compile rather than filling the wrong field.
   */
  public static MembersInjector<YourFeed> create(Provider<FeedDao> feedDaoProvider,
      Provider<DiffUtil.ItemCallback<FeedModel>> diffFeedProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<SharedPreferences.Editor> editorProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<PublisherDao> publisherDaoProvider,
      Provider<FeedViewModel> feedViewModelProvider, Provider<Picasso> piccasoProvider,
      Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<ArticleDetailDao> feedArticleDaoProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new YourFeed_MembersInjector(feedDaoProvider, diffFeedProvider, sharedPreferencesProvider, editorProvider, isFollowingDaoProvider, publisherDaoProvider, feedViewModelProvider, piccasoProvider, isLikedDaoProvider, isBookmarkedDaoProvider, feedArticleDaoProvider, mFirebaseRemoteConfigProvider, audioAttributesProvider);
  }

  @Override
  public void injectMembers(YourFeed instance) {
    // Rejects a null fragment before any provider is consulted, so a null argument leaves every
    // provider uncalled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; if one provider's get throws, the fields assigned
    // before it keep their new values and the ones after it are left as they were.
    instance.feedDao = feedDaoProvider.get();
    instance.diffFeed = diffFeedProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.editor = editorProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    instance.publisherDao = publisherDaoProvider.get();
    instance.feedViewModel = feedViewModelProvider.get();
    instance.piccaso = piccasoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.feedArticleDao = feedArticleDaoProvider.get();
    instance.mFirebaseRemoteConfig = mFirebaseRemoteConfigProvider.get();
    // Calling injectMembers again on the same fragment calls every provider again and overwrites
    // each field with whatever get returns at that moment.
    instance.audioAttributes = audioAttributesProvider.get();
  }
}
