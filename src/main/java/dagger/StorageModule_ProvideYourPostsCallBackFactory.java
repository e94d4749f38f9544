/*
 * Returns the DiffUtil.ItemCallback for YourPostsFeedObject items by calling
 * StorageModule.provideYourPostsCallBack, which takes no arguments. A null return becomes a
 * NullPointerException.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.yourPosts.YourPostsFeedObject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideYourPostsCallBackFactory implements Factory<DiffUtil.ItemCallback<YourPostsFeedObject>> {
  private final StorageModule module;

  public StorageModule_ProvideYourPostsCallBackFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DiffUtil.ItemCallback<YourPostsFeedObject> get() {
    // The module method is invoked on each call, and any reuse of the callback is up to that
    // method.
    return Preconditions.checkNotNull(module.provideYourPostsCallBack(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiffUtil.ItemCallback<YourPostsFeedObject>> create(StorageModule module) {
    return new StorageModule_ProvideYourPostsCallBackFactory(module);
  }
}
