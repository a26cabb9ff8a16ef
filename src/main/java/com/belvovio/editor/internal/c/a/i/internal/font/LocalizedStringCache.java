/*
 * Caches string arrays by key, turning each array into a table that maps a position in the array
 * to its string. addStrings stores a key only once: later calls with the same key keep the first
 * table. getStrings returns null for a key that was never added.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class LocalizedStringCache {

    private Dictionary<String, StandardEncodingTable> cache;
    private Object lock;

    LocalizedStringCache() {
        this.lock = new Object();
        this.cache = new Dictionary();
    }

    public void addStrings(String key, String[] strings) {
        if (!this.cache.containsKey(key)) {
            synchronized (this.lock) {
                // The key is checked again after taking the lock, so a key that another thread
                // added between the first check and the lock is not added a second time.
                if (!this.cache.containsKey(key)) {
                    StandardEncodingTable table = new StandardEncodingTable();

                    for (int index = 0; index < strings.length; ++index) {
                        String entry = strings[index];
                        table.addEntry(index, entry);
                    }

                    this.cache.addItem(key, table);
                }
            }
        }
    }

    StandardEncodingTable getStrings(String key) {
        return this.cache.containsKey(key) ? this.cache.get_Item(key) : null;
    }
}
