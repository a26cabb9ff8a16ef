/*
 * Implements a PostScript dictionary over a HashMap with Object keys and values. put and get pass
 * straight to the map and so accept a null key. containsKey, set, remove, tryGet and getOrDefault
 * throw ArgumentNullException for a null key. copy builds a new dictionary over a fresh HashMap
 * with the same entries, so later puts to either leave the other unchanged while the value objects
 * stay shared. iterator exposes the map's own entry set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functional.Callbacks.EntryVisitor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PsDictionary extends PsObject implements Iterable<Map.Entry<Object, Object>> {
    private final HashMap<Object, Object> map;

    public PsDictionary() {
        this(new HashMap<Object, Object>());
    }

    private PsDictionary(HashMap<Object, Object> map) {
        this.map = map;
    }

    public final int size() {
        return map.size();
    }

    public final Object get(Object key) {
        return map.get(key);
    }

    public final void put(Object key, Object value) {
        map.put(key, value);
    }

    public final boolean containsKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        return this.map.containsKey(key);
    }

    public final void set(Object key, Object value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        this.map.put(key, value);
    }

    public final boolean remove(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        // Removing an absent key leaves the map unchanged and still returns true.
        this.map.remove(key);
        return true;
    }

    // The found value is written to value[0].
    public final boolean tryGet(Object key, Object[] value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        // The test uses containsKey rather than a null result, so a key mapped to null still
        // returns true with value[0] set to null; on a miss value[0] is left as it was.
        if (this.map.containsKey(key)) {
            value[0] = this.map.get(key);
            return true;
        }

        return false;
    }

    public final<T> T getOrDefault(Object key, T defaultValue) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        // A key stored with a null value yields null, not defaultValue.
        if (this.map.containsKey(key)) {
            return (T) this.map.get(key);
        }

        return defaultValue;
    }

    public final void copyTo(PsDictionary destination) {
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }

        Iterator<Map.Entry<Object, Object>> iterator = map.entrySet().iterator();

        // Each entry overwrites any equal key already in destination, and destination's other keys
        // are kept.
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> pair = iterator.next();
            destination.put(pair.getKey(), pair.getValue());
        }
    }

    public final void forEachEntry(EntryVisitor<Object, Object> visitEntry) {
        if (visitEntry == null) {
            throw new ArgumentNullException("visitEntry");
        }

        // Walks a list built from the key set and looks each value up again with get before
        // passing the pair to the visitor.
        Iterator<Object> iter = new ObjectList<>(this.map.keySet()).iterator();
        try {
            while (iter.hasNext()) {
                Object key = iter.next();
                Object value = this.map.get(key);
                visitEntry.visit(key, value);
            }
        }
        finally {
            if (TypeHelper.isInstance(iter, Disposable.class)) {
                ((Disposable)(iter)).dispose();
            }
        }
    }

    public final PsDictionary copy() {
        return new PsDictionary(new HashMap<Object, Object>(map));
    }

    public final void clear() {
        map.clear();
    }

    @Override
    public final Iterator<Map.Entry<Object, Object>> iterator() {
        return map.entrySet().iterator();
    }
}
