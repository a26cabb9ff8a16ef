/*
 * Base for records that contain other records. readData parses child records until the header's
 * length is used up. writeData and getRecordSize walk the same child list. addChild places a new
 * child in the order set by a subclass's getAllowedChildKeys table. Lookups scan the list front to
 * back: getChildByType and findChild return mark() of the first match, and findAllByType searches
 * the whole subtree.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

public abstract class ContainerRecord2 extends Record
{
	/**
	 * Child records in stream order. readData appends to this list, addChild inserts into it, and
	 * getChildren hands out the list itself.
	 */
	private List<Record> children = new List<Record>(10);
	private boolean expanded;

	public final boolean isExpanded()
	{
		return this.expanded;
	}

	public final void setExpanded(boolean value)
	{
		this.expanded = value;
		if (!value)
		{
			reset();
		}
	}

	public void reset()
	{
	}

	public final List<Record> getChildren()
	{
		return this.children;
	}

	public final Record getChild(int index)
	{
		return this.children.get_Item(index);
	}

	@Override
	public String toString()
	{
		TextBuilder2 builder = new TextBuilder2();
		builder.appendFormat("{0} Start\n", new Object[] { ObjectHelper.getType(this).getName() });
		builder.appendFormat("Self: {0}\n", new Object[] { super.toString() });
		for (int i = 0; i < getChildren().size(); i++)
		{
			builder.appendFormat("{0}\n", new Object[] { getChildren().get_Item(i) });
		}
		builder.appendFormat("{0} End\n", new Object[] { ObjectHelper.getType(this).getName() });
		return builder.toString();
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		// The children end where this container's data ends, at the start position plus the header
		// length, so the loop stops once the position reaches or passes that point.
		long limit = (reader.getStream().getPosition() + getHeader().getLength());
		while (reader.getStream().getPosition() < limit)
		{
			// Each child is parsed with this container as its parent and appended, so the list
			// keeps the order found in the stream.
			Record r = RecordReader.readRecord(reader, this);
			getChildren().addItem(r);
		}
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		for (int i = 0; i < getChildren().size(); i++)
		{
			Record record = getChildren().get_Item(i);
			// A ParentNode whose own child list is empty is skipped, so it takes no bytes.
			// getRecordSize uses the same test, so the two must change together.
			if (!TypeHelper.isInstance(record, ParentNode.class) || ((ParentNode)record).getChildren().size() != 0)
			{
				getChildren().get_Item(i).writeRecord(writer);
			}
		}
	}

	@Override
	public int getRecordSize()
	{
		int num3 = 0;
		for (int i = 0; i < getChildren().size(); i++)
		{
			Record record = getChildren().get_Item(i);
			// This is the same skip as in writeData, written as a double negative: continue only
			// for a ParentNode with zero children.
			if (!(!TypeHelper.isInstance(record, ParentNode.class) || ((ParentNode)record).getChildren().size() != 0))
			{
				continue;
			}
			// Each counted child adds 8 on top of its own getRecordSize(). For example, children
			// of 4 and 10 bytes give 12 + 18 = 30.
			num3 += 8 + record.getRecordSize();
		}
		return num3;
	}

	public final Record getChildByType(int value)
	{
		for (int i = 0; i < getChildren().size(); i++)
		{
			Record obj = TypeHelper.as(getChildren().get_Item(i), Record.class);
			// This matches on getSize() alone and ignores the instance. It returns mark() of the
			// first hit rather than the child, or null when nothing matches.
			if (obj.getSize() == value)
			{
				return obj.mark();
			}
		}
		return null;
	}

	public static List<Record> findAllByType(ContainerRecord2 container, int value)
	{
		List<Record> result = new List<Record>();
		// A depth-first search in list order; the container passed in is never tested itself.
		collectDescendants(container.getChildren(), value, result);
		return result;
	}

	// Inserts the child so that the children stay in the order given by getAllowedChildKeys().
	public final void addChild(Record child)
	{
		int[] childKeys = getAllowedChildKeys();
		child.setParent(this);
		int num = 0;
		// Finds num, the even offset of the first key pair that the child matches on type (the low
		// 16 bits of getSize()) and on instance.
		while ((num + 1) < childKeys.length)
		{
			if ((childKeys[num] != (child.getSize() & '\uffff')) || !((childKeys[num + 1] == 0x7fffffff) || (childKeys[num + 1] == child.getHeader().getInstance())))
			{
				num += 2;
			}
			else
			{
				break;
			}
		}
		if ((num + 1) >= childKeys.length)
		{
			getChildren().addItem(child);
			return;
		}
		int num2 = 0;
		int index = 0;
		// index is the pair the current existing child is checked against, and it only moves
		// forward, so existing children are expected to already follow the table order.
		while (num2 < getChildren().size())
		{
			Record obj = (Record)getChildren().get_Item(num2);
			if ((childKeys[index] == (obj.getSize() & '\uffff')) && ((childKeys[index + 1] == 0x7fffffff) || (childKeys[index + 1] == obj.getHeader().getInstance())))
			{
				num2++;
			}
			else
			{
				int targetIndex = index + 2;
				while (targetIndex + 1 < childKeys.length)
				{
					if ((childKeys[targetIndex] != (obj.getSize() & '\uffff')) || !((childKeys[targetIndex + 1] == 0x7fffffff) || (childKeys[targetIndex + 1] == obj.getHeader().getInstance())))
					{
						targetIndex += 2;
					}
					else
					{
						break;
					}
				}
				// An existing child with no pair in the table stops the walk, and the new child
				// goes just before it.
				if ((targetIndex + 1) >= childKeys.length)
				{
					getChildren().insertItem(num2, child);
					return;
				}
				// If the existing child's pair comes after the new child's, insert here. Otherwise
				// index moves to that pair and the same child is checked again, which puts a new
				// child after existing children of its kind. Example with keys 4018, 12000, 12007,
				// 12006, 12010 and children 4018, 12000, 12010: adding 12007 (num 4) passes 4018
				// and 12000, then 12010 is found at offset 8, which is greater than 4, so 12007 is
				// inserted at position 2.
				if (targetIndex > num)
				{
					getChildren().insertItem(num2, child);
					return;
				}
				index = targetIndex;
			}
		}
		getChildren().addItem(child);
	}

	ContainerRecord2()
	{
		getHeader().setVersion((byte)15);
		getHeader().setRecordType(0);
	}

	ContainerRecord2(int recordType)
	{
		getHeader().setVersion((byte)15);
		getHeader().setRecordType(recordType);
	}

	public final Record findChild(int size, short instance)
	{
		for (int i = 0; i < getChildren().size(); i++)
		{
			Record obj = TypeHelper.as(getChildren().get_Item(i), Record.class);
			// Unlike getChildByType, both getSize() and the header instance must match.
			if ((obj.getSize() == size) && (obj.getHeader().getInstance() == instance))
			{
				return obj.mark();
			}
		}
		return null;
	}

	protected final TextRecord2 findTextChild(short instance)
	{
		for (int i = 0; i < getChildren().size(); i++)
		{
			if (TypeHelper.isInstance(getChildren().get_Item(i), TextRecord2.class) && (getChildren().get_Item(i).getHeader().getInstance() == instance))
			{
				return (TextRecord2)getChildren().get_Item(i);
			}
		}
		return null;
	}

	// The names other callers use for the lookups above.
	public final TextRecord2 findTextRecord(short instance)
	{
		return findTextChild(instance);
	}

	public final Record getChildRecord(int value)
	{
		return getChildByType(value);
	}

	/**
	 * Missing children are created only while the container is expanded (see setExpanded).
	 */
	public final boolean isEditable()
	{
		return isExpanded();
	}

	// Pairs of record type and instance; Integer.MAX_VALUE matches any instance.
	protected int[] getAllowedChildKeys()
	{
		// Subclasses that rely on addChild must override this, because the base version throws.
		throw new NotImplementedException();
	}

	private static void collectDescendants(IGenericEnumerable<Record> enumerable, int size, List<Record> result)
	{
		Iterator<Record> iterator = enumerable.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Record child = iterator.next();
				// A matching record is collected but not searched further; only non-matching
				// containers are descended into.
				if (child.getSize() == size)
				{
					result.addItem(child);
				}
				else
				{
					ContainerRecord2 container = TypeHelper.as(child, ContainerRecord2.class);
					if (container != null)
					{
						collectDescendants(container.getChildren(), size, result);
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}
}
