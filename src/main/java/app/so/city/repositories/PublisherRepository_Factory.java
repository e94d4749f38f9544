/*
 * Supplies PublisherRepository instances from nine providers: Retrofit, the article detail,
 * publisher feed model and publisher DAOs, shared preferences, the following, liked and bookmarked
 * DAOs, and the user DAO. The constructor and create only capture the providers. Dependencies are
 * resolved inside get, once per call, so the objects are built lazily at the point a repository is
 * requested.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.database.dao.PublisherFeedModelDao;
import app.so.city.models.database.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PublisherRepository_Factory implements Factory<PublisherRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  /**
   * The user DAO is the last parameter here, matching its last position in PublisherRepository's
   * constructor. The feed repository's factory has no counterpart to it.
   */
  private final Provider<UserDao> userDaoProvider;

  /**
   * Providers are stored as given, with no null checks. A null one fails with a
   * NullPointerException only once get is called.
   */
  public PublisherRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<UserDao> userDaoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.articleDetailDaoProvider = articleDetailDaoProvider;
    this.publisherFeedModelDaoProvider = publisherFeedModelDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public PublisherRepository get() {
    // Arguments are evaluated left to right, so Retrofit is resolved first and the user DAO ninth.
    // An exception midway means no repository is created, and the objects already resolved go
    // unused. Each parameter type is distinct, so reordering PublisherRepository's constructor
    // would stop this line compiling instead of silently swapping dependencies.
    return new PublisherRepository(retrofitProvider.get(), articleDetailDaoProvider.get(), publisherFeedModelDaoProvider.get(), publisherDaoProvider.get(), sharedPreferencesProvider.get(), isFollowingDaoProvider.get(), isLikedDaoProvider.get(), isBookmarkedDaoProvider.get(), userDaoProvider.get());
  }

  public static Factory<PublisherRepository> create(Provider<Retrofit> retrofitProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<UserDao> userDaoProvider) {
    return new PublisherRepository_Factory(retrofitProvider, articleDetailDaoProvider, publisherFeedModelDaoProvider, publisherDaoProvider, sharedPreferencesProvider, isFollowingDaoProvider, isLikedDaoProvider, isBookmarkedDaoProvider, userDaoProvider);
  }
}
