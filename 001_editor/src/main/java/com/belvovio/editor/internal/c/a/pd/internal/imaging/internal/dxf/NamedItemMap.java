/*
 * Maps names to DimStyleTableRecord entries and carries a TableRecord of attributes for the table
 * as a whole. The storage is the DictionaryBase this class extends: the map field is the object
 * itself seen through its typed Dictionary2 interface, and the typed entry methods work on it. The
 * Object-typed overrides at the end cast their arguments and forward to the typed methods.
 * deepClone produces a new map with the same entries and a deep copy of the attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.DimStyleTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DictionaryBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.generic.ItemCollection;

import java.util.Iterator;

/**
 Represents a style table.
 */
public final class NamedItemMap extends DictionaryBase implements DeepCloneable
{
	/**
	 * Aliases this instance, so calls on map act on the same dictionary that the overrides below
	 * belong to.
	 */
	private final Dictionary2<String, DimStyleTableRecord> map = this;
	private TableRecord attributes = new TableRecord();

	@Override
	public final ItemCollection<String> getKeysTyped()
	{
		return this.map.getKeys();
	}

	@Override
	public final ItemCollection<DimStyleTableRecord> getValuesTyped()
	{
		return this.map.getValues();
	}

	public final DimStyleTableRecord getEntry(String key)
	{
		return this.map.get_Item(key);
	}

	public final void setEntry(String key, DimStyleTableRecord value)
	{
		this.map.set_Item(key, value);
	}

	/**
	 Attributes.

	 @return The attributes.
	 */
	public final TableRecord getAttributes()
	{
		return this.attributes;
	}

	public final void setAttributes(TableRecord value)
	{
		this.attributes = value;
	}

	public final void addEntry(String name, DimStyleTableRecord styleRecord)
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

	/**
	 * Item is handed unchanged to tryGetValue as the holder for the looked-up record.
	 */
	public final boolean tryGetEntry(String name, DimStyleTableRecord[] Item)
	{
		return this.map.tryGetValue(name, Item);
	}

	@Override
	public final Object deepClone()
	{
		NamedItemMap clone = new NamedItemMap();
		Iterator iterator = this.map.getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				String item = (String) iterator.next();
				// Each value is the same record object as in the source; only the key-to-record
				// pairs and the attributes are new.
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

		clone.setAttributes((TableRecord) this.attributes.deepClone());
		return clone;
	}

	@Override
	public boolean containsKey(Object key)
	{
		// A key that is not a String fails the cast with ClassCastException.
		return hasEntry((String) key);
	}

	@Override
	public void set_Item(Object key, Object value)
	{
		setEntry((String) key, (DimStyleTableRecord) value);
	}

	@Override
	public Object get_Item(Object key)
	{
		return getEntry((String) key);
	}
}
