/*
 * Keeps DwgLayout values keyed by string over the dictionary it inherits, and offers typed get,
 * set, add, remove and lookup calls. The untyped containsKey, get_Item and set_Item overrides cast
 * their arguments and forward to those typed calls. deepClone builds a fresh map by re-adding each
 * key through addEntry.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericDictionary;
import com.belvovio.editor.internal.cad.entities.DwgLayout;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

import java.util.Iterator;

public class ModelMap extends NonGenericDictionary implements DeepCloneable
{
    /**
     * Refers to this object itself, so every typed call below works on the same storage as the
     * inherited untyped dictionary, not on a separate map.
     */
    private final Dictionary<String, DwgLayout> entries = this;
    /**
     * The model layout name.
     */
    public static final String MODEL_NAME = "Model";

    @Override
    public final IGenericCollection<String> getKeysTyped()
    {
        return entries.getKeys();
    }

    @Override
    public final IGenericCollection<DwgLayout> getValuesTyped()
    {
        return entries.getValues();
    }

    public final DwgLayout getEntry(String key)
    {
        return entries.get_Item(key);
    }

    public final void setEntry(String key, DwgLayout value)
    {
        entries.set_Item(key, value);
    }

    /**
     * A null or empty key is ignored without error, while setEntry makes no such check.
     */
    public final void addEntry(String key, DwgLayout value)
    {
        if (!StringHelper.isNullOrEmpty(key))
        {
            entries.addItem(key, value);
        }
    }

    public final boolean hasEntry(String key)
    {
        return entries.containsKey(key);
    }

    public final boolean removeEntry(String key)
    {
        return entries.removeItemByKey(key);
    }

    public final boolean tryGetEntry(String key, DwgLayout[] value)
    {
        return entries.tryGetValue(key, value);
    }

    @Override
    public final Object deepClone()
    {
        ModelMap map = new ModelMap();
        Iterator<String> iterator = this.entries.getKeys().iterator();
        try
        {
            while (iterator.hasNext())
            {
                String key = iterator.next();
                // Copying goes through addEntry, so any null or empty key that reached the map via
                // setEntry is left out of the copy; each value is passed as read, with no clone
                // call on it.
                map.addEntry(key, this.entries.get_Item(key));
            }
        }
        finally
        {
            // Disposes the key iterator only when it implements IDisposable, and still does so if
            // copying throws.
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return map;
    }

    /**
     * A key that is not a String fails the cast with a ClassCastException before any lookup runs.
     */
    @Override
    public boolean containsKey(Object key)
    {
        return hasEntry((String) key);
    }

    @Override
    public void set_Item(Object key, Object value)
    {
        setEntry((String) key, (DwgLayout) value);
    }

    @Override
    public Object get_Item(Object key)
    {
        return getEntry((String) key);
    }
}
