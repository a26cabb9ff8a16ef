package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objecttypes.ObjectInfo;

/**
 * A named group of typed values; owner stays null until assigned from outside.
 */
public class DictionaryEntry2
{
	public ObjectInfo owner;

	/**
	 * Items start as an empty list, so lookups can iterate without a null check.
	 */
	public DictionaryEntry2()
	{
		this.setItems(new ObjectList<TypedValue>());
	}

	private ObjectList<TypedValue> items;

	public final ObjectList<TypedValue> getItems()
	{
		return this.items;
	}

	public final void setItems(ObjectList<TypedValue> value)
	{
		this.items = value;
	}

	private String name;

	public final String getName()
	{
		return this.name;
	}

	public final void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Finds the first item of the entry whose index matches the given code.
	 * 
	 * @param entry Dictionary entry, may be null.
	 * @param code Value to match against the item index.
	 * @return Matching item or null otherwise.
	 */
	public static TypedValue getItemByCode(DictionaryEntry2 entry, int code)
	{
		// A null entry or an empty list gives null; with duplicate indexes the first in list order
		// wins.
		if (entry != null && entry.getItems().size() > 0)
		{
			for (int i = 0; i < entry.getItems().size(); i++)
			{
				if (entry.getItems().get_Item(i).getIndex() == code)
				{
					return entry.getItems().get_Item(i);
				}
			}
		}
		return null;
	}
}
