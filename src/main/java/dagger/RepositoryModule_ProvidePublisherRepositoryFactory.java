/*
 * Produces a PublisherRepository from nine dependencies: a Retrofit, SharedPreferences and seven
 * DAO providers, among them PublisherDao, PublisherFeedModelDao and UserDao. The constructor and
 * create() only store the module and providers, so no dependency is created until get() is called.
 * get() queries each provider once, in field order, passes the values to
 * RepositoryModule.providePublisherRepository() and rejects a null result with
 * NullPointerException. Nothing is cached, so every call repeats the nine lookups and the module
 * call.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.database.dao.PublisherFeedModelDao;
import app.so.city.models.database.dao.UserDao;
import app.so.city.repositories.PublisherRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvidePublisherRepositoryFactory implements Factory<PublisherRepository> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  /**
   * Comes last in every parameter list, after IsBookmarkedDao, and get() passes it as the ninth
   * argument to the module method.
   */
  private final Provider<UserDao> userDaoProvider;

  /**
   * Providers are stored as given, without being called or null-checked; a null one surfaces only
   * when get() calls it.
   */
  public RepositoryModule_ProvidePublisherRepositoryFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<PublisherDao> publisherDaoProvider,
      Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<UserDao> userDaoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.publisherFeedModelDaoProvider = publisherFeedModelDaoProvider;
    this.articleDetailDaoProvider = articleDetailDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public PublisherRepository get() {
    // Arguments are evaluated left to right, so retrofitProvider is asked first and
    // userDaoProvider last; if any provider throws, the remaining ones are skipped and
    // providePublisherRepository() is never reached.
    PublisherRepository repository = module.providePublisherRepository(retrofitProvider.get(), publisherDaoProvider.get(), publisherFeedModelDaoProvider.get(), articleDetailDaoProvider.get(), sharedPreferencesProvider.get(), isFollowingDaoProvider.get(), isLikedDaoProvider.get(), isBookmarkedDaoProvider.get(), userDaoProvider.get());
    // Turns a null from the module into a NullPointerException so injection sites never receive
    // null.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<PublisherRepository> create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<PublisherDao> publisherDaoProvider,
      Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider,
      Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<UserDao> userDaoProvider) {

    // create() passes its arguments straight through in the order the constructor declares them.
    return new RepositoryModule_ProvidePublisherRepositoryFactory(module, retrofitProvider, publisherDaoProvider, publisherFeedModelDaoProvider, articleDetailDaoProvider, sharedPreferencesProvider, isFollowingDaoProvider, isLikedDaoProvider, isBookmarkedDaoProvider, userDaoProvider);
  }
}
