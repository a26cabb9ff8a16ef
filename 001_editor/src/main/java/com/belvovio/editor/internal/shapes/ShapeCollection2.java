/*
 * Keeps a chart's ElementFormat items in InnerList and works out their drawing order. Items enter
 * through createItem, add or insertItem. orderForRendering splits them by type (1 or 2) and by
 * primary or secondary view. It reverses some of those lists depending on axis reversal, flagged
 * views and its arguments, then concatenates them. The owner supplies the parent for new items and
 * the axes and series that drive the ordering.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Collections;

class ShapeCollection2 extends CollectionBase implements ShapeContainer
{
	private ChartRenderer owner;

	ShapeCollection2(ChartRenderer owner)
	{
		this.owner = owner;
	}

	public ElementFormat itemAt(int index)
	{
		// An index at or past the count gives null instead of an error, and get(i) relies on this.
		if (index < getCount())
		{return (ElementFormat)InnerList.get(index);}

		return null;
	}

	@Override
	public ShapeItem createItem(int index)
	{
		// The item is always appended, so index is passed to the new item but does not choose its
		// list position.
		ElementFormat s = new ElementFormat(owner, owner.getParent(), index);
		ListUtil.add(InnerList, s);
		return s;
	}

	void add(ElementFormat shape)
	{ListUtil.add(InnerList, shape);}

	int countInactive()
	{
		int result = 0;

		for (final Object localElement0 : InnerList)
		{
			ElementFormat item = (ElementFormat)localElement0;

			if (!item.isActive())
			{result++;}
		}

		return result;
	}

	ElementFormat findById(int id)
	{
		for (final Object localElement : InnerList)
		{
			ElementFormat item = (ElementFormat)localElement;

			if (item.getId() == id)
			{return item;}
		}

		return null;
	}

	ArrayList orderForRendering(boolean inverseRendering, boolean hasMin, boolean hasMax)
	{
		// list3 and list4 hold the type 1 items of primary and secondary views; list and list2
		// hold the same for type 2.
		ArrayList<ElementFormat> list3 = collectByTypeAndFlag(1, false);
		ArrayList<ElementFormat> list4 = collectByTypeAndFlag(1, true);
		ArrayList<ElementFormat> list = collectByTypeAndFlag(2, false);
		ArrayList<ElementFormat> list2 = collectByTypeAndFlag(2, true);
		boolean reversePrimary = this.owner.getAxisX().isReversed();
		boolean reverseSecondary = this.owner.getAxisXSecondary().isReversed();
		// Primary items go first unless the first series is secondary; with no series at all, they
		// stay first.
		boolean flag4 = true;
		ArrayList series = this.owner.getSeriesCollection().toList();
		if (series.size() > 0)
		{flag4 = !((ChartView)series.get(0)).isSecondary();}
		boolean hasHighlight = hasFlaggedItem(list3);
		boolean hasBadColor = hasFlaggedItem(list4);
		// With hasMin, primary items are run-reversed only when no primary view is flagged and the
		// primary X axis is not reversed. Without hasMin, this happens only when a view is flagged
		// and inverseRendering is set. The type 2 list is reversed in the same cases, and the
		// secondary side below follows the same rule using hasMax.
		if (hasMin)
		{
			if (!hasHighlight && !reversePrimary)
			{
				list3 = groupRuns(list3, false);
				Collections.reverse(list);
			}

		}
		else if (hasHighlight && inverseRendering)
		{
			list3 = groupRuns(list3, true);
			Collections.reverse(list);
		}

		if (hasMax)
		{
			if (!hasBadColor && !reverseSecondary)
			{
				list4 = groupRuns(list4, false);
				Collections.reverse(list2);
			}

		}
		else if (hasBadColor && inverseRendering)
		{
			list4 = groupRuns(list4, true);
			Collections.reverse(list2);
		}

		// Only type 1 items are sorted by position. Type 2 items are appended afterwards unsorted,
		// so they always follow every type 1 item.
		ArrayList list5 = new ArrayList();
		
		if (flag4)
		{
			ListUtil.addAll(list5, list3);
			ListUtil.addAll(list5, list4);
			sortByPosition(list5);
			ListUtil.addAll(list5, list);
			ListUtil.addAll(list5, list2);
		}
		else
		{
			ListUtil.addAll(list5, list4);
			ListUtil.addAll(list5, list3);
			sortByPosition(list5);
			ListUtil.addAll(list5, list2);
			ListUtil.addAll(list5, list);
		}

		return list5;
	}

	private void sortByPosition(ArrayList list)
	{
		if (list.size() < 2) return;
		// A single forward pass: whenever a neighbouring pair compares out of order under
		// TitleField, insertSorted moves the later item back.
		for (int i = 1; i < list.size(); i++)
		{
			ElementFormat shape1 = (ElementFormat)list.get(i - 1);
			ElementFormat shape2 = (ElementFormat)list.get(i);
			TitleField comparer = new TitleField();
			if (comparer.compare(shape1, shape2) > 0)
			{insertSorted(shape2, list, i - 1);}
		}

	}

	private void insertSorted(ElementFormat shape, ArrayList list, int index)
	{
		// The shape sits at index + 1 and is removed from there before being reinserted; at index
		// 0 it moves to the front.
		if (index == 0)
		{
			list.remove(index + 1);
			list.add(0, shape);
		}
		else
			for (int i = index; i >= 0; i--)
			{
				ElementFormat item = (ElementFormat)list.get(i);
				TitleField comparer = new TitleField();
				int result = comparer.compare(item, shape);
				if (result == 0)
				{
					list.remove(index + 1);
					list.add(i + 1, shape);
					return;
				}
				if (result < 0)
				{
					list.remove(index + 1);
					list.add(i, shape);
					return;
				}
			}
	}

	// Splits the list into runs of items sharing the same view group and reverses the runs as needed.
	private ArrayList groupRuns(ArrayList list, boolean inverse)
	{
		// Runs are consecutive only: groups A, A, B, A give the runs [A, A], [B], [A]. Without
		// inverse every run is reversed; with inverse, only runs holding a flagged or marked view
		// are. The runs keep their order, and an empty list is returned unchanged.
		ArrayList matchedGroups = new ArrayList();
		ArrayList list2 = null;
		if (list.size() > 0)
		{
			ChartView current = ((ElementFormat)list.get(0)).getView();
			ArrayList sub = new ArrayList();
			ListUtil.add(sub, list.get(0));
			ListUtil.add(matchedGroups, (Object)sub);
			for (int j = 1; j < list.size(); j++)
			{
				ElementFormat shape = (ElementFormat)list.get(j);
				if (shape.getView().getGroup() == current.getGroup())
				{ListUtil.add((ArrayList)matchedGroups.get(matchedGroups.size() - 1), list.get(j));}
				else
				{
					current = shape.getView();
					ArrayList newGroup = new ArrayList();
					ListUtil.add(newGroup, list.get(j));
					ListUtil.add(matchedGroups, (Object)newGroup);
				}
			}

			list2 = new ArrayList();

			for (int k = 0; k < matchedGroups.size(); k++)
			{
				ArrayList group = (ArrayList)matchedGroups.get(k);
				boolean contains = hasFlaggedItem(group);
				if (!inverse || contains)
				{Collections.reverse(group);}
				ListUtil.addAll(list2, group);
			}
		}
		else
		{list2 = list;}

		return list2;
	}

	private ArrayList collectByTypeAndFlag(int type, boolean active)
	{
		ArrayList list = new ArrayList();

		for (int i = 0; i < getCount(); i++)
		{
			ElementFormat item = itemAt(i);
			// The active argument is compared with isSecondary, so passing true selects items of
			// secondary views.
			if (item.getType() == type && item.getView().isSecondary() == active)
			{ListUtil.add(list, item);}
		}

		return list;
	}

	private boolean hasFlaggedItem(ArrayList list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			ElementFormat shape = (ElementFormat)list.get(i);

			if (shape.getView().isFlagged() || shape.getView().isMarked())

			{return true;}
		}

		return false;
	}

	public void insertItem(int index, ElementFormat item)
	{InnerList.add(index, item);}

	boolean hasGroupedItems()
	{
		if (InnerList == null) return false;

		for (final Object localElement0 : InnerList)
		{
			ElementFormat item = (ElementFormat)localElement0;

			if (item.getType() == 2)
			{return true;}

			if (item.getType() == 1 && item.getView().isGrouped())
			{return true;}
		}

		return false;
	}

	void finishAll() throws Exception
	{
		// Items finish in list order, and an exception from one stops the rest.
		for (final Object localElement : InnerList)
		{
			ElementFormat item = (ElementFormat)localElement;

			item.finish();
		}
	}

	@Override
	public Object get(int i)
	{
		return itemAt(i);
	}
}
