/*
 * Supplies the DiffUtil.ItemCallback for ListingData items by calling
 * StorageModule.provideSearchListingDiffCallBack, which takes no arguments. A null result fails
 * with a NullPointerException.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.ListingData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideSearchListingDiffCallBackFactory implements Factory<DiffUtil.ItemCallback<ListingData>> {
  private final StorageModule module;

  public StorageModule_ProvideSearchListingDiffCallBackFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DiffUtil.ItemCallback<ListingData> get() {
    // The module method runs on each call; this class holds no callback of its own.
    return Preconditions.checkNotNull(module.provideSearchListingDiffCallBack(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiffUtil.ItemCallback<ListingData>> create(StorageModule module) {
    return new StorageModule_ProvideSearchListingDiffCallBackFactory(module);
  }
}
