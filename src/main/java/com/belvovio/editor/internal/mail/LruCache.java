/*
 * Maps keys to values with a size limit, dropping the entry touched least recently when a new key
 * arrives at full capacity. The dictionary holds the values, and the linked set keeps the keys
 * oldest first. Every public operation locks the set, so the two stay in step.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Least-recently-used cache with a fixed capacity.
 */
class LruCache<K, V> {
    private final Dictionary<K, V> dictionary;
    private final LinkedHashSet<K> order = new LinkedHashSet();
    private int capacity;

    public LruCache() {
        this(10);
    }

    public LruCache(int capacity) {
        this.dictionary = new Dictionary(capacity);
        this.capacity = capacity;
    }

    /**
     * An existing key is removed first, so replacing it never evicts another entry. With capacity
     * 2: add a, add b, get a, then add c evicts b.
     */
    public final void add(K key, V value) {
        synchronized(this.order) {
            if (this.dictionary.removeItemByKey(key)) {
                this.order.remove(key);
            }

            this.evictOldest();
            this.order.add(key);
            this.dictionary.set_Item(key, value);
        }
    }

    private void evictOldest() {
        if (this.dictionary.size() == this.capacity) {
            K oldest = null;
            Iterator iterator = this.order.iterator();
            if (iterator != null && iterator.hasNext()) {
                oldest = (K)iterator.next();
            }

            this.dictionary.removeItemByKey(oldest);
            this.order.remove(oldest);
        }

    }

    public final void remove(K key) {
        synchronized(this.order) {
            if (this.dictionary.removeItemByKey(key)) {
                this.order.remove(key);
            }

        }
    }

    /**
     * A hit moves the key to the newest end of the order; a miss leaves the order unchanged.
     */
    public final V get(K key) {
        synchronized(this.order) {
            Object result = null;
            V[] holder = (V[]) new Object[]{result};
            if (this.dictionary.tryGetValue(key, holder)) {
                this.order.remove(key);
                this.order.add(key);
            }

            result = (V)holder[0];
            return (V)result;
        }
    }
}
