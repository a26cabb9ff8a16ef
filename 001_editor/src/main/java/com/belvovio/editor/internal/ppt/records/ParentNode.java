/*
 * Abstract container of record type 5000, instance 0, whose children are picked out by kind.
 * addChildByType builds and appends a placeholder child, getShapes and getShapeGroups filter the
 * child list into new arrays in child order, and findNamedChild finds a placeholder by the text of
 * its first child. Every query reads getChildren() afresh, so it reflects children added earlier
 * on the same node.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class ParentNode extends ContainerRecord2
{
	public ParentNode()
	{
		getHeader().setRecordType(5000);
		getHeader().setInstance((short) 0);
	}

	/**
	 * Types 1 and 2 add a SlidePlaceholderContainer and type 0 adds a TextElementBase. Only type 0
	 * also marks the node expanded.
	 */
	final void addChildByType(int type)
	{
		PlaceholderContainer result = null;
		switch (type)
		{
		case 1:
		case 2:
			result = new SlidePlaceholderContainer();
			// initialize receives the same type value that chose the class, so the child knows
			// which case created it.
			result.initialize(type);
			break;
		case 0:
			setExpanded(true);
			result = new TextElementBase();
			result.initialize(type);
			break;
		}

		getChildren().addItem(result);
	}

	public final ShapeContainer[] getShapes()
	{
		// Keeps ShapeContainer children in order and copies them into an array sized to the match
		// count; with no matches the result is an empty array, not null.
		List<ShapeContainer> l = new List<ShapeContainer>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			ShapeContainer rs = ((getChildren().get_Item(i)) instanceof ShapeContainer) ? (ShapeContainer) getChildren().get_Item(i) : null;
			if (rs != null)
			{
				l.addItem(rs);
			}
		}

		ShapeContainer[] result = new ShapeContainer[l.size()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = l.get_Item(i);
		}

		return result;
	}

	/**
	 * A PlaceholderContainer qualifies only if it has at least two children and its second child
	 * is a BinaryDataRecord; the size check comes first so get_Item(1) is never reached on a
	 * one-child container.
	 */
	public final PlaceholderContainer[] getShapeGroups()
	{
		List<PlaceholderContainer> items = new List<PlaceholderContainer>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			PlaceholderContainer item = TypeHelper.asType(getChildren().get_Item(i),
					PlaceholderContainer.class);
			if ((item != null) && (item.getChildren().size() > 1)
					&& (TypeHelper.isInstance(item.getChildren().get_Item(1), BinaryDataRecord.class))) {
				items.addItem(item);
			}
		}
		return (PlaceholderContainer[]) items.toArray(new PlaceholderContainer[0]);
	}

	/**
	 * Returns the first child of type 5002 whose first child is a type 4026 text record with text
	 * equal to name, or null when no child matches; later matches are ignored.
	 */
	final PlaceholderContainer findNamedChild(String name)
	{
		for (int i = 0; i < getChildren().size(); i++)
		{
			// Record types are compared on their low 16 bits, so a type value with bits set above
			// bit 15 still matches 5002.
			if ((((Record) getChildren().get_Item(i)).getRecordType() & 0xffff) == 5002)
			{
				PlaceholderContainer nr = (PlaceholderContainer) getChildren().get_Item(i);
				if ((nr.getChildren().size() > 0) && ((((Record) nr.getChildren().get_Item(0)).getRecordType() & 0xffff) == 4026)
						&& (StringHelper.areEqual(((TextRecord2) nr.getChildren().get_Item(0)).getText(), name)))
				{
					return (PlaceholderContainer) getChildren().get_Item(i);
				}
			}
		}
		return null;
	}
}
