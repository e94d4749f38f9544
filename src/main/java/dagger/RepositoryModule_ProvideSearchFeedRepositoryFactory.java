/*
 * Supplies a SearchFeedRepository on demand. It gathers seven dependencies from injected providers
 * and hands them to RepositoryModule.provideSearchFeedRepository. The providers are stored at
 * construction and read only when get is called, so building the factory pulls nothing from them.
 * Each get call asks every provider again, calls the module method again and rejects a null
 * result.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.repositories.SearchFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideSearchFeedRepositoryFactory implements Factory<SearchFeedRepository> {
  /**
   * Module instance whose provideSearchFeedRepository method does the actual construction; this
   * factory adds no logic of its own.
   */
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  /**
   * Only stores references; no provider is consulted until get runs.
   */
  public RepositoryModule_ProvideSearchFeedRepositoryFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.articleDetailDaoProvider = articleDetailDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
  }

  /**
   * Static entry point with the same parameters as the constructor, returning the instance typed
   * as Factory<SearchFeedRepository>.
   */
  public static Factory<SearchFeedRepository> create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider) {
    return new RepositoryModule_ProvideSearchFeedRepositoryFactory(module, retrofitProvider, articleDetailDaoProvider, publisherDaoProvider, sharedPreferencesProvider, isLikedDaoProvider, isBookmarkedDaoProvider, isFollowingDaoProvider);
  }

  @Override
  public SearchFeedRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in this order:
    // Retrofit, article detail DAO, publisher DAO, shared preferences, then the liked, bookmarked
    // and following DAOs. The order must match the module method's parameter list.
    SearchFeedRepository provideSearchFeedRepository = module.provideSearchFeedRepository(retrofitProvider.get(), articleDetailDaoProvider.get(), publisherDaoProvider.get(), sharedPreferencesProvider.get(), isLikedDaoProvider.get(), isBookmarkedDaoProvider.get(), isFollowingDaoProvider.get());
    // A null from the module throws NullPointerException with this message, so callers never
    // receive null.
    return Preconditions.checkNotNull(provideSearchFeedRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
