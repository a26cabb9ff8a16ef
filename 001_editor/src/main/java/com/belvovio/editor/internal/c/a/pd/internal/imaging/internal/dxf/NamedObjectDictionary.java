package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemCollection;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DictionaryBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LinetypeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;

import java.util.Iterator;

/**
 * An object that maps string values to LinetypeRecords. byLayerName and byBlockName hold the reserved BYLAYER and
 * BYBLOCK names.
 */
public class NamedObjectDictionary extends DictionaryBase implements DeepCloneable {
    /**
     * The dictionary is this instance itself, so every typed method below works on the inherited
     * storage, not on a separate map.
     */
    private final Dictionary2<String, LinetypeRecord> dictionary = this;
    /**
     * Starts as a new TableRecord, so getData returns null only after setData(null).
     */
    private TableRecord data = new TableRecord();
    public ObjectList<String> keys;
    public static String byLayerName = "BYLAYER";
    public static String byBlockName = "BYBLOCK";

    /**
     * Gets the data of the Dictionary.
     *
     * @return The data object.
     */
    public final TableRecord getData() {
        return data;
    }

    /**
     * Sets the data of the Dictionary
     *
     * @param value The object or null.
     */
    public final void setData(TableRecord value) {
        data = value;
    }

    /**
     * Gets a collection containing the keys of the DictionaryBase.
     *
     * @return Collection of keys.
     */
    @Override
    public final ItemCollection<String> getKeysTyped() {
        return dictionary.getKeys();
    }

    /**
     * Gets a collection containing the values of the DictionaryBase.
     *
     * @return Collection of values.
     */
    @Override
    public final ItemCollection<LinetypeRecord> getValuesTyped() {
        return dictionary.getValues();
    }

    /**
     * Gets the element with the specified key.
     *
     * @param key The key.
     * @return The value associated with the specified key.
     */
    public final LinetypeRecord getItem(String key) {
        return dictionary.get_Item(key);
    }

    /**
     * Sets the element with the specified key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public final void setItem(String key, LinetypeRecord value) {
        dictionary.set_Item(key, value);
    }

    /**
     * Adds an item to the DictionaryBase with the specified key and value.
     *
     * @param key   The key.
     * @param value The value.
     */
    public final void addItem(String key, LinetypeRecord value) {
        dictionary.addItem(key, value);
    }

    /**
     * Determines whether the DictionaryBase contains the specified key.
     *
     * @param key The key.
     * @return true if the DictionaryBase contains an element with the specified key; otherwise, false.
     */
    public final boolean hasKey(String key) {
        return dictionary.containsKey(key);
    }

    /**
     * Removes the element with the specified key from the DictionaryBase.
     *
     * @param key The key.
     * @return true if the element is successfully removed; otherwise, false.
     */
    public final boolean removeKey(String key) {
        return dictionary.removeItemByKey(key);
    }

    /**
     * Gets the value associated with the specified key.
     *
     * @param key   The key.
     * @param value Receives the value associated with the specified key.
     * @return true if the DictionaryBase contains an element with the specified key; otherwise, false.
     */
    public final boolean tryGetItem(String key, LinetypeRecord[] value) {
        // value acts as a holder that receives the found record, since Java has no out parameters.
        return dictionary.tryGetValue(key, value);
    }

    /**
     * Creates a deep copy of the object
     *
     * @return A deep copy of the object
     */
    @Override
    public final Object deepClone() {
        // Each record is passed to addItem as get_Item returns it, without deepClone; only data is
        // deep-cloned below.
        NamedObjectDictionary copy = new NamedObjectDictionary();
        Iterator<String> iterator = dictionary.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                copy.addItem(key, dictionary.get_Item(key));
            }
        } finally {
            // Runs even when get_Item or addItem throws, so a disposable key iterator is always
            // released.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // data must not be null here; after setData(null) this line throws NullPointerException.
        copy.data = (TableRecord) data.deepClone();
        return copy;
    }

    @Override
    public boolean containsKey(Object key) {
        return hasKey((String) key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        setItem((String) key, (LinetypeRecord) value);
    }

    @Override
    public Object get_Item(Object key) {
        return getItem((String) key);
    }
}
