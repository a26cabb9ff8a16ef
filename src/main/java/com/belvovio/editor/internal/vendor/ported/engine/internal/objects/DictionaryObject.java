package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * PostScript dictionary object.
 */
public class DictionaryObject extends PsObject implements Iterable<Map.Entry<Object, Object>> {
    protected final HashMap<Object, Object> map;

    public DictionaryObject()
    {
        this(new HashMap<Object, Object>());
    }

    /**
     * Wraps the same map as the given dictionary, so changes through either are seen by both. Use
     * copy for a separate map.
     */
    public DictionaryObject(DictionaryObject dictionary)
    {
        this(dictionary.map);
    }

    protected DictionaryObject(HashMap<Object, Object> map)
    {
        this.map = map;
    }

    /**
     * Gets the number of key/value pairs contained in the Dictionary.
     */
    public final int size() {
        return map.size();
    }

    /**
     * Gets value associated with specified key.
     * @param key Key to find.
     * @return Found object associated with the key or null if key is not found.
     */
    public Object get(Object key)
    {
        // Returns null both for a missing key and for a key stored with null. Use tryGet or
        // containsKey to tell them apart.
        return map.get(key);
    }

    /**
     * Sets value associated with specified key.
     * @param key The key to set the value for.
     * @param o Value to set.
     */
    public void put(Object key, Object o) {
        // No null check on the key, so a null key is stored. putChecked rejects a null key.
        map.put(key, o);
    }

    public final boolean containsKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        return map.containsKey(key);
    }

    /**
     * Sets value associated with specified key. Arguments are checked.
     * @param key The key to set the value for.
     * @param value Value to set.
     */
    public final void putChecked(Object key, Object value)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }

        map.put(key, value);
    }

    /**
     * Removes value associated with specified key.
     * @param key Key to remove the associated value for.
     * @return Always true.
     */
    public final boolean remove(Object key)
    {
        // Returns true even when the key was not present.
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }

        map.remove(key);
        return true;
    }

    /**
     * Tries to get value associated with specified key.
     * @param key The key of the value to get.
     * @param out_value Receives the found value or null.
     * @return True if the key is contained; otherwise, false.
     */
    public boolean tryGet(Object key, Object[] out_value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        // The containsKey check separates a stored null from a missing key. out_value must have at
        // least one slot.
        if (!map.containsKey(key)) {
            out_value[0] = null;
            return false;
        }

        out_value[0] = map.get(key);
        return true;
    }

    /**
     * Returns value associated with specified key or default value if not contained
     *
     * @param key          The key of the value to get.
     * @param defaultValue The value to return if key is not contained.
     * @return Object associated with specified key or default value if not contained.
     */
    public final <T> T getOrDefault(Object key, T defaultValue) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        // A key stored with null returns null, not the default. The cast is unchecked, so a wrong
        // type fails only where the caller uses the result.
        if (!map.containsKey(key)) {
            return defaultValue;
        }

        return (T) map.get(key);
    }

    /**
     * Gets the string representation of value associated with specified key.
     * @param key The key to get the value for.
     * @return String representation of the object associated with specified key
     * or null if object is not found.
     */
    public final String getString(Object key)
    {
        Object value = getOrDefault(key, null);
        // Null means the key is missing or holds null.
        if (value == null)
        {
            return null;
        }

        return value.toString();
    }

    /**
     * Copies the elements of the Dictionary to another dictionary.
     * @param destination Dictionary to copy to.
     */
    public final void copyTo(DictionaryObject destination)
    {
        if (destination == null)
        {
            throw new ArgumentNullException("destination");
        }

        // Existing keys in the destination are overwritten, and keys only in the destination
        // remain. Going through put lets subclass overrides apply.
        for (Map.Entry<Object, Object> entry : map.entrySet())
        {
            destination.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Iterates keys/values of the dictionary, skipping null values.
     * @param visitEntry Visiting callback.
     */
    public final void forEachEntry(Action2<Object, Object> visitEntry)
    {
        if (visitEntry == null)
        {
            throw new ArgumentNullException("visitEntry");
        }

        // The keys are copied first, so the visitor may add or remove entries. A key removed
        // before its turn reads as null and is skipped.
        for (Object key : new ArrayList<Object>(map.keySet()))
        {
            Object value = map.get(key);
            if (value != null) {
                visitEntry.invoke(key, value);
            }
        }
    }

    /**
     * Creates a new PostScript object that is a copy of the current value.
     *
     * @return A new PostScript object that is a copy of this value.
     */
    @Override
    public PsValue copy()
    {
        // The new map is shallow, so values are shared. The literal flag and access level start at
        // their defaults instead of being carried over.
        return new DictionaryObject(new HashMap<Object, Object>(map));
    }

    public final void clear()
    {
        map.clear();
    }

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return A Iterator<Entry<Object, Object>> that can be used to iterate through the collection.
     */
    @Override
    public final Iterator<Map.Entry<Object, Object>> iterator()
    {
        // Iterates live entries. Changing the map during iteration makes HashMap's iterator throw
        // ConcurrentModificationException.
        return map.entrySet().iterator();
    }
}
