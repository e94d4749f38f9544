/*
 * Supplies DrawerViewModel instances to the Dagger graph. get() pulls a DrawerRepository and a
 * CompositeDisposable from the stored providers and passes them to the constructor. It then hands
 * the new object to the members injector and returns that same object. Every get() call builds a
 * new view model and asks each provider exactly once.
 */
package app.so.city.viewmodels;

import app.so.city.repositories.DrawerRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DrawerViewModel_Factory implements Factory<DrawerViewModel> {
  /**
   * Applied only after the constructor returns, so whatever it injects into fields or methods
   * lands on a fully built view model.
   */
  private final MembersInjector<DrawerViewModel> drawerViewModelMembersInjector;

  private final Provider<DrawerRepository> drawerRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public DrawerViewModel_Factory(
      MembersInjector<DrawerViewModel> drawerViewModelMembersInjector,
      Provider<DrawerRepository> drawerRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.drawerViewModelMembersInjector = drawerViewModelMembersInjector;
    this.drawerRepositoryProvider = drawerRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public DrawerViewModel get() {
    // Java evaluates the arguments left to right, so the repository is requested before the
    // disposable container.
    return MembersInjectors.injectMembers(
        drawerViewModelMembersInjector,
        new DrawerViewModel(
            drawerRepositoryProvider.get(), compositeDisposableProvider.get()));
  }

  public static Factory<DrawerViewModel> create(
      MembersInjector<DrawerViewModel> drawerViewModelMembersInjector,
      Provider<DrawerRepository> drawerRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new DrawerViewModel_Factory(
        drawerViewModelMembersInjector, drawerRepositoryProvider, compositeDisposableProvider);
  }
}
