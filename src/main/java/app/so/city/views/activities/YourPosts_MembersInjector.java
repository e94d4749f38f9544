/*
 * Fills nine fields of a YourPosts instance from nine providers, under Dagger's MembersInjector
 * contract. They cover a posts view model, Picasso, publisher, like and bookmark DAOs, shared
 * preferences, a RecyclerView diff callback for YourPostsFeedObject items, ExoPlayer audio
 * attributes and an article detail DAO. The providers are captured by the constructor or create
 * and are resolved only when injectMembers runs. That method calls each one exactly once and
 * assigns the result directly into the target's field.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.gson.yourPosts.YourPostsFeedObject;
import app.so.city.viewmodels.YourPostsViewModel;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YourPosts_MembersInjector implements MembersInjector<YourPosts> {
  private final Provider<YourPostsViewModel> yourPostsViewModelProvider;

  private final Provider<Picasso> piccasoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DiffUtil.ItemCallback<YourPostsFeedObject>> diffCallbackProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  /**
   * Supplies an ArticleDetailDao, which injectMembers stores in the target's feedArticleDao field.
   * The field and provider names do not repeat the type name, so trace this dependency by its
   * type.
   */
  private final Provider<ArticleDetailDao> feedArticleDaoProvider;

  /**
   * Stores the nine providers without calling any of them. Each has a distinct type, so a
   * parameter passed out of order fails to compile instead of filling the wrong field.
   */
  public YourPosts_MembersInjector(Provider<YourPostsViewModel> yourPostsViewModelProvider,
      Provider<Picasso> piccasoProvider, Provider<PublisherDao> publisherDaoProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<YourPostsFeedObject>> diffCallbackProvider,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<ArticleDetailDao> feedArticleDaoProvider) {
    this.yourPostsViewModelProvider = yourPostsViewModelProvider;
    this.piccasoProvider = piccasoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.diffCallbackProvider = diffCallbackProvider;
    this.audioAttributesProvider = audioAttributesProvider;
    this.feedArticleDaoProvider = feedArticleDaoProvider;
  }

  /**
   * Static factory that behaves exactly like the constructor and takes the same argument order.
   */
  public static MembersInjector<YourPosts> create(
      Provider<YourPostsViewModel> yourPostsViewModelProvider, Provider<Picasso> piccasoProvider,
      Provider<PublisherDao> publisherDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<YourPostsFeedObject>> diffCallbackProvider,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<ArticleDetailDao> feedArticleDaoProvider) {
    return new YourPosts_MembersInjector(yourPostsViewModelProvider, piccasoProvider, publisherDaoProvider, isLikedDaoProvider, isBookmarkedDaoProvider, sharedPreferencesProvider, diffCallbackProvider, audioAttributesProvider, feedArticleDaoProvider);
  }

  @Override
  public void injectMembers(YourPosts instance) {
    // A null target throws before any provider is touched, so no view model, DAO or audio
    // attributes are created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom. If a provider throws, the fields above it stay set and the
    // rest, down to feedArticleDao, remain unassigned.
    instance.yourPostsViewModel = yourPostsViewModelProvider.get();
    instance.piccaso = piccasoProvider.get();
    instance.publisherDao = publisherDaoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
    instance.audioAttributes = audioAttributesProvider.get();
    instance.feedArticleDao = feedArticleDaoProvider.get();
  }
}
