/*
 * Collects a stream of type codes and a parallel list of entries as a layout walk moves over
 * positions, then packs them into a new LayoutResult. add writes one type and stores its entry,
 * doubling the stream when it is full, and skip re-adds the last type and entry unless that type
 * is the sentinel. toResult returns the base result unchanged when nothing was written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout11;

import com.belvovio.editor.internal.html.rendering.IntArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.LayoutInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.LayoutResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class LayoutState extends LayoutBase
{
	private IntArrayBuffer stream;
	private GenericList<LayoutResult.Entry> items;
	private int[] lengths;
	private boolean notifyEnabled;

	public LayoutState(LayoutResult parent, String name, String value, String rules, Disposable charStyles)
	{
		super(parent, name, value, rules, charStyles);

		/**
		 * The layout stream.
		 */
		stream = IntArrayBuffer.create(parent.getLength());

		/**
		 * The layout stream item collection.
		 */
		items = new GenericList<LayoutResult.Entry>(parent.getLength());

		/**
		 * true if add (...) should attach its data to the added entry.
		 */
		notifyEnabled = parent.isNotifyEnabled();
	}

	/**
	 * notifyEnabled is not copied here, so a nested state keeps Java's default of false and add
	 * never attaches data for it.
	 */
	public LayoutState(LayoutState parent)
	{
		super(parent);

		/**
		 * The layout stream.
		 */
		stream = IntArrayBuffer.create(size);

		/**
		 * The layout stream item collection.
		 */
		items = new GenericList<LayoutResult.Entry>(size);
	}

	/**
	 * Rewinding the old stream lets append copy it from the start into a buffer of twice the
	 * capacity, for example 8 slots grow to 16.
	 */
	private static IntArrayBuffer grow(IntArrayBuffer stream)
	{
		IntArrayBuffer updated = IntArrayBuffer.create(stream.capacity() * 2);
		stream.rewind();
		return updated.append(stream);
	}

	/**
	 * Gives 0 when no lengths are held or the position is outside the array.
	 */
	public int getLengthAt(int position)
	{
		if (lengths == null)
		{
			return 0;
		}

		if (position < 0 || position >= lengths.length)
		{
			return 0;
		}

		return lengths[position];
	}

	public void add(int type, LayoutResult.Entry element, Object data)
	{
		if (!stream.hasRemaining())
		{
			stream = grow(stream);
		}

		stream.write(type);
		if (notifyEnabled && data != null)
		{
			element.setData(dataKey, data);
		}

		items.addItem(element);
	}

	/**
	 * Each length is written as the type code of its entry, so elements must hold at least as many
	 * items as lengths.
	 */
	public void addAll(int[] lengths, LayoutResult.Entry[] elements, Object data)
	{
		int count = lengths.length;
		for (int index = 0; index < count; index++)
		{
			add(lengths[index], elements[index], data);
		}
	}

	public LayoutResult toResult()
	{
		// The stream is cut to the written count and rewound so the new result reads from position
		// 0.
		int length = stream.count();
		if (length > 0)
		{
			stream.truncate(length);
			stream.rewind();
			return new LayoutResult(baseResult.getSource(), stream, items);
		}
		return baseResult;
	}

	public boolean accept(BlockElement visitor)
	{
		// The generic node check runs before the element's own accept, and flush runs whether or
		// not it matched.
		accept((LayoutNode)visitor);
		boolean updated = visitor.accept(this);
		flush();
		return updated;
	}

	/**
	 * Lays out each nested item on a copy of this state and appends the collected
	 * lengths and entries; returns false when there are no items.
	 */
	public boolean applyAll(LayoutTypes.NestedItem[] elements, int cellStyles)
	{
		boolean updated = false;
		// For example, size 20, offset 5 and cellStyles 3 give 12; count is then the nested
		// result's length minus 12, and only the last successful add sets it.
		int cpt = size - (offset + cellStyles);

		int count = 0;
		if (elements != null && elements.length > 0)
		{
			for (LayoutTypes.NestedItem element : elements)
			{
				if (element != null)
				{
					LayoutTypes.ResizableList list = element.getList();
					if (list != null)
					{
						LayoutResult subordinate = list.layout(new LayoutState(this), element.getValue());
						if (add(0, -1, subordinate))
						{
							count = subordinate.getLength() - cpt;
						}
					}
				}
			}

			// The first count positions are appended and the state advances past them; null or
			// empty elements leave everything untouched and return false.
			addAll(collectLengths(0, count, false, (LayoutInfo) null, (int[]) null, (int[]) null),
					collectEntries(0, count, false, (LayoutInfo) null, (LayoutResult.Entry[]) null, (int[]) null), null);
			advance(count);

			updated = true;
		}

		return updated;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void skip()
	{
		super.skip();

		int type = lastType();
		/**
		 * 65535 is the sentinel for no pending type.
		 */
		if (type != 65535)
		{
			add(type, lastEntry(), null);
		}
	}
}
