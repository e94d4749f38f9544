/*
 * Builds a NotificationManager by first pulling a Context from the injected provider and then
 * passing it to NetworkModule.provideNotificationManager(). Both lookups happen again on every
 * get(), and a null manager is rejected.
 */
package dagger;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final NetworkModule module;

  /**
   * This provider is queried inside get() rather than at construction, so the Context is fetched
   * only when a manager is actually requested.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNotificationManagerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    NotificationManager manager = module.provideNotificationManager(contextProvider.get());
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }

  public static Factory<NotificationManager> create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNotificationManagerFactory(module, contextProvider);
  }
}
