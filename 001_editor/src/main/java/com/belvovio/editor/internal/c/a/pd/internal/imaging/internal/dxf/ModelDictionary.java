package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Layout;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.TypedCollection;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DictionaryBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Represents a dictionary of layouts.
 */
public class ModelDictionary extends DictionaryBase implements DeepCloneable {
    /**
     * Refers to this same object, so every method here works on the inherited storage.
     */
    private final Dictionary2<String, Layout> dictionary;
    
    /**
     * Key of model layout.
     */
    public static final String MODEL_KEY = "Model";
    
    /**
     * Creates a new instance of {@link ModelDictionary} class.
     */
    public ModelDictionary() {
        this.dictionary = this;
    }
    
    /**
     * Gets an object containing the keys of the dictionary.
     *
     * @return An object containing the keys of the dictionary.
     */
    @Override
    public final TypedCollection<String> getKeysTyped() {
        return dictionary.getKeys();
    }
    
    /**
     * Gets an object containing the values in the dictionary.
     *
     * @return An object containing the values in the dictionary.
     */
    @Override
    public final TypedCollection<Layout> getValuesTyped() {
        return dictionary.getValues();
    }
    
    /**
     * Gets the value with the specified key.
     *
     * @param key The key of the value to get.
     * @return Value with specified key.
     */
    public final Layout getItem(String key) {
        return dictionary.get_Item(key);
    }
    
    /**
     * Sets the value with the specified key.
     *
     * @param key   The key of the value to set.
     * @param value Value to be set.
     */
    public final void setItem(String key, Layout value) {
        dictionary.set_Item(key, value);
    }
    
    /**
     * Adds a element with the specified key and value into the dictionary.
     *
     * @param name    The key of the element to add.
     * @param element The value of the element to add.
     */
    public final void addEntry(String name, Layout element) {
        // Null or empty names are ignored without error, so nothing is ever stored under them
        // through this method.
        if (!StringUtils.isNullOrEmpty(name)) {
            dictionary.addItem(name, element);
        }
    }
    
    /**
     * Checks if the dictionary contains element with specified name.
     *
     * @param name The key to locate in the dictionary.
     * @return true if the dictionary contains an element with the key; otherwise, false.
     */
    public final boolean containsName(String name) {
        return dictionary.containsKey(name);
    }
    
    /**
     * Removes the value with the specified key from the dictionary.
     *
     * @param name The key of the element to remove.
     * @return true if the element is successfully removed; otherwise, false.
     */
    public final boolean removeByName(String name) {
        return dictionary.removeItemByKey(name);
    }
    
    /**
     * Tries to get the item with the specified key from the dictionary.
     *
     * @param key   The key of the item to retrieve.
     * @param value Item with the specified key.
     * @return true if the dictionary contains the item with key otherwise, false.
     */
    public final boolean tryGetItem(String key, Layout[] value) {
        return dictionary.tryGetValue(key, value);
    }
    
    @Override
    public final Object deepClone() {
        // Only the key-to-layout mapping is new; the Layout objects are shared with this
        // dictionary. Keys pass through addEntry, so an empty key stored through setItem is left
        // out of the clone.
        ModelDictionary clone = new ModelDictionary();
        
        Iterator<String> keysIterator = dictionary.getKeys().iterator();
        try {
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                
                clone.addEntry(key, dictionary.get_Item(key));
            }
        } finally {
            if (TypeHelper.isInstanceOf(keysIterator, Disposable.class)) {
                ((Disposable) keysIterator).dispose();
            }
        }
        
        return clone;
    }
    
    /**
     * These overrides cast, so a key that is not a String, or a value that is not a Layout, throws
     * ClassCastException.
     */
    @Override
    public boolean containsKey(Object key) {
        return containsName((String) key);
    }
    
    @Override
    public void set_Item(Object key, Object value) {
        setItem((String) key, (Layout) value);
    }
    
    @Override
    public Object get_Item(Object key) {
        return getItem((String) key);
    }
}
