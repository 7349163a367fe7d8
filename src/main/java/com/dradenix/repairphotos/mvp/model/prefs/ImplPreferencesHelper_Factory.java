/*
 * Dagger factory held as a single shared instance; get() still builds a new ImplPreferencesHelper
 * on every call, so any sharing depends on component scoping.
 */
package com.dradenix.repairphotos.mvp.model.prefs;

import dagger.internal.Factory;

public final class ImplPreferencesHelper_Factory implements Factory<ImplPreferencesHelper> {
    private static final ImplPreferencesHelper_Factory INSTANCE = new ImplPreferencesHelper_Factory();

    @Override
    public ImplPreferencesHelper get() {
        return new ImplPreferencesHelper();
    }

    public static Factory<ImplPreferencesHelper> create() {
        return INSTANCE;
    }
}
