/*
 * Lays out text items as a fixed-width text grid. The constructor gathers the unnamed items from
 * the data record and the style record, plus any runs from the text result, into one merged list.
 * getText drops items that cannot be filled from a named item. It places each remaining item into
 * rows by its start row (heightMm) and column (lengthMm), moves overlapping items right, and
 * writes each row as space-padded text under a rule of 80 underscores. Calling getText changes the
 * items' columns and the maxIndex field.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class TextLineLayout extends SenderTitleField
{
	/**
	 * layerItems come from the style record and baseItems from the data record; removeUnmatched
	 * searches the style items first.
	 */
	private List<Effect3DData> layerItems = null;
	private List<Effect3DData> baseItems = null;
	private final List<Effect3DData> mergedItems;
	/**
	 * The last row index to lay out. Starting at 23 gives at least 24 rows, and arrangeRows only
	 * ever raises it, so it keeps its largest value across calls.
	 */
	private long maxIndex = 23;

	public TextLineLayout(Dictionary<Byte, ItemHolder> holders, int pageSize, ShapeStyleCache shapeStyleCache, TextResultHolder textResult)
	{
		super(holders, pageSize, shapeStyleCache);
	
		mergedItems = new List<Effect3DData>();
		// Only items without names are merged. Named items stay in baseItems and layerItems as
		// sources for tryBind.
		baseItems = getDataRecord().getItems();
		if (baseItems != null)
		{
		    {
		        Iterator iterator = baseItems.iterator();
		        try
		        {
		            while (iterator.hasNext())
					{
						Effect3DData item = (Effect3DData) iterator.next();
						if (!item.hasNames())
							mergedItems.addItem(item);
					}
				}
		        finally
		        {
		            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
		                ((IDisposable) iterator).dispose();
		        }
			}
		}
		layerItems = getStyleRecord().getItems();
		if (layerItems != null)
		{
		    {
		        Iterator iterator1 = layerItems.iterator();
		        try
		        {
		            while (iterator1.hasNext())
					{
						Effect3DData item = (Effect3DData) iterator1.next();
						if (!item.hasNames())
							mergedItems.addItem(item);
					}
				}
		        finally
		        {
		            if (TypeHelper.isInstanceOf(iterator1, IDisposable.class))
		                ((IDisposable) iterator1).dispose();
		        }
			}
		}
		// Runs are added without the hasNames filter.
		if (textResult.getRuns() != null)
			mergedItems.addRange(textResult.getRuns());
	}

	@Override
	protected String getText()
	{
		// Items are bound and filtered before they are arranged, so the rows see only items that
		// have data.
		removeUnmatched();
		SortedDictionary<Long, SortedDictionary<Long, Effect3DData>> dic = arrangeRows();
		TextBuilder2 sb = new TextBuilder2();
		sb.appendRepeat('_', 80);
		sb.newLine();
	
		for (int i = 0; i < dic.size(); i++)
		{
			// Rows are keyed 0 to maxIndex, so index i matches the key. Within a row, the values
			// come in ascending column order.
			SortedDictionary<Long, Effect3DData> row = dic.get_Item((long) i);
			int prevLineSize = 0;
		    {
		        Iterator iterator = row.getValues().iterator();
		        try
		        {
		            while (iterator.hasNext())
					{
						Effect3DData line = (Effect3DData) iterator.next();
						// An item that would start before the previous item ends is moved to two
						// columns past that end.
						if ((int) line.getLengthMm() < prevLineSize)
							line.setLengthMm(prevLineSize + 2);
	
						// Spaces pad from the end of the previous text to this item's column. For
						// example, an item at column 0 that writes abc leaves prevLineSize at 3,
						// so a next item at column 5 gets 2 spaces.
						sb.appendRepeat(' ', (int) line.getLengthMm() - prevLineSize);
						if (i < (int) line.getHeightMm())
							line.setHeightMm(i);
						sb.append(line.getTextLines().get_Item(i - (int) line.getHeightMm()));
						prevLineSize = (int) (line.getLengthMm() + line.getTextLines().get_Item(i - (int) line.getHeightMm()).length());
					}
				}
		        finally
		        {
		            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
		                ((IDisposable) iterator).dispose();
		        }
			}
			sb.newLine();
		}
	
		sb.newLine();
	
		return sb.toString();
	}

	private SortedDictionary<Long, SortedDictionary<Long, Effect3DData>> arrangeRows()
	{
		SortedDictionary<Long, SortedDictionary<Long, Effect3DData>> rows = new SortedDictionary<Long, SortedDictionary<Long, Effect3DData>>();
		{
		    Iterator iterator = mergedItems.iterator();
		    try
		    {
		        while (iterator.hasNext())
				{
					final Effect3DData mergedItem = (Effect3DData) iterator.next();
					// maxIndex becomes the largest heightMm plus line count, which is one past
					// that item's last row, so row maxIndex itself never holds an item.
					if (maxIndex < mergedItem.getHeightMm() + mergedItem.getTextLines().size())
						maxIndex = mergedItem.getHeightMm() + mergedItem.getTextLines().size();
				}
			}
		    finally
		    {
		        if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
		            ((IDisposable) iterator).dispose();
		    }
		}
	
		for (int i = 0; i <= maxIndex; i++)
		{
			rows.addItem((long) i, new SortedDictionary<Long, Effect3DData>());
		    {
		        Iterator iterator1 = mergedItems.iterator();
		        try
		        {
		            while (iterator1.hasNext())
					{
						Effect3DData item = (Effect3DData) iterator1.next();
						// Skips items whose rows, from heightMm up to heightMm plus the line count
						// (exclusive), do not include i.
						if (i < item.getHeightMm() || i >= item.getHeightMm() + item.getTextLines().size())
							continue;
						else
						{
							// shift right until the column slot in this row is free
							while (rows.get_Item((long) i).containsKey(item.getLengthMm()))
								item.setLengthMm(item.getLengthMm() + 1);
	
							// The same item is added to every row it covers, under the column it
							// has when that row is reached, so a shift made in one row carries
							// into later rows.
							rows.get_Item((long) i).addItem(item.getLengthMm(), item);
						}
					}
				}
		        finally
		        {
		            if (TypeHelper.isInstanceOf(iterator1, IDisposable.class))
		                ((IDisposable) iterator1).dispose();
		        }
			}
		}
	
		// This second pass moves each item to start at least two columns after the widest line of
		// the item before it in the same row. It changes lengthMm but not the key the item is
		// stored under.
		for (int i = 0; i < rows.size(); i++)
		{
			SortedDictionary<Long, Effect3DData> row = rows.get_Item((long) i);
			int prevLineSize = 0;
		    {
		        Iterator iterator2 = row.getValues().iterator();
		        try
		        {
		            while (iterator2.hasNext())
					{
						Effect3DData line = (Effect3DData) iterator2.next();
						if ((int) line.getLengthMm() <= prevLineSize)
							line.setLengthMm(prevLineSize + 2);
	
						// Example: an item at column 0 whose longest line has 10 characters sets
						// prevLineSize to 10, so a next item at column 6 moves to column 12.
						prevLineSize = (int) (line.getLengthMm() + line.getMaxLineLength());
					}
				}
		        finally
		        {
		            if (TypeHelper.isInstanceOf(iterator2, IDisposable.class))
		                ((IDisposable) iterator2).dispose();
		        }
			}
		}
	
		return rows;
	}

	private void removeUnmatched()
	{
		// The i-- after removeAt keeps the loop on the element that has moved into slot i.
		for (int i = 0; i < mergedItems.size(); i++)
		{
			// An item that is not empty passes the first tryBind unchanged, so only empty items
			// can be removed.
			if (!tryBind(mergedItems.get_Item(i), layerItems) && !tryBind(mergedItems.get_Item(i), baseItems))
				mergedItems.removeAt(i--);
		}
	}

	// an empty item takes the data of the first named item with the same embed id (or link id when it has none)
	private boolean tryBind(Effect3DData subItem, List<Effect3DData> dataExpanse)
	{
		// A non-empty item skips the search and counts as bound.
		if (subItem.isEmpty())
		{
		    {
		        Iterator iterator = dataExpanse.iterator();
		        try
		        {
		            while (iterator.hasNext())
					{
						Effect3DData expanse = (Effect3DData) iterator.next();
						if (!expanse.hasNames())
							continue;
	
						if (subItem.getEmbedId() != null)
						{
							if (StringHelper.areEqual(expanse.getEmbedId(),subItem.getEmbedId()))
							{
								subItem.copyFrom(expanse);
								// The search stops at the first named match, so an earlier item in
								// the list wins over later items with the same id.
								break;
							}
						}
						else
						{
							if (StringHelper.areEqual(expanse.getLinkId(),subItem.getLinkId()))
							{
								subItem.copyFrom(expanse);
								break;
							}
						}
					}
				}
		        finally
		        {
		            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
		                ((IDisposable) iterator).dispose();
		        }
			}
		}
	
		// Returns whether the item is no longer empty once the search is done.
		return !subItem.isEmpty();
	}
}
