/*
 * Supplies a DiffUtil.ItemCallback for UserBookmarksModel items by calling
 * StorageModule.provideBookmarkCallBack. That method takes no arguments, so the factory needs only
 * the module.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.bookmarks.UserBookmarksModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideBookmarkCallBackFactory implements Factory<DiffUtil.ItemCallback<UserBookmarksModel>> {
  private final StorageModule module;

  public StorageModule_ProvideBookmarkCallBackFactory(StorageModule module) {
    this.module = module;
  }

  public static Factory<DiffUtil.ItemCallback<UserBookmarksModel>> create(StorageModule module) {
    return new StorageModule_ProvideBookmarkCallBackFactory(module);
  }

  @Override
  public DiffUtil.ItemCallback<UserBookmarksModel> get() {
    // The module method runs on every get call; a null result becomes a NullPointerException
    // carrying the message below.
    DiffUtil.ItemCallback<UserBookmarksModel> provideBookmarkCallBack = module.provideBookmarkCallBack();
    return Preconditions.checkNotNull(provideBookmarkCallBack, "Cannot return null from a non-@Nullable @Provides method");
  }
}
