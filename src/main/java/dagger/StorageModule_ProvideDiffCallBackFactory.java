/*
 * Supplies a DiffUtil.ItemCallback for NearbyFeedModel by calling
 * StorageModule.provideDiffCallBack. That method needs no inputs, so the factory stores only the
 * module.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.nearby.NearbyFeedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideDiffCallBackFactory implements Factory<DiffUtil.ItemCallback<NearbyFeedModel>> {
  private final StorageModule module;

  public StorageModule_ProvideDiffCallBackFactory(StorageModule module) {
    this.module = module;
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static Factory<DiffUtil.ItemCallback<NearbyFeedModel>> create(StorageModule module) {
    return new StorageModule_ProvideDiffCallBackFactory(module);
  }

  @Override
  public DiffUtil.ItemCallback<NearbyFeedModel> get() {
    DiffUtil.ItemCallback<NearbyFeedModel> provideDiffCallBack = module.provideDiffCallBack();
    // A null callback from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(provideDiffCallBack, "Cannot return null from a non-@Nullable @Provides method");
  }
}
