/*
 * Process-wide holder for a list of assemblies and a string-keyed data store, reached through a
 * lazily created single instance.
 */
package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.Security.Policy.Evidence;

public final class AppDomain {
    private static AppDomain currentDomain;
    private final Dictionary<java.lang.String, Object> storage = new Dictionary<java.lang.String, Object>();
    private Assembly[] assemblies;

    private AppDomain() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static AppDomain getCurrentDomain() {
        if (currentDomain == null) {
            currentDomain = new AppDomain();
        }

        return currentDomain;
    }

    public Assembly[] getAssemblies() {
        return assemblies;
    }

    public void setAssemblies(Assembly[] value) {
        assemblies = value;
    }

    /**
     * The one-element array acts as an out parameter for tryGetValue. It starts as null, so null
     * comes back unless a value is stored into it.
     */
    public Object getData(java.lang.String str) {
        Object[] result = new Object[] {
            null
        };
        storage.tryGetValue(str, result);

        return result[0];
    }

    public void setData(java.lang.String str, Object value) {

        storage.set_Item(str, value);
    }

    public Evidence getEvidence() {
        return new Evidence();
    }
}
