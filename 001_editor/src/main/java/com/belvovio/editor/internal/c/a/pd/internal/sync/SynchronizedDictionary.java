/*
 * Wraps a Dictionary2 with a fair read-write lock. Lookups take the read lock, so they can run
 * together; changes take the write lock. The same dictionary object serves both as the inherited
 * collection and as the typed dictionary field. The key and value views receive this same lock, so
 * calls through them lock on it as well.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sync;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SynchronizedDictionary<TKey, TValue> extends SynchronizedCollection<KeyValuePair2<TKey, TValue>> implements IReadOnlyList<KeyValuePair2<TKey, TValue>> {
    /**
     * This field and the inherited collection refer to the same object; every constructor sets it
     * by casting collection.
     */
    protected Dictionary2<TKey, TValue> dictionary;

    public SynchronizedDictionary() {
        // Passing true makes the lock fair, so waiting threads acquire it roughly in arrival order
        // rather than letting readers barge ahead.
        super(new Dictionary2<>(), new ReentrantReadWriteLock(true));
        this.dictionary = (Dictionary2<TKey, TValue>) (this.collection);
    }

    public SynchronizedDictionary(int count) {
        super(new Dictionary2<TKey, TValue>(count), new ReentrantReadWriteLock(true));
        this.dictionary = (Dictionary2<TKey, TValue>) (this.collection);
    }

    /**
     * ObjectDictionary extends Dictionary2, which is why the cast in the next line holds for this
     * constructor as well.
     */
    public SynchronizedDictionary(ObjectDictionary<TKey, TValue> dictionary) {
        super(dictionary, new ReentrantReadWriteLock(true));
        this.dictionary = (Dictionary2<TKey, TValue>) (this.collection);
    }

    public final TValue getValue(TKey key) {
        this.lock.readLock().lock();
        try {
            // The slot starts at null, so a key that tryGetValue does not fill yields null.
            Object[] value = {null};
            this.dictionary.tryGetValue(key, value);
            return (TValue) value[0];
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public final void setValue(TKey key, TValue value) {
        this.lock.writeLock().lock();
        try {
            this.dictionary.set_Item(key, value);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * The containsKey check and the write both happen while the write lock is held, so no other
     * thread can add or remove the key in between.
     */
    public final void put(TKey key, TValue value) {
        this.lock.writeLock().lock();
        try {
            if (this.dictionary.containsKey(key))
                this.dictionary.set_Item(key, value);
            else
                this.dictionary.addItem(key, value);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    public final boolean containsKey(TKey key) {
        this.lock.readLock().lock();
        try {
            return this.dictionary.containsKey(key);
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public final boolean containsValue(TValue value) {
        this.lock.readLock().lock();
        try {
            return this.dictionary.containsValue(value);
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public final boolean removeKey(TKey key) {
        this.lock.writeLock().lock();
        try {
            return this.dictionary.removeItemByKey(key);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * The view wraps the dictionary's key list together with this dictionary's lock. Its methods
     * therefore take the same write lock that setValue and put use.
     */
    public final PdfObjectList<TKey> getKeys() {
        return new SynchronizedCollection<TKey>(this.dictionary.getKeys(), this.lock);
    }

    public final PdfObjectList<TValue> getValues() {
        return new SynchronizedCollection<TValue>(this.dictionary.getValues(), this.lock);
    }

    /**
     * On a hit, slot 0 of result receives the value, and the return value reports whether the key
     * was found.
     */
    public final boolean tryGetValue(TKey key, TValue[] result) {
        this.lock.readLock().lock();
        try {
            return this.dictionary.tryGetValue(key, result);
        } finally {
            this.lock.readLock().unlock();
        }
    }
}
