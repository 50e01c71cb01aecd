/*
 * Sets SyncService's mDataManager field from a Provider of DataManager. The create method only
 * wraps the provider. Each injectMembers call asks the provider for a fresh value, so every
 * injected instance gets whatever the provider returns at that moment.
 */
package com.telsavik.oneplace.data;

import dagger.MembersInjector;

import com.telsavik.oneplace.data.model.DataManager;

import javax.inject.Provider;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  private final Provider<DataManager> mDataManagerProvider;

  public SyncService_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.mDataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SyncService> create(
      Provider<DataManager> dataManagerProvider) {
    return new SyncService_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SyncService instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Writes the field directly, so mDataManager must stay visible to this package for this to
   * compile.
   */
  public static void injectMDataManager(SyncService instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
