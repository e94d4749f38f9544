/*
 * Supplies a YourPostsRepository from six dependencies: Retrofit, SharedPreferences, and the
 * article detail, publisher, liked and bookmarked DAOs. Providers are kept at construction and
 * queried only inside get. get passes their values to RepositoryModule.provideYourPostsRepository
 * and refuses a null result.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.repositories.YourPostsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideYourPostsRepositoryFactory implements Factory<YourPostsRepository> {
  /**
   * Holds the module whose provide method builds the repository; the factory only forwards
   * arguments to it.
   */
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  /**
   * Keeps the module and all six providers as final fields; none is read here.
   */
  public RepositoryModule_ProvideYourPostsRepositoryFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.articleDetailDaoProvider = articleDetailDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
  }

  /**
   * Static creator with the constructor's parameter list, returning the instance as a Factory.
   */
  public static Factory<YourPostsRepository> create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider) {
    return new RepositoryModule_ProvideYourPostsRepositoryFactory(module, retrofitProvider, articleDetailDaoProvider, publisherDaoProvider, sharedPreferencesProvider, isLikedDaoProvider, isBookmarkedDaoProvider);
  }

  @Override
  public YourPostsRepository get() {
    // On every get call the providers are asked in argument order, left to right, and the module
    // method runs again. This factory itself never reuses a repository.
    YourPostsRepository provideYourPostsRepository = module.provideYourPostsRepository(retrofitProvider.get(), articleDetailDaoProvider.get(), publisherDaoProvider.get(), sharedPreferencesProvider.get(), isLikedDaoProvider.get(), isBookmarkedDaoProvider.get());
    // Throws NullPointerException with this message rather than returning null.
    return Preconditions.checkNotNull(provideYourPostsRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
