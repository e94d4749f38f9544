/*
 * Hands out AudioAttributes built by NetworkModule.provideAudioAttributes(). Each get() asks the
 * module again and keeps nothing between calls.
 */
package dagger;

import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  private final NetworkModule module;

  public NetworkModule_ProvideAudioAttributesFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AudioAttributes get() {
    AudioAttributes attributes = module.provideAudioAttributes();
    // A null from the module becomes a NullPointerException carrying this message, so get() either
    // returns an object or throws.
    Preconditions.checkNotNull(attributes, "Cannot return null from a non-@Nullable @Provides method");
    return attributes;
  }

  public static Factory<AudioAttributes> create(NetworkModule module) {
    return new NetworkModule_ProvideAudioAttributesFactory(module);
  }
}
