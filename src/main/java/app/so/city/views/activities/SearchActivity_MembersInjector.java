/*
 * Fills four fields of a SearchActivity from three providers: SharedPreferences, a
 * SharedPreferences.Editor and an RxJava CompositeDisposable. The providers are held from
 * construction and queried only in injectMembers. There, the SharedPreferences provider is called
 * twice so that both sharedPref and sharedPreferences are set.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SharedPreferences> sharedPrefAndSharedPreferencesProvider;

  private final Provider<SharedPreferences.Editor> editorProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public SearchActivity_MembersInjector(
      Provider<SharedPreferences> sharedPrefAndSharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.sharedPrefAndSharedPreferencesProvider = sharedPrefAndSharedPreferencesProvider;
    this.editorProvider = editorProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SharedPreferences> sharedPrefAndSharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SearchActivity_MembersInjector(sharedPrefAndSharedPreferencesProvider, editorProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null activity is refused before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPref = sharedPrefAndSharedPreferencesProvider.get();
    instance.editor = editorProvider.get();
    // Uses a separate get() from the one that filled sharedPref. Whether the two fields share one
    // instance depends on how the provider is bound.
    instance.sharedPreferences = sharedPrefAndSharedPreferencesProvider.get();
    instance.compositeDisposable = compositeDisposableProvider.get();
  }
}
