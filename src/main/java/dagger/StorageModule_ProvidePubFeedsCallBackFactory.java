/*
 * Returns the DiffUtil.ItemCallback for PublisherFeedModel items by calling
 * StorageModule.providePubFeedsCallBack, which takes no arguments. A null return becomes a
 * NullPointerException.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.publisher.PublisherFeedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvidePubFeedsCallBackFactory implements Factory<DiffUtil.ItemCallback<PublisherFeedModel>> {
  private final StorageModule module;

  public StorageModule_ProvidePubFeedsCallBackFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DiffUtil.ItemCallback<PublisherFeedModel> get() {
    // The module is called on every get(), because this factory keeps nothing besides the module
    // reference.
    return Preconditions.checkNotNull(module.providePubFeedsCallBack(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiffUtil.ItemCallback<PublisherFeedModel>> create(StorageModule module) {
    return new StorageModule_ProvidePubFeedsCallBackFactory(module);
  }
}
