/*
 * Supplies a DiffUtil.ItemCallback for FilterFeedModel items by calling the argument-free
 * StorageModule.provideFilterFeedDiffCallBack on each get call.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.filterHomeFeed.FilterFeedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideFilterFeedDiffCallBackFactory implements Factory<DiffUtil.ItemCallback<FilterFeedModel>> {
  /**
   * The only state; no providers are needed because the module method takes no parameters.
   */
  private final StorageModule module;

  public StorageModule_ProvideFilterFeedDiffCallBackFactory(StorageModule module) {
    this.module = module;
  }

  public static Factory<DiffUtil.ItemCallback<FilterFeedModel>> create(StorageModule module) {
    return new StorageModule_ProvideFilterFeedDiffCallBackFactory(module);
  }

  @Override
  public DiffUtil.ItemCallback<FilterFeedModel> get() {
    DiffUtil.ItemCallback<FilterFeedModel> provideFilterFeedDiffCallBack = module.provideFilterFeedDiffCallBack();
    // A null callback from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(provideFilterFeedDiffCallBack, "Cannot return null from a non-@Nullable @Provides method");
  }
}
