/*
 * Flattens a list of element sequences into one stream of formatting objects. Each sequence yields
 * the formatting of each child, plus an extra properties snapshot after any text child with nested
 * properties. It then yields a character properties snapshot and, when the trailer flag is set,
 * the paragraph properties. The iterator tracks its position with two indexes and a flag for a
 * pending nested entry.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class ItemIterable implements Iterable<FormattingProperties>
{
	private ArrayList<ElementSequence> items;
	private boolean includeTrailer;

	ItemIterable(ArrayList<ElementSequence> items, boolean includeTrailer)
	{
		this.items = items;
		this.includeTrailer = includeTrailer;
	}

	@Override
	public final Iterator<FormattingProperties> iterator()
	{
		return new ItemIterator(items, includeTrailer);
	}

	static final class ItemIterator implements Iterator
	{
		private ArrayList<ElementSequence> items;
		private boolean includeTrailer;

		/**
		 * Both indexes start at -1, so the first hasNext call moves to item 0, entry 0.
		 */
		private int itemIndex = -1;
		private int entryIndex = -1;
		private boolean inNestedEntry;
		private FormattingProperties current;

		ItemIterator(ArrayList<ElementSequence> items, boolean includeTrailer)
		{
			this.items = items;
			this.includeTrailer = includeTrailer;
		}

		@Override
		public final boolean hasNext()
		{
			// hasNext does all the advancing and stores the element, and next only returns it.
			// Each next must therefore follow exactly one hasNext; a second hasNext skips an
			// element.
			current = null;
			if (items == null)
			{
				return false;
			}

			int size = items.size();
			if (itemIndex >= size || size == 0)
			{
				return false;
			}

			if (itemIndex < 0)
			{
				itemIndex = 0;
				entryIndex = -1;
			}

			ElementSequence item = items.get(itemIndex);
			int count = item.getChildren().size();
			// While a nested entry is pending the index stays put, so the same text child is
			// visited again for its properties snapshot.
			if (!inNestedEntry)
			{
				entryIndex++;
			}
			// Example: two children with the trailer flag give entries 0 and 1 for the children, 2
			// for the character snapshot and 3 for the paragraph properties. Entry 4 then moves on
			// to entry 0 of the next item.
			if (entryIndex >= count + (includeTrailer ? 2 : 1))
			{
				itemIndex++;
				entryIndex = 0;

				if (itemIndex >= size)
				{
					return false;
				}

				item = items.get(itemIndex);
				count = item.getChildren().size();
			}

			if (entryIndex == count)
			{
				current = item.getCharProps().snapshot();
			}
			else if (entryIndex == count + 1)
			{
				current = item.getParaProps();
			}
			else
			{
				if (inNestedEntry)
				{
					current = ((TextElement2)item.getChildren().get(entryIndex)).getProperties().snapshot();
					inNestedEntry = false;
				}
				else
				{
					Node2 node = (Node2)item.getChildren().get(entryIndex);
					current = node.getFormatting();

					TextElement2 text;
					if ((text = MapUtil.cast(node, TextElement2.class)) != null
						&& text.getProperties() != null && !text.getProperties().isEmpty() && text.getProperties().hasNested())
					{
						inNestedEntry = true;
					}
					else
					{
						inNestedEntry = false;
					}
				}
			}

			return true;
		}

		@Override
		public final void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public final Object next()
		{
			return current;
		}
	}
}
