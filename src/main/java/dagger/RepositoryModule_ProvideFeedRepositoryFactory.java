/*
 * Creates a FeedRepository from eight dependencies: a Retrofit, SharedPreferences and six DAO
 * providers. The constructor and create() only store the module and the eight providers, so no
 * dependency is resolved until get() runs. Each get() then asks every provider once, in the
 * declared order, passes the values to RepositoryModule.provideFeedRepository() and checks that
 * the result is not null. Nothing is cached, so repeated calls repeat all eight provider lookups
 * and the module call.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.FeedDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.repositories.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideFeedRepositoryFactory implements Factory<FeedRepository> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FeedDao> feedDaoProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  /**
   * Stores each provider without calling it or checking it for null; a null provider only shows up
   * as a NullPointerException once get() dereferences it.
   */
  public RepositoryModule_ProvideFeedRepositoryFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<FeedDao> feedDaoProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider) {
    this.module = module;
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
    // The eight provider lookups happen left to right before provideFeedRepository() runs, so if
    // one throws, the later providers are never queried and the module method is not called.
    FeedRepository repository = module.provideFeedRepository(retrofitProvider.get(), feedDaoProvider.get(), articleDetailDaoProvider.get(), publisherDaoProvider.get(), sharedPreferencesProvider.get(), isFollowingDaoProvider.get(), isLikedDaoProvider.get(), isBookmarkedDaoProvider.get());
    // A null repository fails here with NullPointerException rather than being returned.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<FeedRepository> create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<FeedDao> feedDaoProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider) {

    // create() is equivalent to calling the constructor directly and adds no checks.
    return new RepositoryModule_ProvideFeedRepositoryFactory(module, retrofitProvider, feedDaoProvider, articleDetailDaoProvider, publisherDaoProvider, sharedPreferencesProvider, isFollowingDaoProvider, isLikedDaoProvider, isBookmarkedDaoProvider);
  }
}
