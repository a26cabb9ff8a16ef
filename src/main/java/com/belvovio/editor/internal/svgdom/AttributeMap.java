/*
 * Wraps a string dictionary whose keys compare ordinal and ignoring case, so "Fill" and "fill"
 * name the same attribute. Callers read with getValue or the findFirstValue family, which return
 * null or a fallback for missing names. They write with setValue, which treats null as removal.
 * The object-typed IGenericDictionary overrides such as set_Item, get_Item and containsKey cast
 * their arguments and forward to these typed helpers.
 */
package com.belvovio.editor.internal.svgdom;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.StringComparer2;

public class AttributeMap implements IGenericDictionary {
    private Dictionary<String, String> map;

    public AttributeMap() {
        this.map = new Dictionary(StringComparer2.getOrdinalIgnoreCase());
    }

    public AttributeMap(Dictionary<String, String> dict) {
        this.map = new Dictionary(dict, StringComparer2.getOrdinalIgnoreCase());
    }

    public final boolean hasKey(String key) {
        return this.map.containsKey(key);
    }

    /**
     * Goes straight to the dictionary's addItem without checking for an existing key, which is why
     * inheritAttributes and deepClone test hasKey first; use setValue to replace a value.
     */
    public final void putValue(String key, String value) {
        this.map.addItem(key, value);
    }

    public final boolean removeKey(String key) {
        return this.map.removeItemByKey(key);
    }

    public final boolean tryGetValue2(String key, String[] valuearg) {
        return this.map.tryGetValue(key, valuearg);
    }

    /**
     * Returns null for a missing name instead of throwing, so callers must handle null.
     */
    public final String getValue(String name) {
        return this.map.containsKey(name) ? (String)this.map.get_Item(name) : null;
    }

    // A null value removes the attribute; otherwise it is added or replaced.
    public final void setValue(String name, String value) {
        // Example: setValue("id", null) removes an existing id and does nothing when there is
        // none; setValue("id", "a") adds or overwrites it.
        if (value == null && this.hasKey(name)) {
            this.removeKey(name);
        } else if (value != null) {
            if (!this.map.containsKey(name)) {
                this.putValue(name, value);
            } else {
                this.map.set_Item(name, value);
            }
        }

    }

    @Override
    public final IGenericCollection<String> getKeys() {
        return this.map.getKeys();
    }

    @Override
    public final IGenericCollection<String> getValues() {
        return this.map.getValues();
    }

    /**
     * Single-name form of getFirstValueOr; getClipRule and getFillRule use it with "nonzero" as
     * the fallback.
     */
    public final String getValueOrDefault(String att, String def) {
        return this.getFirstValueOr(new String[]{att}, def);
    }

    public final String getFirstValueOr(String[] attNames, String def) {
        String res = this.findFirstValue(attNames);
        if (res == null) {
            res = def;
        }

        return res;
    }

    public final String getFirstValue(String attName) {
        return this.findFirstValue(new String[]{attName});
    }

    /**
     * Checks names in array order and returns the value of the first one present, so with {"a",
     * "b"} the value of "a" wins when both exist. It returns null when none is present or the
     * array is empty.
     */
    public final String findFirstValue(String[] arr) {
        String[] names = arr;
        int count = arr.length;

        for(int i = 0; i < count; ++i) {
            String name = names[i];
            if (this.hasKey(name)) {
                return (String)this.map.get_Item(name);
            }
        }

        return null;
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<String, String>> iterator() {
        return this.map.iterator();
    }

    @Override
    public void set_Item(Object key, Object value) {
        // Routed through setValue, so assigning null through the dictionary interface removes the
        // key.
        this.setValue((String)((String) key), (String)((String)value));
    }

    @Override
    public Object get_Item(Object key) {
        return this.getValue((String)key);
    }

    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        // value must really be a String[] at run time; any other array type makes this cast throw
        // ClassCastException.
        String[] values = (String[])((String[]) value);
        return this.tryGetValue2((String)((String)key), values);
    }

    @Override
    public boolean removeItemByKey(Object key) {
        return this.removeKey((String)key);
    }

    @Override
    public boolean containsKey(Object key) {
        return this.hasKey((String)key);
    }

    @Override
    public void addItem(Object key, Object value) {
        // Like putValue, this skips setValue's null handling and existing-key check.
        this.putValue((String)((String) key), (String)((String)value));
    }

    @Override
    public boolean removeItem(Object key) {
        return this.removePair((KeyValuePair)key);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        this.copyPairs((KeyValuePair[])array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object key) {
        return this.containsPair((KeyValuePair)key);
    }

    @Override
    public void addItem(Object item) {
        this.addPair((KeyValuePair)item);
    }

    public final void addValue(String key, String value) {
        this.map.addItem(key, value);
    }

    public final boolean removeEntry(String key) {
        return this.map.removeItemByKey(key);
    }

    public final boolean tryGetValueArray(String key, Object[] value) {
        return this.tryGetValue2(key, (String[])((String[])value));
    }

    public final void addPair(KeyValuePair<String, String> item) {
        throw new NotImplementedException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    public final boolean containsPair(KeyValuePair<String, String> item) {
        throw new NotImplementedException();
    }

    public final void copyPairs(KeyValuePair<String, String>[] array, int arrayIndex) {
        throw new NotImplementedException();
    }

    public final boolean removePair(KeyValuePair<String, String> item) {
        throw new NotImplementedException();
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final boolean isReadOnly() {
        throw new NotImplementedException();
    }
}
