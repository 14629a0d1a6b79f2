/*
 * Dagger factory for MessagesViewModel: a stateless singleton whose get, provideInstance and
 * newMessagesViewModel each return a new instance from the empty constructor. The room is set
 * later through init.
 */
package com.galsavia.fanlink.viewModels;

import dagger.internal.Factory;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  private static final MessagesViewModel_Factory INSTANCE = new MessagesViewModel_Factory();

  @Override
  public MessagesViewModel get() {
    return provideInstance();
  }

  public static MessagesViewModel provideInstance() {
    return new MessagesViewModel();
  }

  public static MessagesViewModel_Factory create() {
    return INSTANCE;
  }

  public static MessagesViewModel newMessagesViewModel() {
    return new MessagesViewModel();
  }
}
