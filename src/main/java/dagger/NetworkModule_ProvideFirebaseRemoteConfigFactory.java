/*
 * Wraps NetworkModule.provideFirebaseRemoteConfig() as a Factory so the config can be requested
 * through the Provider interface. Whatever the module returns on each call is passed straight
 * through after a null check.
 */
package dagger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final NetworkModule module;

  public NetworkModule_ProvideFirebaseRemoteConfigFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    FirebaseRemoteConfig config = module.provideFirebaseRemoteConfig();
    // Null is not allowed here; the check throws NullPointerException.
    Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }

  public static Factory<FirebaseRemoteConfig> create(NetworkModule module) {
    return new NetworkModule_ProvideFirebaseRemoteConfigFactory(module);
  }
}
