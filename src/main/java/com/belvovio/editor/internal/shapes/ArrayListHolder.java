/*
 * Holds one ArrayList reference, stored and returned as given without copying.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ArrayListHolder
{
	private ArrayList items;

	ArrayList getItems()
	{
		return items;
	}

	void setItems(ArrayList items)
	{
		this.items = items;
	}
}
