/*
 * Holds a provider for ViewModelFactory and, each time it injects a ChatRoomFragment, takes a
 * factory from that provider and assigns it to the fragment's viewModelFactory field through the
 * static helper.
 */
package com.galsavia.fanlink.ui.fragments;

import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatRoomFragment_MembersInjector implements MembersInjector<ChatRoomFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ChatRoomFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChatRoomFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ChatRoomFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatRoomFragment instance) {
    // A factory is fetched from the provider on every injection; whether it is new or shared
    // depends on the provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must stay non-private and accessible from this
   * package.
   */
  public static void injectViewModelFactory(
      ChatRoomFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
