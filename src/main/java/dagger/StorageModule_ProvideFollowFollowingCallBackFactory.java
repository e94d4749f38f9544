/*
 * Supplies a DiffUtil.ItemCallback for FollowFollowingListObject items by calling
 * StorageModule.provideFollowFollowingCallBack each time get runs. That method takes no arguments.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.followfollowing.FollowFollowingListObject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideFollowFollowingCallBackFactory implements Factory<DiffUtil.ItemCallback<FollowFollowingListObject>> {
  private final StorageModule module;

  public StorageModule_ProvideFollowFollowingCallBackFactory(StorageModule module) {
    this.module = module;
  }

  /**
   * Static creator that needs only the module, matching the one-argument constructor.
   */
  public static Factory<DiffUtil.ItemCallback<FollowFollowingListObject>> create(StorageModule module) {
    return new StorageModule_ProvideFollowFollowingCallBackFactory(module);
  }

  @Override
  public DiffUtil.ItemCallback<FollowFollowingListObject> get() {
    DiffUtil.ItemCallback<FollowFollowingListObject> provideFollowFollowingCallBack = module.provideFollowFollowingCallBack();
    // Throws NullPointerException with this message if the module method returns null, so callers
    // never receive null.
    return Preconditions.checkNotNull(provideFollowFollowingCallBack, "Cannot return null from a non-@Nullable @Provides method");
  }
}
