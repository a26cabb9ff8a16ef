/*
 * Sorts shapes by z-order in place, ranking shapes with equal z-order by where they stood in the
 * list before sorting. The helper snapshots the list into a separate array, and the comparator
 * searches that snapshot to find the original indexes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class ZOrderComparator<T extends ZOrderedShape> implements Comparator
{
	private ArrayList<ZOrderedShape> zOrderList;
	
	@Override
	public final int compare(Object x, Object y)
	{
		return compareElements((T)x, (T)y);
	}
	
	static <T extends ZOrderedShape> void sortByZOrder(ArrayList<T> list)
	{
		ArrayList<ZOrderedShape> zOrderList = new ArrayList<ZOrderedShape>();
		for (ZOrderedShape item : list)
			ListUtil.addItem(zOrderList, item);
		
		// The snapshot is taken before sorting, so ties compare the original indexes and not
		// positions that shift during the sort.
		Collections.sort(list, new ZOrderComparator(zOrderList));
	}
	
	private ZOrderComparator(ArrayList<ZOrderedShape> zOrderList)
	{
		this.zOrderList = zOrderList;
	}
	
	// Equal z-orders keep the original list order.
	private int compareElements(T x, T y)
	{
		try
		{
			int result = MapUtil.compare(x.getZOrder_IShape(), y.getZOrder_IShape());
			if (result == 0)
			{
				// The indexes come from linear searches of the snapshot, so each tie costs time
				// proportional to the list size. Shapes A and B both at z-order 1, with indexes 0
				// and 1, put A first.
				int xIndex = zOrderList.indexOf(x);
				int yIndex = zOrderList.indexOf(y);
				
				result = MapUtil.compare(xIndex, yIndex);
			}
			
			return result;
		}
		catch (Exception e)
		{
			// Comparator cannot throw checked exceptions, so a failure reading z-order is rethrown
			// unchecked and aborts the sort.
			throw new RuntimeException(e);
		}
	}
}
