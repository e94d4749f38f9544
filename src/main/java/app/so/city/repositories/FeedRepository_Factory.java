/*
 * Supplies FeedRepository instances for dependency injection through eight providers, one per
 * constructor argument: the Retrofit client, the feed, article detail and publisher DAOs, shared
 * preferences, and the following, liked and bookmarked DAOs. Construction only stores the
 * providers and nothing is resolved yet. Each get call resolves all eight and passes them to a new
 * repository.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.FeedDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedRepository_Factory implements Factory<FeedRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FeedDao> feedDaoProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  /**
   * No argument is null-checked. A null provider only surfaces as a NullPointerException when get
   * dereferences it.
   */
  public FeedRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<FeedDao> feedDaoProvider, Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.feedDaoProvider = feedDaoProvider;
    this.articleDetailDaoProvider = articleDetailDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
  }

  @Override
  public FeedRepository get() {
    // Java evaluates these arguments left to right, so the Retrofit provider is asked first and
    // the bookmarked DAO last, and if any provider throws, no repository is built. All eight types
    // differ, so a reordering of FeedRepository's constructor would break compilation here rather
    // than swap values.
    return new FeedRepository(retrofitProvider.get(), feedDaoProvider.get(), articleDetailDaoProvider.get(), publisherDaoProvider.get(), sharedPreferencesProvider.get(), isFollowingDaoProvider.get(), isLikedDaoProvider.get(), isBookmarkedDaoProvider.get());
  }

  /**
   * Works the same as the constructor but returns the Factory interface type, for callers that
   * should not depend on this concrete class.
   */
  public static Factory<FeedRepository> create(Provider<Retrofit> retrofitProvider,
      Provider<FeedDao> feedDaoProvider, Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider) {
    return new FeedRepository_Factory(retrofitProvider, feedDaoProvider, articleDetailDaoProvider, publisherDaoProvider, sharedPreferencesProvider, isFollowingDaoProvider, isLikedDaoProvider, isBookmarkedDaoProvider);
  }
}
