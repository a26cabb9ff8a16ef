/*
 * Holds an ordered list of ListNumberingState3 items and compares two collections item by item, in
 * order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ComparisonState;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;

@SuppressWarnings("all")
final class ItemCollection2 implements Iterable<ListNumberingState3>
{
    private java.util.ArrayList<ListNumberingState3> items = new java.util.ArrayList<ListNumberingState3>();

	final void add(ListNumberingState3 item)
	{
		ListUtil.add(items,item);
	}

	@Override
	public final java.util.Iterator<ListNumberingState3> iterator()
	{
		return this.items.iterator();
	}

	public final boolean equals(ItemCollection2 other)
	{
		return equals(other,new ObjectSet<ComparisonState>());
	}

	/**
	 * Sizes must match, then each pair at the same index must satisfy isSameNumbering; the same
	 * cycleGuard set is passed to every item comparison, and the one-argument overload starts with
	 * a new empty set.
	 */
	final boolean equals(ItemCollection2 other, ObjectSet<ComparisonState> cycleGuard)
	{
		if (items.size() != other.items.size())
        {
            return false;
        }

        for (int i = 0; i < items.size(); i++)
        {
            if (!items.get(i).isSameNumbering(other.getItem(i), cycleGuard))
            {
                return false;
            }
        }

        return true;
	}

	@Override
	public final int hashCode()
	{
		int result = 0;
		for (ListNumberingState3 item : items)
		{
			// Order-sensitive: items with hashes a then b give (a*397)^b, while b then a gives
			// (b*397)^a.
			result = (result*397) ^ item.hashCode();

		}

		return result;
	}

	final ListNumberingState3 getItem(int i)
	{
		return items.get(i);
	}


	final int getCount()
	{
		return items.size();
	}

	final void clear()
	{
		items.clear();
	}

}
