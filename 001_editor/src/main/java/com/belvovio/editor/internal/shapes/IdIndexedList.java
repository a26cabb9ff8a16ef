/*
 * Raw ArrayList of IdentifiedItem entries with a linear search that returns the first entry with
 * the given id, or null.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;

class IdIndexedList extends ArrayList
{
	IdentifiedItem findById(int id)
	{
		IdentifiedItem t;
		Iterator iter = this.iterator();
		while (iter.hasNext())
		{
			t = (IdentifiedItem)iter.next();
			if (t.id == id)
			{
				return t;
			}
		}
		return null;
	}
}
