package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.Hashtable2;

/**
 * Caches encodings registered under a name.
 */
public class TableCache {
    /**
     * cache of character encodings
     */
    private Hashtable2 cache;

    /**
     * locking object
     */
    private Object lock = new Object();

    /**
     * Initializes a new instance of the class.
     */
    TableCache() {
        this.cache = new Hashtable2();
    }

    /**
     * Register internal defined encoding
     *
     * @param encodingName Encoding name
     * @param charset      Array with names indexed by code
     */
    public final void register(String encodingName, String[] charset) {
        // The first registration of a name wins, and later calls with the same name are ignored.
        // The unlocked check skips the lock for known names, and the recheck inside the lock stops
        // two threads from adding the same name.
        if (!this.cache.containsKey(encodingName)) {
            synchronized (lock) {
                if (!cache.containsKey(encodingName)) {
                    Encoding2 encoding = new Encoding2();
                    // Code i maps to charset[i]. A null charset throws here.
                    for (int i = 0; i < charset.length; i++) {
                        encoding.addEntry(i, charset[i]);
                    }

                    this.cache.add3(encodingName, encoding);
                }
            }
        }
    }

    /**
     * Gets the entry with the specified name.
     *
     * @param key The key.
     * @return Encoding instance, or null if none is registered
     */
    final Encoding2 getEntry(String key) {
        // Reads without taking the lock used by register.
        if (this.cache.containsKey(key)) {
            return (Encoding2) this.cache.lookup(key);
        } else {
            return null;
        }
    }
}
