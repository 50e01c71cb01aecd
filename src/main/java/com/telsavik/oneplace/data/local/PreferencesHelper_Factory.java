/*
 * Builds a PreferencesHelper from a Context provider. The get method asks the provider for a
 * Context on every call and passes it to newInstance, so each call returns a new helper rather
 * than a cached one.
 */
package com.telsavik.oneplace.data.local;

import javax.inject.Provider;

import android.content.Context;

public final class PreferencesHelper_Factory implements Provider<PreferencesHelper> {
  private final Provider<Context> contextProvider;

  public PreferencesHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesHelper get() {
    return newInstance(contextProvider.get());
  }

  public static PreferencesHelper_Factory create(Provider<Context> contextProvider) {
    return new PreferencesHelper_Factory(contextProvider);
  }

  /** Proxies {@link PreferencesHelper#PreferencesHelper(Context)}. */
  public static PreferencesHelper newInstance(Context context) {
    return new PreferencesHelper(context);
  }
}
