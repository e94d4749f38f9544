/*
 * Exposes the OkHttpClient from NetworkModule.provideInterceptor() as a Factory, calling the
 * module anew on each get().
 */
package dagger;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.Nullable;

public final class NetworkModule_ProvideInterceptorFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public OkHttpClient get() {
    return module.provideInterceptor();
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModule_ProvideInterceptorFactory(module);
  }
}
