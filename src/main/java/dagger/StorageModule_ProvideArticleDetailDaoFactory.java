/*
 * Hands out an ArticleDetailDao. It reads the SoDatabase from its provider, asks
 * StorageModule.provideArticleDetailDao for the DAO and checks that the result is not null.
 */
package dagger;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.ArticleDetailDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideArticleDetailDaoFactory implements Factory<ArticleDetailDao> {
  private final StorageModule module;

  /**
   * The database is kept as a provider and resolved only inside get, not at construction.
   */
  private final Provider<SoDatabase> soDatabaseProvider;

  public StorageModule_ProvideArticleDetailDaoFactory(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    this.module = module;
    this.soDatabaseProvider = soDatabaseProvider;
  }

  public static Factory<ArticleDetailDao> create(StorageModule module,
      Provider<SoDatabase> soDatabaseProvider) {
    return new StorageModule_ProvideArticleDetailDaoFactory(module, soDatabaseProvider);
  }

  @Override
  public ArticleDetailDao get() {
    ArticleDetailDao provideArticleDetailDao = module.provideArticleDetailDao(soDatabaseProvider.get());
    // Null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(provideArticleDetailDao, "Cannot return null from a non-@Nullable @Provides method");
  }
}
