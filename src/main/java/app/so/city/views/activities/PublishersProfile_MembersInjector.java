/*
 * Wires a PublishersProfile activity with fourteen dependencies: Picasso, a publisher view model,
 * seven DAO types, preferences with an Editor, a DiffUtil callback, remote config and ExoPlayer
 * AudioAttributes. The injector holds only providers, captured by the constructor or the create
 * factory. It resolves them inside injectMembers, calling each provider once per call and
 * assigning the result to the matching activity field in declaration order. Injecting the same
 * activity twice queries every provider again and overwrites the earlier values.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.FeedDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.database.dao.PublisherFeedModelDao;
import app.so.city.models.gson.publisher.PublisherFeedModel;
import app.so.city.viewmodels.PublisherViewModel;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishersProfile_MembersInjector implements MembersInjector<PublishersProfile> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<FeedDao> feedDaoProvider;

  private final Provider<PublisherViewModel> publisherViewModelProvider;

  private final Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider;

  /**
   * Yields a DiffUtil.ItemCallback typed for PublisherFeedModel, written to the activity's
   * diffCallback field.
   */
  private final Provider<DiffUtil.ItemCallback<PublisherFeedModel>> diffCallbackProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Typed for ArticleDetailDao but stored under the feedArticleDao name, and assigned to the
   * activity field of that name.
   */
  private final Provider<ArticleDetailDao> feedArticleDaoProvider;

  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  private final Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider;

  /**
   * Supplies ExoPlayer AudioAttributes; the injector only passes this value to the activity and
   * never inspects it.
   */
  private final Provider<AudioAttributes> audioAttributesProvider;

  /**
   * Only records the fourteen providers; nothing is built or fetched until injectMembers.
   */
  public PublishersProfile_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<PublisherDao> publisherDaoProvider, Provider<FeedDao> feedDaoProvider,
      Provider<PublisherViewModel> publisherViewModelProvider,
      Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider,
      Provider<DiffUtil.ItemCallback<PublisherFeedModel>> diffCallbackProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ArticleDetailDao> feedArticleDaoProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.picassoProvider = picassoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.feedDaoProvider = feedDaoProvider;
    this.publisherViewModelProvider = publisherViewModelProvider;
    this.publisherFeedModelDaoProvider = publisherFeedModelDaoProvider;
    this.diffCallbackProvider = diffCallbackProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.feedArticleDaoProvider = feedArticleDaoProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.mFirebaseRemoteConfigProvider = mFirebaseRemoteConfigProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  /**
   * Static factory with the constructor's exact parameter list, forwarded by position; every
   * parameter has a distinct type, so a wrong order here would not compile.
   */
  public static MembersInjector<PublishersProfile> create(Provider<Picasso> picassoProvider,
      Provider<PublisherDao> publisherDaoProvider, Provider<FeedDao> feedDaoProvider,
      Provider<PublisherViewModel> publisherViewModelProvider,
      Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider,
      Provider<DiffUtil.ItemCallback<PublisherFeedModel>> diffCallbackProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ArticleDetailDao> feedArticleDaoProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new PublishersProfile_MembersInjector(picassoProvider, publisherDaoProvider, feedDaoProvider, publisherViewModelProvider, publisherFeedModelDaoProvider, diffCallbackProvider, isFollowingDaoProvider, isBookmarkedDaoProvider, isLikedDaoProvider, sharedPreferencesProvider, feedArticleDaoProvider, sharedPreferencesEditorProvider, mFirebaseRemoteConfigProvider, audioAttributesProvider);
  }

  @Override
  public void injectMembers(PublishersProfile instance) {
    // A null target is refused before any provider is called, so it triggers no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched one provider at a time; if a get() throws partway, fields above stay
    // assigned and those below keep their previous values.
    instance.picasso = picassoProvider.get();
    instance.publisherDao = publisherDaoProvider.get();
    instance.feedDao = feedDaoProvider.get();
    instance.publisherViewModel = publisherViewModelProvider.get();
    instance.publisherFeedModelDao = publisherFeedModelDaoProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    // The ArticleDetailDao instance goes into feedArticleDao, matching the provider's name rather
    // than its type.
    instance.feedArticleDao = feedArticleDaoProvider.get();
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
    instance.mFirebaseRemoteConfig = mFirebaseRemoteConfigProvider.get();
    // This is the last assignment, so the audio attributes are set only after every other
    // dependency has been resolved.
    instance.audioAttributes = audioAttributesProvider.get();
  }
}
