/*
 * Builds a NearbyRepository from a Retrofit, an ArticleDetailDao, a PublisherDao and
 * SharedPreferences. The module and the four providers are stored at construction, and only get()
 * resolves them, in that order, before calling RepositoryModule.provideNearbyRepository(). A null
 * repository raises NullPointerException with the message shown, so get() never returns null.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.repositories.NearbyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideNearbyRepositoryFactory implements Factory<NearbyRepository> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ArticleDetailDao> articleDetailDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * No provider is called and none is checked for null here; a null provider fails later, inside
   * get(), when it is dereferenced.
   */
  public RepositoryModule_ProvideNearbyRepositoryFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.articleDetailDaoProvider = articleDetailDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public NearbyRepository get() {
    // Each get() runs all four lookups and a fresh module call; this factory remembers no
    // instance.
    NearbyRepository repository = module.provideNearbyRepository(retrofitProvider.get(), articleDetailDaoProvider.get(), publisherDaoProvider.get(), sharedPreferencesProvider.get());
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<NearbyRepository> create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<ArticleDetailDao> articleDetailDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {

    // Same as the constructor, but returns the factory through its Factory type.
    return new RepositoryModule_ProvideNearbyRepositoryFactory(module, retrofitProvider, articleDetailDaoProvider, publisherDaoProvider, sharedPreferencesProvider);
  }
}
