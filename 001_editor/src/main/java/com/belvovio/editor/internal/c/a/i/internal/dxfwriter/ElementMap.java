/*
 * Holds TableLayer objects under String keys along with a SymbolTable of settings, offering typed
 * accessors plus untyped overrides of the base dictionary. Untyped calls cast the key and value
 * and go to the typed methods. Those reach the storage through entries, which is this same object
 * seen as a generic Dictionary. deepClone returns a new ElementMap with the same key-value pairs
 * and a deep copy of the settings.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericDictionary;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.TableLayer;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

import java.util.Iterator;

public final class ElementMap extends NonGenericDictionary implements DeepCloneable {
    private SymbolTable settings = new SymbolTable();
    // typed view of this dictionary
    private final Dictionary<String, TableLayer> entries;

    @Override
    public IGenericCollection<String> getKeysTyped() {
        return this.entries.getKeys();
    }

    @Override
    public IGenericCollection<TableLayer> getValuesTyped() {
        return this.entries.getValues();
    }

    public TableLayer getItem(String key) {
        return this.entries.get_Item(key);
    }

    public void setItem(String key, TableLayer value) {
        this.entries.set_Item(key, value);
    }

    public SymbolTable getSettings() {
        return this.settings;
    }

    public void setSettings(SymbolTable value) {
        this.settings = value;
    }

    public ElementMap() {
        // entries is this instance itself, so typed and untyped calls share one set of entries.
        this.entries = (Dictionary) this;
    }

    public void addItem(String key, TableLayer value) {
        this.entries.addItem(key, value);
    }

    public boolean hasKey(String key) {
        return this.entries.containsKey(key);
    }

    public boolean removeItem(String key) {
        return this.entries.removeItemByKey(key);
    }

    public boolean tryGetItem(String key, TableLayer[] value) {
        return this.entries.tryGetValue(key, value);
    }

    @Override
    public Object deepClone() {
        // Fills a fresh map pair by pair, handing the TableLayer values over without calling
        // deepClone on them; only the settings table is deep-copied.
        ElementMap copy = new ElementMap();
        Iterator<String> iterator = (Iterator<String>) this.entries.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                copy.addItem(key, this.entries.get_Item(key));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        copy.settings = (SymbolTable) this.settings.deepClone();
        return copy;
    }

    /**
     * Casting to String means a non-String key throws ClassCastException before any lookup;
     * set_Item likewise needs its value to be a TableLayer.
     */
    @Override
    public boolean containsKey(Object key) {
        return this.hasKey((String) key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        this.setItem((String) key, (TableLayer) value);
    }

    @Override
    public Object get_Item(Object key) {
        return this.getItem((String) key);
    }
}
