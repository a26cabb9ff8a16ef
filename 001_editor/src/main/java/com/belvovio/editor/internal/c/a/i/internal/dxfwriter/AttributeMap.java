/*
 * Keeps named TableRecord objects in a dictionary keyed by String, together with a SymbolTable of
 * settings, and gives typed and untyped access to the same entries. The untyped overrides cast
 * their arguments and forward to the typed methods. Those methods call the generic Dictionary view
 * of this very object, so both paths read and write one store. deepClone builds a new map holding
 * the same keys and values and gives it its own deep copy of the settings.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericDictionary;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.TableRecord;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

import java.util.Iterator;

public class AttributeMap extends NonGenericDictionary implements DeepCloneable {
    /**
     * Starts as an empty SymbolTable, so a new map already has settings to read and to clone.
     */
    private SymbolTable settings = new SymbolTable();

    public final SymbolTable getSettings() {
        return this.settings;
    }

    public final void setSettings(SymbolTable value) {
        this.settings = value;
    }

    public AttributeMap() {
        // Points entries at this object itself, giving a typed view of the inherited storage
        // rather than a second dictionary.
        this.entries = (Dictionary) this;
    }

    // typed view of this dictionary
    private final Dictionary<String, TableRecord> entries;

    @Override
    public final IGenericCollection<String> getKeysTyped() {
        return this.entries.getKeys();
    }

    @Override
    public final IGenericCollection<TableRecord> getValuesTyped() {
        return this.entries.getValues();
    }

    public final TableRecord getItem(String key) {
        return this.entries.get_Item(key);
    }

    public final void setItem(String key, TableRecord value) {
        this.entries.set_Item(key, value);
    }

    public final void addItem(String key, TableRecord record) {
        this.entries.addItem(key, record);
    }

    public final boolean hasKey(String key) {
        return this.entries.containsKey(key);
    }

    public final boolean removeItem(String key) {
        return this.entries.removeItemByKey(key);
    }

    /**
     * The array is handed straight to tryGetValue as its out slot, and the boolean that
     * tryGetValue returns is passed back unchanged.
     */
    public final boolean tryGetItem(String key, TableRecord[] record) {
        return this.entries.tryGetValue(key, record);
    }

    @Override
    public final Object deepClone() {
        AttributeMap copy = new AttributeMap();
        // Each stored value is passed as it is to the copy's addItem, with no deepClone call on
        // it. The finally block disposes the iterator when it supports IDisposable, even if
        // copying throws.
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

    @Override
    public boolean containsKey(Object key) {
        return this.hasKey((String) key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        this.setItem((String) key, (TableRecord) value);
    }

    @Override
    public Object get_Item(Object key) {
        return this.getItem((String) key);
    }
}
