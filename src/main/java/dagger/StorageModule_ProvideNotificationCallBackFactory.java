/*
 * Produces the DiffUtil.ItemCallback for NotificationsDataClass items by calling
 * StorageModule.provideNotificationCallBack, which takes no arguments. A null result is rejected
 * with a NullPointerException.
 */
package dagger;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.notifications.NotificationsDataClass;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideNotificationCallBackFactory implements Factory<DiffUtil.ItemCallback<NotificationsDataClass>> {
  private final StorageModule module;

  public StorageModule_ProvideNotificationCallBackFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DiffUtil.ItemCallback<NotificationsDataClass> get() {
    // Whether repeated get() calls share one callback depends on the module method; this class
    // stores no instance.
    return Preconditions.checkNotNull(module.provideNotificationCallBack(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiffUtil.ItemCallback<NotificationsDataClass>> create(StorageModule module) {
    return new StorageModule_ProvideNotificationCallBackFactory(module);
  }
}
