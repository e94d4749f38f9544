/*
 * Sets the picasso field of a PhotoSliderFragment from a single Picasso provider: create stores
 * the provider, and injectMembers calls its get once per fragment, after throwing
 * NullPointerException for a null fragment before the provider is used.
 */
package app.so.city.views.fragments.listing;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoSliderFragment_MembersInjector implements MembersInjector<PhotoSliderFragment> {
  private final Provider<Picasso> picassoProvider;

  public PhotoSliderFragment_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<PhotoSliderFragment> create(Provider<Picasso> picassoProvider) {
    return new PhotoSliderFragment_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(PhotoSliderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}
