/*
 * Returns the DiffUtil.ItemCallback for SearchFeedModel items by calling
 * StorageModule.provideSearchDiffCallBack, which takes no arguments. A null result is turned into
 * a NullPointerException.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.search.article.SearchFeedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideSearchDiffCallBackFactory implements Factory<DiffUtil.ItemCallback<SearchFeedModel>> {
  private final StorageModule module;

  public StorageModule_ProvideSearchDiffCallBackFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DiffUtil.ItemCallback<SearchFeedModel> get() {
    // No instance is kept between calls, so each get() reaches the module method again.
    return Preconditions.checkNotNull(module.provideSearchDiffCallBack(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiffUtil.ItemCallback<SearchFeedModel>> create(StorageModule module) {
    return new StorageModule_ProvideSearchDiffCallBackFactory(module);
  }
}
