/*
 * Wraps a HashMap so that get, containsKey and getUnlocked share a ReaderWriterLock's read lock,
 * while put, putLocked, remove and clear take its write lock. size, values and iterator reach the
 * map directly without taking the lock. values and iterator return live HashMap views rather than
 * copies.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.threading.ReaderWriterLock;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LockedMap<TKey,TValue> implements Iterable<Map.Entry<TKey, TValue>> {

    private final HashMap<TKey, TValue> map = new HashMap<TKey, TValue>();
    private final ReaderWriterLock lock = new ReaderWriterLock();

    public final int size() {
        return this.map.size();
    }

    public final Collection<TValue> values() {
        return this.map.values();
    }

    public final TValue get(TKey key) {
        this.lock.lockRead();
        try {
            return this.map.get(key);
        } finally {
            this.lock.unlockRead();
        }
    }

    public final void put(TKey key, TValue value) {
        this.lock.lockWrite();
        try {
            this.map.put(key, value);
        } finally {
            this.lock.unlockWrite();
        }
    }

    public final void clear() {
        this.lock.lockWrite();
        try {
            this.map.clear();
        } finally {
            this.lock.unlockWrite();
        }
    }

    public final boolean containsKey(TKey key) {
        this.lock.lockRead();
        try {
            return this.map.containsKey(key);
        } finally {
            this.lock.unlockRead();
        }
    }

    /**
     * Has the same locking and effect as put; WeakValueMap writes through this method.
     */
    public final void putLocked(TKey key, TValue value) {
        this.lock.lockWrite();
        try {
            this.map.put(key, value);
        } finally {
            this.lock.unlockWrite();
        }
    }

    public final boolean remove(TKey key) {
        this.lock.lockWrite();
        try {
            // Returns true only when the key mapped to a non-null value, because HashMap.remove
            // returns null both for an absent key and for a null value.
            return this.map.remove(key) != null;
        } finally {
            this.lock.unlockWrite();
        }
    }

    /**
     * Returns true after storing the pair, replacing any earlier value for the key. It returns
     * false only if putLocked throws ArgumentException.
     */
    public final boolean tryPut(TKey key, TValue value) {
        try {
            this.putLocked(key, value);
            return true;
        } catch (ArgumentException ignored) {
            return false;
        }
    }

    /**
     * Takes the read lock and behaves like get; WeakValueMap.get reads through it.
     */
    public TValue getUnlocked(TKey key) {
        this.lock.lockRead();
        try {
            return this.map.get(key);
        } finally {
            this.lock.unlockRead();
        }
    }

    @Override
    public Iterator<Map.Entry<TKey, TValue>> iterator() {
        return this.map.entrySet().iterator();
    }
}
