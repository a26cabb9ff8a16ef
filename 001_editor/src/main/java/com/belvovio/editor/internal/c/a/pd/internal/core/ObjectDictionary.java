package com.belvovio.editor.internal.c.a.pd.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectMap;

/**
 * PDF object dictionary
 */
public final class ObjectDictionary
        implements IEnumerable2 {
    /**
     * Entries are keyed by plain strings; PdfName keys are stored under their string form by
     * setByName.
     */
    private ObjectMap<String, PdfObject>
            entries = new ObjectMap<>();

    /**
     * Gets the specified key.
     *
     * @param key
     *         The key.
     */
    public PdfObject get(String key) {
        return entries.getValue(key);
    }

    /**
     * Puts the specified key.
     *
     * @param key
     *         The key.
     * @param value
     *         The value.
     */
    public void put(String key, PdfObject value) {
        // New keys go through addEntry, which rejects a null key; an existing key is overwritten
        // in place.
        if (entries.containsKey(key)) {
            entries.setValue(key, value);
        } else {
            addEntry(key, value);
        }
    }

    /**
     * List of keys.
     */
    public Dictionary2.KeyCollection<String, PdfObject> keys() {
        return entries.getKeys();
    }

    /**
     * List of values.
     */
    public Dictionary2.ValueCollection<String, PdfObject> values() {
        return entries.getValues();
    }

    /**
     * Queries if key exists.
     *
     * @param key
     *         The key.
     */
    public boolean hasKey(String key) {
        return entries.containsKey(key);
    }

    /**
     * Adds the entry.
     *
     * @param key
     *         The key.
     * @param value
     *         The value.
     */
    public void addEntry(String key, PdfObject value) {
        if (key == null) {
            throw new ArgumentNullException2("key");
        }
        // A duplicate key never throws here: its value is replaced, so addEntry acts like put for
        // any non-null key.
        if (hasKey(key)) {
            entries.setValue(key, value);
        } else {
            entries.addItem(key, value);
        }
    }

    /**
     * Sets the specified key.
     *
     * @param key
     *         The key.
     * @param value
     *         The value.
     */
    public void setByName(PdfName key, PdfObject value) {
        // Stores under key.toString(), so this reaches the same entry as get, put or hasKey called
        // with that string.
        addEntry(key.toString(), value);
    }

    /**
     * Clears this instance.
     */
    public void clear() {
        entries.clear();
    }

    @Override
    public Enumerator<KeyValuePair2<String, PdfObject>> iterator() {
        return entries.iterator();
    }

    /**
     * Removes the specified key.
     *
     * @param key
     *         The key.
     */
    public void remove(String key) {
        entries.removeItemByKey(key);
    }

    /**
     * Counts this instance.
     */
    public int size() {
        return entries.size();
    }
}
