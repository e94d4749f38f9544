/*
 * Fills the four injectable fields of a MyFirebaseMessagingService instance from Dagger providers.
 * The providers are captured once, either at construction or through create, and injectMembers
 * reads each of them on every call, so one injector can populate many service instances. The
 * service's fields are written directly, so they must stay non-private and visible from this
 * package.
 */
package app.so.city.notifications;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import app.so.city.models.database.dao.PublisherDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<PublisherDao> publisherDaoProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.publisherDaoProvider = publisherDaoProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<PublisherDao> publisherDaoProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MyFirebaseMessagingService_MembersInjector(publisherDaoProvider, notificationManagerProvider, sharedPreferencesEditorProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // A null target fails here, before any provider is asked for a value, so no dependency is
    // created for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set one after another. If a later provider throws, the earlier fields of the
    // instance are already assigned.
    instance.publisherDao = publisherDaoProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
