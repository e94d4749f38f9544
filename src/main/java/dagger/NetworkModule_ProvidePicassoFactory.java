/*
 * Produces a Picasso instance: get() fetches a Context from its provider, passes it to
 * NetworkModule.providePicasso(), then checks that the result is not null. Nothing is cached, so
 * each call repeats both steps.
 */
package dagger;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvidePicassoFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // contextProvider.get() runs before the module method, because Java evaluates the argument
    // first.
    Picasso picasso = module.providePicasso(contextProvider.get());
    Preconditions.checkNotNull(picasso, "Cannot return null from a non-@Nullable @Provides method");
    return picasso;
  }

  public static Factory<Picasso> create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvidePicassoFactory(module, contextProvider);
  }
}
