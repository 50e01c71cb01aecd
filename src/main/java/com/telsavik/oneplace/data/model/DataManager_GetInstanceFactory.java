/*
 * Supplies DataManager to a dependency graph by returning the shared DataManager.getInstance()
 * object, checked to be non-null. The create method returns one factory, built on first use inside
 * a nested holder class, so every caller shares it.
 */
package com.telsavik.oneplace.data.model;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DataManager_GetInstanceFactory implements Provider<DataManager> {
  private static final class InstanceHolder {
    private static final DataManager_GetInstanceFactory INSTANCE =
        new DataManager_GetInstanceFactory();
  }

  @Override
  public DataManager get() {
    return getInstance();
  }

  public static DataManager_GetInstanceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link DataManager#getInstance()}. */
  public static DataManager getInstance() {
    return Preconditions.checkNotNull(DataManager.getInstance());
  }
}
