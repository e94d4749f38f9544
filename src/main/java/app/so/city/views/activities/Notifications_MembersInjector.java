/*
 * Injects a Notifications activity with its NotificationsViewModel, SharedPreferences and Editor,
 * a Picasso loader, and a DiffUtil callback for NotificationsDataClass items. The five providers
 * are captured by the constructor or the create factory and are called only inside injectMembers.
 * Each is called once per injection, and its result is written directly into the activity's field.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.gson.notifications.NotificationsDataClass;
import app.so.city.viewmodels.NotificationsViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Notifications_MembersInjector implements MembersInjector<Notifications> {
  private final Provider<NotificationsViewModel> notificationsViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  /**
   * Fills the activity field named piccaso; the name used here must match the field declared on
   * Notifications.
   */
  private final Provider<Picasso> piccasoProvider;

  private final Provider<DiffUtil.ItemCallback<NotificationsDataClass>> diffCallbackProvider;

  public Notifications_MembersInjector(
      Provider<NotificationsViewModel> notificationsViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<Picasso> piccasoProvider,
      Provider<DiffUtil.ItemCallback<NotificationsDataClass>> diffCallbackProvider) {
    this.notificationsViewModelProvider = notificationsViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.piccasoProvider = piccasoProvider;
    this.diffCallbackProvider = diffCallbackProvider;
  }

  /**
   * Static factory that takes the same five providers in the same order and returns a new
   * injector.
   */
  public static MembersInjector<Notifications> create(
      Provider<NotificationsViewModel> notificationsViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<Picasso> piccasoProvider,
      Provider<DiffUtil.ItemCallback<NotificationsDataClass>> diffCallbackProvider) {
    return new Notifications_MembersInjector(notificationsViewModelProvider, sharedPreferencesProvider, sharedPreferencesEditorProvider, piccasoProvider, diffCallbackProvider);
  }

  @Override
  public void injectMembers(Notifications instance) {
    // A null target throws before any provider runs, so no dependencies are created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; if one get() throws, fields already set remain and later ones
    // stay unassigned.
    instance.notificationsViewModel = notificationsViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
    instance.piccaso = piccasoProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
  }
}
