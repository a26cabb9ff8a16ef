package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * One group of DXF records, kept in the order they were read.
 */
public class EntityGroup
{
	/** 
	 List of data items (DXF records)
	*/
	private List<TypedValue> items;

	public EntityGroup()
	{
		setItems(new List<TypedValue>());
	}

	/** 
	 List of data items (DXF records)
	*/
	public final List<TypedValue> getItems()
	{
		return items;
	}
	public final void setItems(List<TypedValue> value)
	{
		items = value;
	}

	/** 
	 Find DXF record inside list of data items
	 
	 @param flagBits Record group code
	 @return the first matching record, or null if there is none
	*/
	public final TypedValue findItemByCode(int flagBits)
	{
			int i;
		// An empty list and a missing code both return null. With duplicate codes the first record
		// wins.
		if (getItems().size() > 0)
		{
			for (i = 0; i < getItems().size(); i++)
			{
				if (getItems().get_Item(i).getFlagBits() == flagBits)
				{
					return (TypedValue)getItems().get_Item(i);
				}
			}
		}
		return null;
	}
}
