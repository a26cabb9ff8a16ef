/*
 * Hands out one shared TypeInfo2 per Java class, creating a RuntimeTypeInfo on first request and
 * returning the stored one afterwards, guarded by a lock on the map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.markers.GeneratedMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches instances of TypeInfo2s corresponding to Class instances.
 */
@GeneratedMarker
public final class TypeCache {
    private static final Map<Integer, TypeInfo2> cache = new HashMap<Integer, TypeInfo2>();

    private TypeCache() {
    }

    public static TypeInfo2 getType(Class<?> aClass) {
        if (null == aClass) {
            throw new ArgumentNullException("aClass", "Class should be not null");
        }
        // The map key is the class's hash code; lookup and insert run under one lock, so
        // concurrent callers for the same class get the same instance.
        int hash = aClass.hashCode();

        synchronized (cache) {
            TypeInfo2 result = cache.get(hash);
            if (null == result) {
                result = new RuntimeTypeInfo(aClass);
                cache.put(hash, result);
            }
            return result;
        }
    }
}
