/*
 * Supplies an ArticleActivity with its thirteen dependencies by assigning its fields directly.
 * These are DAOs for article details, feed, publishers and the follow, bookmark and like flags,
 * two view models, SharedPreferences and its Editor, a DiffUtil callback for related-feed items,
 * Picasso and Firebase Remote Config. The providers are stored once, through the constructor or
 * create(), and each is called exactly once per injectMembers call. Because fields are written
 * directly, they must be non-private and reachable from this package, and injection replaces
 * whatever the activity held before.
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
import app.so.city.models.gson.relatedArticles.RelatedFeedModel;
import app.so.city.viewmodels.FeedViewModel;
import app.so.city.viewmodels.PublisherViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleActivity_MembersInjector implements MembersInjector<ArticleActivity> {
  /**
   * The name says feed article but the type is ArticleDetailDao; the activity field uses the same
   * name, so both must be renamed together.
   */
  private final Provider<ArticleDetailDao> feedArticleDaoProvider;

  private final Provider<FeedDao> feedDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  /**
   * The Editor comes from its own provider; nothing in this class ties it to the SharedPreferences
   * instance injected below.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  private final Provider<PublisherViewModel> publisherViewModelProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Typed to RelatedFeedModel, so the activity's diffCallback field must accept a callback for
   * that item type.
   */
  private final Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffCallbackProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider;

  private final Provider<FeedViewModel> feedViewModelProvider;

  /**
   * No two parameters share a type, so passing providers in the wrong order fails to compile
   * rather than silently swapping fields.
   */
  public ArticleActivity_MembersInjector(
      Provider<ArticleDetailDao> feedArticleDaoProvider,
      Provider<FeedDao> feedDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<PublisherViewModel> publisherViewModelProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsLikedDao> isLikedDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffCallbackProvider,
      Provider<Picasso> picassoProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<FeedViewModel> feedViewModelProvider) {
    this.feedArticleDaoProvider = feedArticleDaoProvider;
    this.feedDaoProvider = feedDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.publisherViewModelProvider = publisherViewModelProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.diffCallbackProvider = diffCallbackProvider;
    this.picassoProvider = picassoProvider;
    this.mFirebaseRemoteConfigProvider = mFirebaseRemoteConfigProvider;
    this.feedViewModelProvider = feedViewModelProvider;
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    // Checked before any provider is called, so a null call has no side effects on the providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This injector caches nothing. Each get() returns whatever the provider's scope dictates,
    // which may be a new object or a shared one.
    instance.feedArticleDao = feedArticleDaoProvider.get();
    instance.feedDao = feedDaoProvider.get();
    instance.publisherDao = publisherDaoProvider.get();
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
    // Both view models come from plain providers, so their lifetime is set by the provider, not by
    // this activity.
    instance.publisherViewModel = publisherViewModelProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
    instance.picasso = picassoProvider.get();
    instance.mFirebaseRemoteConfig = mFirebaseRemoteConfigProvider.get();
    instance.feedViewModel = feedViewModelProvider.get();
  }

  /**
   * Static counterpart of the constructor with the same parameter order; it stores the providers
   * without resolving them.
   */
  public static MembersInjector<ArticleActivity> create(
      Provider<ArticleDetailDao> feedArticleDaoProvider,
      Provider<FeedDao> feedDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<PublisherViewModel> publisherViewModelProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsLikedDao> isLikedDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<RelatedFeedModel>> diffCallbackProvider,
      Provider<Picasso> picassoProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<FeedViewModel> feedViewModelProvider) {
    return new ArticleActivity_MembersInjector(
        feedArticleDaoProvider,
        feedDaoProvider,
        publisherDaoProvider,
        sharedPreferencesEditorProvider,
        publisherViewModelProvider,
        isFollowingDaoProvider,
        isBookmarkedDaoProvider,
        isLikedDaoProvider,
        sharedPreferencesProvider,
        diffCallbackProvider,
        picassoProvider,
        mFirebaseRemoteConfigProvider,
        feedViewModelProvider);
  }
}
