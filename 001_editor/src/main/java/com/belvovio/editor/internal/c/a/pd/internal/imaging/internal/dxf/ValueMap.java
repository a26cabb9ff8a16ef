/*
 * Maps names to DimensionStyle objects on top of DictionaryBase, with the map field as a typed
 * alias of the instance itself. The typed entry methods read and write through that alias. The
 * Object-based containsKey, set_Item and get_Item cast their arguments and forward to those
 * methods. Unlike the record maps beside it, it carries no attributes, so deepClone copies only
 * the entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DimensionStyle;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DictionaryBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.generic.ItemCollection;

import java.util.Iterator;

public class ValueMap extends DictionaryBase implements DeepCloneable
{
	/**
	 * Refers to this very object; no second dictionary exists.
	 */
	private final Dictionary2<String, DimensionStyle> map = this;

	@Override
	public final ItemCollection<String> getKeysTyped()
	{
		return this.map.getKeys();
	}

	@Override
	public final ItemCollection<DimensionStyle> getValuesTyped()
	{
		return this.map.getValues();
	}

	/**
	 Initializes a new instance of the {@link ValueMap} class.
	 */
	public ValueMap()
	{
	}

	public final DimensionStyle getEntry(String key)
	{
		return this.map.get_Item(key);
	}

	public final void setEntry(String key, DimensionStyle value)
	{
		this.map.set_Item(key, value);
	}

	public final void addEntry(String name, DimensionStyle styleRecord)
	{
		this.map.addItem(name, styleRecord);
	}

	public final boolean hasEntry(String name)
	{
		return this.map.containsKey(name);
	}

	public final boolean removeEntry(String name)
	{
		return this.map.removeItemByKey(name);
	}

	public final boolean tryGetEntry(String name, DimensionStyle[] Item)
	{
		return this.map.tryGetValue(name, Item);
	}

	@Override
	public final Object deepClone()
	{
		ValueMap clone = new ValueMap();
		Iterator iterator = this.map.getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				String item = (String) iterator.next();
				// The clone gets the same DimensionStyle objects, so a change to a style's state
				// through either map is seen by both.
				clone.addEntry(item, this.map.get_Item(item));
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return clone;
	}

	@Override
	public boolean containsKey(Object key)
	{
		return hasEntry((String) key);
	}

	@Override
	public void set_Item(Object key, Object value)
	{
		// Casting fails with ClassCastException for a non-String key or for a value of another
		// type.
		setEntry((String) key, (DimensionStyle) value);
	}

	@Override
	public Object get_Item(Object key)
	{
		return getEntry((String) key);
	}
}
