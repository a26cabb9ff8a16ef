/*
 * Maps String keys to DxfDatabase objects and carries no settings table. Typed methods go through
 * entries, the generic Dictionary view of this same object. The untyped containsKey, set_Item and
 * get_Item overrides cast their arguments and forward to those typed methods. deepClone only
 * rebuilds the key-value pairs.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericDictionary;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

import java.util.Iterator;

public class HandleMap extends NonGenericDictionary implements DeepCloneable {
    public HandleMap() {
        // Aliases entries to this object so the typed methods act on the inherited storage.
        this.entries = (Dictionary) this;
    }

    // typed view of this dictionary
    private final Dictionary<String, DxfDatabase> entries;

    @Override
    public final IGenericCollection<String> getKeysTyped() {
        return this.entries.getKeys();
    }

    @Override
    public final IGenericCollection<DxfDatabase> getValuesTyped() {
        return this.entries.getValues();
    }

    public final DxfDatabase getItem(String key) {
        return this.entries.get_Item(key);
    }

    public final void setItem(String key, DxfDatabase value) {
        this.entries.set_Item(key, value);
    }

    public final void addItem(String key, DxfDatabase database) {
        this.entries.addItem(key, database);
    }

    public final boolean hasKey(String key) {
        return this.entries.containsKey(key);
    }

    public final boolean removeItem(String key) {
        return this.entries.removeItemByKey(key);
    }

    /**
     * The one-element array is the out slot passed straight to tryGetValue, and its boolean result
     * is returned unchanged.
     */
    public final boolean tryGetItem(String key, DxfDatabase[] database) {
        return this.entries.tryGetValue(key, database);
    }

    /**
     * The copy receives the same DxfDatabase instances through addItem rather than clones of them.
     * The iterator is disposed in finally when it implements IDisposable.
     */
    @Override
    public final Object deepClone() {
        HandleMap copy = new HandleMap();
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
        return copy;
    }

    @Override
    public boolean containsKey(Object key) {
        return this.hasKey((String) key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        this.setItem((String) key, (DxfDatabase) value);
    }

    @Override
    public Object get_Item(Object key) {
        return this.getItem((String) key);
    }
}
