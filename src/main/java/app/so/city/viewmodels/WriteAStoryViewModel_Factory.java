/*
 * Supplies WriteAStoryViewModel instances to the Dagger graph. get() pulls a WriteAStoryRepository
 * and a CompositeDisposable from the providers, passes them to the constructor and runs the
 * members injector on the result before returning it. Each call makes a separate view model.
 */
package app.so.city.viewmodels;

import app.so.city.repositories.WriteAStoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class WriteAStoryViewModel_Factory implements Factory<WriteAStoryViewModel> {
  /**
   * Applied after construction, so injected members see both constructor dependencies already set.
   */
  private final MembersInjector<WriteAStoryViewModel> writeAStoryViewModelMembersInjector;

  private final Provider<WriteAStoryRepository> writeAStoryRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public WriteAStoryViewModel_Factory(
      MembersInjector<WriteAStoryViewModel> writeAStoryViewModelMembersInjector,
      Provider<WriteAStoryRepository> writeAStoryRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.writeAStoryViewModelMembersInjector = writeAStoryViewModelMembersInjector;
    this.writeAStoryRepositoryProvider = writeAStoryRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public WriteAStoryViewModel get() {
    // The repository is requested first and then the disposable container, each exactly once per
    // call, matching the WriteAStoryViewModel constructor's parameter order.
    return MembersInjectors.injectMembers(
        writeAStoryViewModelMembersInjector,
        new WriteAStoryViewModel(
            writeAStoryRepositoryProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Same result as the constructor; the providers are only stored here.
   */
  public static Factory<WriteAStoryViewModel> create(
      MembersInjector<WriteAStoryViewModel> writeAStoryViewModelMembersInjector,
      Provider<WriteAStoryRepository> writeAStoryRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new WriteAStoryViewModel_Factory(
        writeAStoryViewModelMembersInjector,
        writeAStoryRepositoryProvider,
        compositeDisposableProvider);
  }
}
