/*
 * Creates SearchFeedRepository objects from seven providers: Retrofit, the article detail and
 * publisher DAOs, shared preferences, and the liked, bookmarked and following DAOs. Nothing is
 * resolved at construction. Every get call reads all seven providers and builds a new repository
 * from them.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchFeedRepository_Factory implements Factory<SearchFeedRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  /**
   * Here the following DAO comes after the liked and bookmarked DAOs, unlike in the feed and
   * publisher factories, because it follows SearchFeedRepository's parameter list.
   */
  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  public SearchFeedRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.articleDetailDaoProvider = articleDetailDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
  }

  @Override
  public SearchFeedRepository get() {
    // Providers are queried left to right, Retrofit first and the following DAO last. If one
    // throws, construction stops and no repository is returned. The parameter types are all
    // distinct, so any mismatch with the constructor is a compile error.
    return new SearchFeedRepository(retrofitProvider.get(), articleDetailDaoProvider.get(), publisherDaoProvider.get(), sharedPreferencesProvider.get(), isLikedDaoProvider.get(), isBookmarkedDaoProvider.get(), isFollowingDaoProvider.get());
  }

  /**
   * Static equivalent of the constructor, returned as the Factory interface so that callers need
   * not name this class.
   */
  public static Factory<SearchFeedRepository> create(Provider<Retrofit> retrofitProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider) {
    return new SearchFeedRepository_Factory(retrofitProvider, articleDetailDaoProvider, publisherDaoProvider, sharedPreferencesProvider, isLikedDaoProvider, isBookmarkedDaoProvider, isFollowingDaoProvider);
  }
}
