/*
 * Supplies YourPostsRepository instances from six providers: Retrofit, the article detail and
 * publisher DAOs, shared preferences, and the liked and bookmarked DAOs. Unlike the feed and
 * search factories, it has no following DAO provider. Providers are stored at construction and
 * read only inside get, each once per call.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class YourPostsRepository_Factory implements Factory<YourPostsRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  /**
   * Providers are kept as passed, without null checks, so a null one fails only when get
   * dereferences it.
   */
  public YourPostsRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.articleDetailDaoProvider = articleDetailDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
  }

  @Override
  public YourPostsRepository get() {
    // Arguments are resolved left to right, Retrofit first and the bookmarked DAO last, and a new
    // repository is built on each call. An exception from any provider stops construction.
    return new YourPostsRepository(retrofitProvider.get(), articleDetailDaoProvider.get(), publisherDaoProvider.get(), sharedPreferencesProvider.get(), isLikedDaoProvider.get(), isBookmarkedDaoProvider.get());
  }

  /**
   * Static counterpart of the constructor, typed as the Factory interface.
   */
  public static Factory<YourPostsRepository> create(Provider<Retrofit> retrofitProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider) {
    return new YourPostsRepository_Factory(retrofitProvider, articleDetailDaoProvider, publisherDaoProvider, sharedPreferencesProvider, isLikedDaoProvider, isBookmarkedDaoProvider);
  }
}
