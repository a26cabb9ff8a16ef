/*
 * Holds an index and a list; setItems stores the given list reference itself, not a copy.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class IndexedItems2
{
	private int _index;

	int getIndex()
	{
		return _index;
	}
	void setIndex(int value)
	{
		_index = value;
	}
	private ArrayList _items;

	ArrayList getItems()
	{
		return _items;
	}
	void setItems(ArrayList value)
	{
		_items = value;
	}
}
