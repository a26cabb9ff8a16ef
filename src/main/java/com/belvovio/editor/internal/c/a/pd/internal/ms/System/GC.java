/*
 * Tracks objects whose finalization was suppressed, in one static map keyed by identity hash.
 * suppressFinalize adds a mark at most once per object, reRegisterForFinalize removes it, and
 * isFinalizeSuppressed reports it; each goes through find while holding the map's lock. collect
 * and waitForPendingFinalizers pass straight to the Java runtime.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * System.GC over the Java collector. suppressFinalize marks an object whose dispose already ran,
 * so a finalizer can skip its clean-up (isFinalizeSuppressed); the marks hold the objects weakly.
 */
public final class GC {
    /** Marked objects by identity hash; cleared references are dropped as their bucket is visited. */
    private static final Map<Integer, List<WeakReference<Object>>> suppressed = new HashMap<Integer, List<WeakReference<Object>>>();

    private GC() {
    }

    public static void suppressFinalize(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        synchronized (suppressed) {
            // find with remove false also prunes cleared references; returning early means a
            // repeated call adds no second entry for the same object.
            if (find(obj, false)) {
                return;
            }
            // Identity hash rather than hashCode, so equal but distinct objects get separate
            // marks; distinct objects can still share a key, hence a list per key.
            Integer key = System.identityHashCode(obj);
            List<WeakReference<Object>> bucket = suppressed.get(key);
            if (bucket == null) {
                bucket = new ArrayList<WeakReference<Object>>(1);
                suppressed.put(key, bucket);
            }
            bucket.add(new WeakReference<Object>(obj));
        }
    }

    public static void SuppressFinalize(Object obj) {
        suppressFinalize(obj);
    }

    public static void reRegisterForFinalize(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        synchronized (suppressed) {
            // Dropping the object's entry is all that re-registering does; an object that was
            // never marked is left as it was.
            find(obj, true);
        }
    }

    public static boolean isFinalizeSuppressed(Object obj) {
        if (obj == null) {
            // A null object is never marked, so it reports false instead of throwing as the other
            // two methods do.
            return false;
        }
        synchronized (suppressed) {
            return find(obj, false);
        }
    }

    public static void collect() {
        System.gc();
    }

    @SuppressWarnings("deprecation")
    public static void waitForPendingFinalizers() {
        System.runFinalization();
    }

    private static boolean find(Object obj, boolean remove) {
        Integer key = System.identityHashCode(obj);
        List<WeakReference<Object>> bucket = suppressed.get(key);
        if (bucket == null) {
            return false;
        }
        boolean found = false;
        for (Iterator<WeakReference<Object>> it = bucket.iterator(); it.hasNext(); ) {
            Object o = it.next().get();
            // Cleared references are removed on every visit, the matching one only when remove is
            // true. Example: bucket [cleared, obj] with remove false leaves [obj] and returns
            // true.
            if (o == null || (o == obj && remove)) {
                it.remove();
            }
            if (o == obj) {
                found = true;
            }
        }
        // Removing empty buckets keeps keys of collected objects from piling up in the map.
        if (bucket.isEmpty()) {
            suppressed.remove(key);
        }
        return found;
    }
}
