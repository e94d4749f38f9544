/*
 * Yields the DiffUtil.ItemCallback for RelatedFeedModel items by calling
 * StorageModule.provideRelatedFeedCallBack, which takes no arguments. A null result raises a
 * NullPointerException.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.relatedArticles.RelatedFeedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideRelatedFeedCallBackFactory implements Factory<DiffUtil.ItemCallback<RelatedFeedModel>> {
  private final StorageModule module;

  public StorageModule_ProvideRelatedFeedCallBackFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DiffUtil.ItemCallback<RelatedFeedModel> get() {
    // The module method runs on each get(); whether the same callback comes back is decided there,
    // not in this class.
    return Preconditions.checkNotNull(module.provideRelatedFeedCallBack(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiffUtil.ItemCallback<RelatedFeedModel>> create(StorageModule module) {
    return new StorageModule_ProvideRelatedFeedCallBackFactory(module);
  }
}
