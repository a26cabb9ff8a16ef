/*
 * Holds a start position, a count and an item list exactly as given.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class IndexedItemList
{
	int count;
	int start;
	ArrayList items;

	IndexedItemList(int start, int count, ArrayList items)
	{
		this.items = items;
		this.count = count;
		this.start = start;
	}
}
