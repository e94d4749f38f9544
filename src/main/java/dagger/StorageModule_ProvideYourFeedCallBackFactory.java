/*
 * Produces the DiffUtil.ItemCallback for FeedModel items by calling
 * StorageModule.provideYourFeedCallBack, which takes no arguments. A null result is rejected with
 * a NullPointerException.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.homeFeed.FeedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideYourFeedCallBackFactory implements Factory<DiffUtil.ItemCallback<FeedModel>> {
  private final StorageModule module;

  public StorageModule_ProvideYourFeedCallBackFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DiffUtil.ItemCallback<FeedModel> get() {
    // Every get() calls the module again; this class keeps no instance.
    return Preconditions.checkNotNull(module.provideYourFeedCallBack(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiffUtil.ItemCallback<FeedModel>> create(StorageModule module) {
    return new StorageModule_ProvideYourFeedCallBackFactory(module);
  }
}
