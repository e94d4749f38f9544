/*
 * Builds a DrawerViewModel. A DrawerRepository and a CompositeDisposable are resolved from their
 * providers and passed, in that order, to ViewModelModule.provideDrawerViewModel. Both providers
 * are stored at construction but queried only inside get(), so dependencies are fetched anew on
 * every call and nothing is cached here. A null view model from the module surfaces as a
 * NullPointerException.
 */
package dagger;

import app.so.city.repositories.DrawerRepository;
import app.so.city.viewmodels.DrawerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ViewModelModule_ProvideDrawerViewModelFactory implements Factory<DrawerViewModel> {
  private final ViewModelModule module;

  private final Provider<DrawerRepository> drawerRepositoryProvider;

  /**
   * get() requests a CompositeDisposable on every call, so whether separate view models share one
   * disposable depends only on how this provider is bound.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideDrawerViewModelFactory(ViewModelModule module,
      Provider<DrawerRepository> drawerRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.drawerRepositoryProvider = drawerRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public DrawerViewModel get() {
    return Preconditions.checkNotNull(module.provideDrawerViewModel(drawerRepositoryProvider.get(), compositeDisposableProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut that takes the same three arguments, in the same order, as the constructor.
   */
  public static Factory<DrawerViewModel> create(ViewModelModule module,
      Provider<DrawerRepository> drawerRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideDrawerViewModelFactory(module, drawerRepositoryProvider, compositeDisposableProvider);
  }
}
