/*
 * Keeps pivot table items for an owning workbook state in the inherited InnerList. The add methods
 * append an item and return its new index, and get returns the typed item.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

class PivotTableCollection2 extends CollectionBase
{
	PivotTableCollection2(WorkbookState theOwner)
	{
		owner = theOwner;
	}
	
	public PivotTableItem getItem(int index)
	{
		return (PivotTableItem)InnerList.get(index);
	}

	int addItem(PivotTableItem item)
	{
		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, item);
		return InnerList.size() - 1;
	}

	int addPivotTable(PivotTable pivotTable)
	{
		// The new item is built with a reference back to this collection.
		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, new PivotTableItem(this, pivotTable));
		return InnerList.size() - 1;
	}

	WorkbookState owner;

	@Override
	public Object get(int index)
	{
		return getItem(index);
	}
}
