/*
 * Converts the names "ascending" and "descending" to integer codes and back through a name table,
 * falling back to 0 for an unrecognised name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SortOrders
{
	private static final NameIndexTable orders = new NameIndexTable(1, new String[] {"ascending", "descending"});
	
	public static int parseSortOrder(final String value)
	{
		return orders.contains(value) ? orders.indexOf(value) : 0;
	}
	
	public static String formatSortOrder(final int value)
	{
		return orders.nameAt(value);
	}
}
