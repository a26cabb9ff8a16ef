package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.threading.ReaderWriterLock;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * HashMap guarded by a reader-writer lock. get, set, clear, containsKey, add, remove and peek take
 * the lock; getCount, getValues and iterator read the map without it.
 */
public class SyncDictionary<TKey, TValue> implements Iterable<Map.Entry<TKey, TValue>> {

    // internal map for data storage
    private final HashMap<TKey, TValue> map = new HashMap<TKey, TValue>();

    // lock object
    private final ReaderWriterLock lockObject = new ReaderWriterLock();

    /**
     Gets the number of items in this {@link SyncDictionary}.
     */
    public final int getCount() {
        return map.size();
    }

    /**
     Gets collection of values in {@link SyncDictionary}.
     */
    public final Collection<TValue> getValues() {
        // Returns the map's live values view, so later changes show through it.
        return map.values();
    }

    /**
     Gets a value by key from the {@link SyncDictionary}.

     @param key The key to search.
     @return The found value, or null if there is none.
     */
    public final TValue get(TKey key) {
        lockObject.lockRead();
        try {
            return map.get(key);
        }
        finally {
            lockObject.unlockRead();
        }
    }

    /**
     Sets the value associated with the specified key.

     @param key The key whose value to set.
     @param value The value to associate with the key.
     */
    public final void set(TKey key, TValue value) {
        lockObject.lockWrite();
        try {
            map.put(key, value);
        }
        finally {
            lockObject.unlockWrite();
        }
    }

    /**
     Removes all keys and values from the {@link SyncDictionary}.
     */
    public final void clear() {
        lockObject.lockWrite();
        try {
            map.clear();
        }
        finally {
            lockObject.unlockWrite();
        }
    }

    /**
     Determines whether the specified {@link SyncDictionary} contains a specific key.

     @param key The key to locate.
     @return True when {@link SyncDictionary} contains an element with the specified key, false otherwise.
     */
    public final boolean containsKey(TKey key) {
        lockObject.lockRead();
        try {
            return map.containsKey(key);
        }
        finally {
            lockObject.unlockRead();
        }
    }

    /**
     Adds the specified key and value to the dictionary.

     @param key The key of the element to add.
     @param value The value of the element to add. The value can be null for reference types.
     */
    public final void add(TKey key, TValue value) {
        lockObject.lockWrite();
        try {
            // Like set, this replaces any existing value for the key.
            map.put(key, value);
        }
        finally {
            lockObject.unlockWrite();
        }
    }

    /**
     Removes the value with the specified key from the {@link SyncDictionary}.

     @param key The key of the element to remove.
     @return {@code true} if the element is successfully found and removed; otherwise, {@code false}.
     */
    public final boolean remove(TKey key) {
        lockObject.lockWrite();
        try {
            // A key mapped to null is removed but reports false, since HashMap.remove returns the
            // old value.
            return map.remove(key) != null;
        }
        finally {
            lockObject.unlockWrite();
        }
    }

    /**
     Gets value by its key without removing it.

     @param key The key of the element.
     @return Peeked element.
     */
    public TValue peek(TKey key) {
        // Same lookup as get.
        lockObject.lockRead();
        try {
            return map.get(key);
        }
        finally {
            lockObject.unlockRead();
        }
    }

    /**
     Attempts to add the specified key and value to the {@link SyncDictionary}.

     @param key The key of the element to add.
     @param value The value of the element to add. The value can be null for reference types.
     @return true if the key/value pair was added to the {@link SyncDictionary} successfully; otherwise, false.
     */
    public final boolean tryAdd(TKey key, TValue value) {
        // Returns false only if add throws ArgumentException; otherwise the value is stored,
        // replacing any earlier one.
        try {
            add(key, value);
            return true;
        }
        catch (ArgumentException ignore) {
            return false;
        }
    }

    @Override
    public Iterator<Map.Entry<TKey, TValue>> iterator() {
        return map.entrySet().iterator();
    }
}
