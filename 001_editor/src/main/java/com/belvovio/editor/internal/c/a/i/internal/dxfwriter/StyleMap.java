/*
 * Keeps StyleEntry values keyed by string over the inherited dictionary, along with a SymbolTable
 * of options that the constructor creates empty. The untyped containsKey, get_Item and set_Item
 * overrides cast their arguments and forward to the typed methods. deepClone copies each key with
 * its value into a new map and gives the new map a deep clone of the options.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericDictionary;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.StyleEntry;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

import java.util.Iterator;

public class StyleMap extends NonGenericDictionary implements DeepCloneable
{
	/**
	 * Is this object itself, so the typed and untyped calls share one storage.
	 */
	private final Dictionary<String, StyleEntry> entries = this;
	/**
	 * The options.
	 */
	private SymbolTable _options;

	public StyleMap()
	{
		this._options = new SymbolTable();
	}

	public final SymbolTable getOptions()
	{
		return _options;
	}

	public final void setOptions(SymbolTable value)
	{
		_options = value;
	}

	@Override
	public final IGenericCollection<String> getKeysTyped()
	{
		return entries.getKeys();
	}

	@Override
	public final IGenericCollection<StyleEntry> getValuesTyped()
	{
		return entries.getValues();
	}

	public final StyleEntry getEntry(String key)
	{
		return entries.get_Item(key);
	}

	public final void setEntry(String key, StyleEntry value)
	{
		entries.set_Item(key, value);
	}

	public final void addEntry(String key, StyleEntry value)
	{
		// Unlike the layout map, no key check is made here, so the handling of a null or duplicate
		// key is left to Dictionary.addItem.
		entries.addItem(key, value);
	}

	public final boolean hasEntry(String key)
	{
		return entries.containsKey(key);
	}

	public final boolean removeEntry(String key)
	{
		return entries.removeItemByKey(key);
	}

	public final boolean tryGetEntry(String key, StyleEntry[] value)
	{
		return entries.tryGetValue(key, value);
	}


	@Override
	public final Object deepClone()
	{
		StyleMap map = new StyleMap();
		Iterator<String> iterator = this.entries.getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				String key = iterator.next();
				// Each value is passed as read, with no clone call on it.
				map.addEntry(key, this.entries.get_Item(key));
			}
		}
		finally
		{
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// Requires _options to be non-null; the cloned options replace the empty table the new
		// map's constructor made, and this happens after the entries are copied.
		map._options = (SymbolTable)_options.deepClone();
		return map;
	}

    /**
     * A non-String key fails the cast with a ClassCastException before any lookup runs.
     */
    @Override
    public boolean containsKey(Object key)
    {
        return hasEntry((String)key);
    }

    @Override
    public void set_Item(Object key, Object value)
    {
        setEntry((String)key, (StyleEntry)value );
    }

    @Override
    public Object get_Item(Object key)
    {
        
        return getEntry((String)key);
    }
}
