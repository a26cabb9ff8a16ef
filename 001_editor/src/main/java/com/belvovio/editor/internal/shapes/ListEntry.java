/*
 * Pairs a ListObject with the StringEntry used as its style.
 */
package com.belvovio.editor.internal.shapes;

class ListEntry
{
	ListObject list;
	StringEntry style;

	ListEntry(ListObject list, StringEntry style)
	{
		this.list = list;
		this.style = style;
	}
}
