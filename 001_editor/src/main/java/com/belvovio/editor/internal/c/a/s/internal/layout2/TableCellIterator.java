/*
 * Breaks a table cell's sized items (content boxes, glue and penalties) into successive rows and
 * tracks where each row ends, so rows can be fitted against a position limit. The constructor
 * measures border and padding edges, patches the item list through adjustBorders, then fills
 * nextState through readNextRow and copies it into curState. Three LayoutState snapshots move
 * forward together: readNextRow fills nextState, advanceTo and moveNext copy it into curState, and
 * moveNext keeps the old curState in prevState. beginRowAt marks the current row as started, and
 * isInSpan then decides whether createCellInfo, getCellIndex and collectPending read curState or
 * prevState.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.tables.LayoutOptions;
import com.belvovio.editor.internal.c.a.s.internal.tables.TableModel;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Box;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakOption;
import com.belvovio.editor.internal.c.a.s.internal.layout5.FloatingNote;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LineFit;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutPenalty;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ListItemWithLabel;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SizedItem;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableCellIterator
{
	/**
	 * Snapshot of one row boundary: limit is the running sum of widths through the row, end is the
	 * index of its last consumed item, height is the running position including edges, and notes
	 * holds floating notes gathered from its items.
	 */
	private static class LayoutState
	{
		public int start;
		public int end;
		public int limit;
		public int height;
		public int spanStart;
		public int columnIndex;
		public com.belvovio.editor.internal.presentation.Collections.Generic.List<FloatingNote> notes;
		public int flags;
		public int rowIndex;

		public LayoutState(int limit)
		{
			this.limit = limit;
			// An end of -1 means no item has been consumed yet.
			this.end = -1;
		}

		public LayoutState(LayoutState obj)
		{
			copyFrom(obj);
		}

		/**
		 * Copies every field, but notes are appended to the existing list rather than replaced,
		 * and are left as they are when the source has none.
		 */
		public void copyFrom(LayoutState obj)
		{
			start = obj.start;
			end = obj.end;
			limit = obj.limit;
			height = obj.height;
			spanStart = obj.spanStart;
			columnIndex = obj.columnIndex;
			if (obj.notes != null)
			{
				if (notes == null)
					notes = new com.belvovio.editor.internal.presentation.Collections.Generic.List<FloatingNote>();
				notes.addRange(obj.notes);
			}
			rowIndex = obj.rowIndex;
			flags = obj.flags;
		}

		@Override public String toString()
		{
			return StringHelper.concat(new String[]{"Step: start=", Int32.toStringValue(start), " end=", Int32.toStringValue(end), " length=", Int32.toStringValue(height)});
		}
	}

	/**
	 * Penalty that reports a replacement width to layout while remembering the width it had
	 * before, which itemHeight returns.
	 */
	private static class CellSplitItem extends LayoutPenalty
	{
		public int sourceHeight;

		public CellSplitItem(LayoutPenalty baseItem, int newHeight)
		{
			super(newHeight, baseItem.getPenalty(), baseItem.isFlagged(), baseItem.getBreakType(), baseItem.getStyle(), baseItem.isVisible());
			sourceHeight = baseItem.getWidth();
		}

		/**
		 * Padding-only split item; a sourceHeight of 0 means it adds nothing to the measured
		 * height.
		 */
		public CellSplitItem(int padding)
		{
			super(padding, 0, false, null, true);
			sourceHeight = 0;
		}
	}

	/**
	 * Measures an item by its width before splitting: split items return sourceHeight and spacers
	 * count as 0, so filler added by adjustBorders does not inflate the measured height.
	 */
	public static int itemHeight(SizedItem item)
	{
		if (TypeHelper.isInstance2(item, CellSplitItem.class))
		{
			return ((CellSplitItem)item).sourceHeight;
		}
		if (TypeHelper.isInstance2(item, SpacerItem.class))
		{
			return 0;
		}
		return item.getWidth();
	}

	private int rowCounter = 0;
	private TableModel table;
	private com.belvovio.editor.internal.presentation.Collections.Generic.List<RenderContext2> items;
	private BidirectionalCursor<RenderContext2> itemCursor;
	private int lastRow;
	private int cellStart;
	private int contentEnd;
	private int lineIndex;
	private int leftEdge;
	private int rightEdge;
	private int topEdge;
	private int bottomEdge;
	private int cellX;
	private int cellY;
	private int cellTopOffset;
	private int cellBottomOffset;
	private boolean suppressed;
	private BreakOption borderStyle;
	private LayoutState prevState;
	private LayoutState curState;
	private LayoutState nextState;

	public TableCellIterator(TableModel table, LayoutOptions options, int firstRow, int startState, LineLayout layout)
	{
		this.table = table;
		CommonBordersAndPadding tableInsets = table.getFormat().getBordersAndPadding();
		LineBox renderBox = table.getLineBox();
		this.leftEdge = tableInsets.getBeforeWidth(false, renderBox);
		this.rightEdge = tableInsets.getBeforeWidth(true, renderBox);
		this.topEdge = tableInsets.getAfterWidth(false, renderBox);
		this.bottomEdge = tableInsets.getAfterWidth(true, renderBox);
		// cellX and cellY combine a border width with an inset, while cellTopOffset and
		// cellBottomOffset are added around the content when row heights are computed.
		this.cellX = leftEdge + table.getInsetBefore(0, 0); this.cellY = rightEdge + table.getInsetBefore(0, 2);
		this.cellTopOffset = topEdge + table.getEdgeInset(0); this.cellBottomOffset = bottomEdge + table.getInsetAfter(0, 2);
		this.items = table.getItems();
		// Runs before the cursor and contentEnd are set up, because it inserts, replaces and
		// appends items.
		adjustBorders(table.getFormat().getSpacing().resolve(layout), options.getInset());
		itemCursor = new ListCursor<RenderContext2>(items);
		this.lineIndex = -1;

		// contentEnd is the running width at the end of all items, including those added by
		// adjustBorders.
		this.contentEnd = startState + LineFit.sumWidth(items);
		// For example, firstRow 3 with a row span of 2 gives lastRow 4.
		this.lastRow = firstRow + table.getFormat().getRowSpan() - 1;
		this.borderStyle = BreakOption.AUTO;

		// Equals the summed item width until beginRowAt narrows it.
		this.cellStart = contentEnd - startState;

		nextState = new LayoutState(startState);
		// prevState starts with end -1 and limit startState, so the first offset in createCellInfo
		// is measured from startState.
		prevState = new LayoutState(nextState);

		// Reads the first row into curState and, unless that row already reached the last item,
		// reads ahead one more row into nextState.
		readNextRow(); curState = new LayoutState(nextState);
		if (nextState.end < items.size() - 1)
			readNextRow();
	}

	/**
	 * Makes the leading rows cover the larger trim of the two insets by turning early breakpoints
	 * into split items sized to the missing width, then pads short content with a spacer so it
	 * reaches the larger fill.
	 */
	private void adjustBorders(LayoutInset leftBorder, LayoutInset rightBorder)
	{
		final int hTrim = MathHelper.max(leftBorder.getTrim(), rightBorder.getTrim());
		if (hTrim > 0)
		{
			final BidirectionalCursor readCursor = new ListCursor<RenderContext2>(items);
			int availWidth = 0;
			boolean emptyPositionSeen = false;

			while (readCursor.hasNext() && availWidth < hTrim)
			{
				// Only empty and glue items add to availWidth; any other item is cast to a
				// penalty.
				SizedItem item = (SizedItem) readCursor.next();

				if (item.isEmpty())
				{
					emptyPositionSeen = true;
					availWidth += item.getWidth();
				}
				else if (item.isGlue())
				{
					if (emptyPositionSeen)
					{
						// nextIndex() - 1 is the glue's own index, so the split item goes in front
						// of the glue that follows an empty run. Example: hTrim 20 and availWidth
						// 8 give a split item of width 12.
						items.insertItem(readCursor.nextIndex() - 1, new CellSplitItem(hTrim - availWidth));
					}
					emptyPositionSeen = false;
					availWidth += item.getWidth();
				}
				else
				{
					emptyPositionSeen = false;
					if (availWidth + item.getWidth() < hTrim)
					{
						// Replaces the penalty with one whose width makes up the shortfall,
						// keeping its old width in sourceHeight.
						readCursor.set(new CellSplitItem((LayoutPenalty)item, hTrim - availWidth));
					}
				}
			}
		}
		// Example: a trim of 0 and fills of 12 and 30 give 30, and a content height of 20 then
		// adds a spacer of 10.
		int fillerHeight = MathHelper.max(hTrim, MathHelper.max(leftBorder.getFill(), rightBorder.getFill()));
		if (table.getContentHeight() < fillerHeight)
		{
			items.addItem(new SpacerItem(fillerHeight - table.getContentHeight()));
		}
	}

	public final TableModel getTable()
	{
		return table;
	}

	public final boolean isLastRow(int rowIndex)
	{
		return rowIndex == lastRow;
	}

	/**
	 * Returns 0 once the started row reaches the last item; otherwise it adds cellStart, the width
	 * still left, to cellY and the top offset.
	 */
	public final int getRowBottom()
	{
		if (isInSpan() && curState.end == items.size() - 1)
			return 0;
		return cellY + cellStart + cellTopOffset;
	}

	/**
	 * Scans forward from the shared cursor to the next breakpoint, accumulating into nextState;
	 * limit is never reset, so it stays a running total across rows.
	 */
	private void readNextRow()
	{
		nextState.spanStart = 0; nextState.columnIndex = 0;
		// A flags value of 9 marks a row with no explicit break type, and advanceTo only moves
		// past such rows.
		nextState.rowIndex  = 0; nextState.flags = 9;
		if (nextState.notes != null)
			nextState.notes.clear();
		boolean lastLineSeen = false, lastContentSeen = false, anyContentSeen = false;
		while (!lastLineSeen && itemCursor.hasNext())
		{
			final SizedItem item = (SizedItem) itemCursor.next();
			if (item.isPenalty())
			{
				lastContentSeen = false;
				// penalties of 1000 and more are skipped unless of break type 104
				if ((item.getPenalty() >= 1000) && (((LayoutPenalty)item).getBreakType() != '\u0068'))
					continue;
				// An accepted penalty ends the row; its width becomes spanStart and its penalty
				// value becomes columnIndex.
				lastLineSeen = true;
				LayoutPenalty hint = (LayoutPenalty)item;

				nextState.spanStart = hint.getWidth(); nextState.columnIndex = hint.getPenalty();
				if (hint.hasBreakType())
					nextState.flags = hint.getBreakType();
			}
			else if (item.isGlue())
			{
				// Glue right after content is a break: the row ends there without adding that
				// glue's width. Glue elsewhere counts, and glue before any content also goes into
				// rowIndex as leading space.
				if (lastContentSeen)
					lastLineSeen = true;
				else
				{
					nextState.limit += item.getWidth();
					if (!anyContentSeen)
						nextState.rowIndex += item.getWidth();
				}
				lastContentSeen = false;
			}
			else
			{
				if (TypeHelper.isInstance2(item, ListItemWithLabel.class) && ((ListItemWithLabel)item).hasNotes())
				{
					if (nextState.notes == null)
						nextState.notes = new com.belvovio.editor.internal.presentation.Collections.Generic.List<FloatingNote>();
					nextState.notes.addRange(((ListItemWithLabel)item).getNotes());
				}
				lastContentSeen = true;
				anyContentSeen = true;
				nextState.limit += item.getWidth();
			}
		}
		// end is the index of the item that closed the row, or of the last item when the list ran
		// out.
		nextState.end = itemCursor.nextIndex() - 1;
		// Example: cellX 5, limit 100, spanStart 3 and cellBottomOffset 4 give a height of 112.
		nextState.height = cellX + nextState.limit + nextState.spanStart + cellBottomOffset;
	}

	public final int getCurrentTop()
	{
		return curState.height;
	}

	public final int getContentBottom()
	{
		return cellX + contentEnd + topEdge + table.getEdgeInset(1);
	}

	/**
	 * Pulls rows into curState while the next one still fits within barLimit and the current row
	 * has no explicit break type, keeping curState's leading-space rowIndex across the copies.
	 */
	private void advanceTo(int barLimit)
	{
		if (curState.end < items.size() - 1)
		{
			while (nextState.height <= barLimit && curState.flags == 9)
			{
				int rowRest = curState.rowIndex;
				curState.copyFrom(nextState); curState.rowIndex = rowRest;
				// Stops without reading past the last item, so nextState stays the final row.
				if (nextState.end >= items.size() - 1)
					return;
				readNextRow();
			}
		}
	}

	public final void seekRow(int itemIndex)
	{
		advanceTo(itemIndex);
	}

	public final void seekPosition(int lineIx)
	{
		advanceTo(lineIx);
	}

	/**
	 * Moves only when beginRowAt has started the current row; past the last row it returns -1 and
	 * sets start to items.size(), so createCellInfo falls back to prevState.
	 */
	public final int moveNext()
	{
		if (isInSpan())
		{
			prevState.copyFrom(curState);
			if (curState.end >= items.size() - 1)
			{
				curState.start = items.size();
				return -1;
			}
			// The new row starts right after the previous row's last item.
			curState.copyFrom(nextState); curState.start = prevState.end + 1;
			nextState.start = curState.start;
			if (nextState.end < items.size() - 1)
				readNextRow();
		}
		return curState.height;
	}

	/**
	 * True only after beginRowAt has recorded the current row's limit; lineIndex starts at -1, so
	 * no row is started at first.
	 */
	private boolean isInSpan()
	{
		return lineIndex == curState.limit;
	}
	/**
	 * If the current row fits within barPos, marks it started and returns its break flags;
	 * otherwise returns 9.
	 */
	public final int beginRowAt(int barPos)
	{
		if (curState.height <= barPos)
		{
			this.lineIndex = curState.limit;
			// The width remaining after this row, less the next row's leading space.
			this.cellStart = contentEnd - lineIndex - nextState.rowIndex;
			return curState.flags;
		}
		return 9;
	}

	/**
	 * Swaps the bottom offset in both pending heights for the next row's inset, so the heights
	 * stay consistent without rereading any rows.
	 */
	public final void shiftRowDown()
	{
		rowCounter += 1;
		curState.height -= cellBottomOffset; nextState.height -= cellBottomOffset;
		cellBottomOffset = bottomEdge + table.getInsetAfter(rowCounter, 2);
		curState.height += cellBottomOffset; nextState.height += cellBottomOffset;
	}

	/**
	 * On the last row the current height switches to the table's final edge and suppressed is set;
	 * otherwise only cellY moves to the next row's before inset.
	 */
	public final void shiftEdge(int stateBound)
	{
		if (isLastRow(stateBound))
		{
			curState.height -= cellBottomOffset;
			cellBottomOffset = topEdge + table.getEdgeInset(1);
			curState.height += cellBottomOffset;
			suppressed = true;
		}
		else
		{
			cellY = rightEdge + table.getInsetBefore(rowCounter + 1, 2);
		}
	}
	public final boolean isFinalCellAt(int gridRow)
	{
		return curState.height <= gridRow && curState.end == items.size() - 1;
	}

	/**
	 * The first row uses the table's leading inset instead of cellY. A started row is described
	 * from curState, with offset as the width gained since prevState minus leading space;
	 * otherwise the part runs from curState.start to prevState.end with no offset.
	 */
	public final LinePart createCellInfo()
	{
		if (curState.end + 1 == items.size())
			borderStyle = table.getBreakOption();

		int cTop;
		if (curState.start == 0)
		{
			cTop = table.getInsetBefore(0, 1) + leftEdge;
		}
		else
			cTop = cellY;

		// Example: limits of 150 and 100 with a rowIndex of 10 give an offset of 40.
		int offset = curState.limit - curState.rowIndex - prevState.limit;

		if (isInSpan() && curState.start != items.size())
		{
			return new LinePart(table, curState.start, curState.end,
				suppressed, curState.rowIndex, offset, curState.spanStart,
				cellX, cTop, cellTopOffset, cellBottomOffset);
		}
		return new LinePart(table, curState.start, prevState.end,
			suppressed, 0, 0, prevState.spanStart,
			cellX, cTop, cellTopOffset, cellBottomOffset);
	}
	/**
	 * Moves the notes of a started row into the caller's list and clears them, so each note is
	 * handed over once.
	 */
	public final void collectPending(com.belvovio.editor.internal.presentation.Collections.Generic.List<FloatingNote> into)
	{
		if (isInSpan() && curState.notes != null)
		{
			into.addRange(curState.notes);
			curState.notes.clear();
		}
	}

	public final BreakOption getBorderStyle()
	{
		return borderStyle;
	}

	public final int getCellIndex()
	{
		// Picks the penalty value from curState or prevState on the same condition that
		// createCellInfo uses.
		return isInSpan() ? curState.columnIndex : prevState.columnIndex;
	}

	@Override public String toString()
	{
		return StringHelper.concat(new String[]{"Cell ", Int32.toStringValue(table.getRowIndex() + 1), ".", Int32.toStringValue(table.getColumnIndex() + 1)});
	}

	/**
	 * Filler box whose height itemHeight ignores.
	 */
	private static class SpacerItem extends Box
	{
		public SpacerItem(int maxWidth)
		{
			super(maxWidth, null, true);
		}
	}
}
