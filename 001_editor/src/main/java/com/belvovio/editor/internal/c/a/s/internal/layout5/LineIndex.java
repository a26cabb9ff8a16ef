/*
 * Stores laid-out rows of render items together with a running total of item widths per row. A
 * shared LinePosition cursor (offset, row, cell) is moved by the measuring and splitting methods.
 * addLines appends rows with their cumulative offsets and records the first row added since
 * resetDirty. advanceWidth and seekWidth push the cursor forward as far as a width budget allows,
 * at item or whole-row granularity. splitHorizontal and splitVertical use the offsets to chain new
 * boxes through a PptStream each time the budget runs out.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.c.a.s.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;

public class LineIndex
{
	/**
	 * offsets.get_Item(i) is the cumulative width through row i, so both lists keep equal length.
	 * Both stay null until the first addLines.
	 */
	private List<List<RenderContext2>> rows = null;
	private List<Integer> offsets = null;

	private boolean dirty = false;
	/**
	 * Index of the first row added since the index last became dirty.
	 */
	private int dirtyStart = 0;
	private LayoutInset host = null;
	private LinePosition position;

	public LineIndex(LayoutInset host)
	{
		this.host = host;
		position = new LinePosition(this);
	}

	public final void clear()
	{
		rows = null;
		offsets = null;
		dirty = false;
		dirtyStart = 0;
		position.reset();
	}

	public final LinePosition getPosition()
	{
		return position;
	}

	public final LayoutInset getHost()
	{
		return host;
	}

	public final int getLastOffset()
	{
		return offsets == null || offsets.size() == 0 ? 0 : offsets.get_Item(offsets.size() - 1);
	}

	public final boolean hasLines()
	{
		return rows == null ? false : rows.size() > 0;
	}

	public final void resetDirty()
	{
		dirty = false;
	}

	public final boolean isDirty()
	{
		return dirty;
	}

	public final void addLines(List<List<RenderContext2>> lines)
	{
		if (rows == null)
		{
			rows = new List<List<RenderContext2>>();
			offsets = new List<Integer>();
		}

		// Only the first batch after a reset records dirtyStart; later batches keep it.
		if (!dirty)
		{
			dirty = true;
			dirtyStart = rows.size();
		}

		BidirectionalCursor cursor = new ListCursor<List<RenderContext2>>(lines);

		while (cursor.hasNext())
		{
			List<RenderContext2> currentRow = (List<RenderContext2>) cursor.next();

			LayoutAdjuster.adjust(currentRow);

			int lineOffset = 0;
			rows.addItem(currentRow);

			// Tally the offset for the current row.
			BidirectionalCursor rowCursor = new ListCursor<RenderContext2>(currentRow);
			while (rowCursor.hasNext())
			{
				LineItem item = (LineItem) rowCursor.next();
				// Only stretchable and fixed-width items add width. With a previous total of 100,
				// items 20 stretch, 30 fixed and a penalty item give 150.
				if (item.isStretchable() || item.isFixedWidth())
				{
					lineOffset += item.getWidth();
				}
			}

			// getLastOffset still returns the previous total here, because this row's entry is not
			// yet added.
			offsets.addItem(getLastOffset() + lineOffset);
		}
	}

	public final void setPosition(LinePosition pos)
	{
		// Copies the fields so the shared cursor object is never replaced.
		position.offset = pos.offset;
		position.cell = pos.cell;
		position.row = pos.row;
	}

	public final boolean hasNextLine()
	{
		return position.offset < getLastOffset();
	}

	public final int getRemainingLines()
	{
		return rows.size() - 1 - position.row;
	}

	public final boolean hasNextSegment()
	{
		return position.cell < rows.get_Item(position.row).size() - 1;
	}

	public final List<RenderContext2> getRow(int index)
	{
		return rows == null ? null : rows.get_Item(index);
	}

	/**
	 * origin's row, cell and offset are all read before position is written, so origin may be
	 * position itself. A max of 0 or less moves only the offset, to origin's offset.
	 */
	public final int advanceWidth(LinePosition origin, int max, boolean borderCross)
	{
		if (max <= 0)
		{
			position.offset = origin.getOffset();
			return 0;
		}

		int width = 0;
		boolean firstWidth = false;
		// Scanning starts one cell past origin. A row of -1 or the last cell of a row wraps to
		// cell 0 of the next row.
		int row = origin.row;
		int cell = origin.cell;

		// Advance the cell point by one.
		if (row == -1 || cell == rows.get_Item(row).size() - 1)
		{
			row++;
			cell = 0;
		}
		else
		{
			cell++;
		}

		// Iterate forward.
		if (rows.size() - 1 > row)
		{
			// Jump to the first row added since the index became dirty.
			if (!borderCross && isDirty() && dirtyStart > 0)
			{
				// Without border crossing, the count jumps to the end of the row before
				// dirtyStart.
				width = offsets.get_Item(dirtyStart - 1) - origin.offset;
				row = dirtyStart;
				cell = 0;
			}

			// Skip whole rows that fit.
			while (offsets.get_Item(row) - origin.offset <= max)
			{
				// When whole rows fit, firstWidth is set, so the first pass below already saves
				// this width, with finalCell -1.
				width = offsets.get_Item(row) - origin.offset;
				firstWidth = true;
				row++;
				cell = 0;
			}
		}

		BidirectionalCursor cursor = new ListCursor<RenderContext2>(rows.get_Item(row), cell);

		int fittedWidth = 0;
		int finalCell = -1;
		int breakCell = -1;
		// Each pass scans to the next break opportunity. A later pass saves the width already
		// reached, which still fits, together with its break cell. Breaks are a fixed-width item
		// after a stretchable one, or another item with penalty below 1000; items with penalty
		// 1000 or more are passed over.
		while (!firstWidth || width <= max)
		{
			if (!firstWidth)
			{
				firstWidth = true;
			}
			else
			{
				fittedWidth = width;
				finalCell = breakCell;
			}

			int borderActive = 0;

			while (cursor.hasNext())
			{
				LineItem border = (LineItem) cursor.next();

				if (border.isStretchable())
				{
					borderActive = 1;
					width += border.getWidth();
				}
				else if (border.isFixedWidth())
				{
					if (borderActive != 0)
					{
						// The fixed-width item that ends a stretch is not counted.
						breakCell = cursor.previousIndex();
						break;
					}

					borderActive = 0;
					width += border.getWidth();
				}
				else if (border.getPenalty() < 1000)
				{
					breakCell = cursor.previousIndex();
					break;
				}
			}

		}

		if (firstWidth == false)
		{
			fittedWidth = 0;
		}
		else if (fittedWidth > 0)
		{
			// A finalCell of -1 means the fit ended on a row boundary, so the cursor goes to the
			// last cell of the previous row.
			position.row = finalCell == -1 ? row - 1 : row;
			position.cell = finalCell == -1 ? rows.get_Item(position.row).size() - 1 : finalCell;
		}

		position.offset = origin.getOffset() + fittedWidth;
		return fittedWidth;
	}

	public final int seekWidth(LinePosition origin, int max)
	{
		int width = 0;
		int i;
		// Whole rows only. Origin offset 100, later offsets 150, 220, 300 and max 130 fit up to
		// 220, giving width 120.
		for (i = origin.row + 1; i < rows.size() && offsets.get_Item(i) - origin.offset <= max; i++)
		{
			width = offsets.get_Item(i) - origin.offset;
		}

		// If no row fits, the row stays origin.row and the offset is unchanged; the cell is never
		// changed.
		position.row = i - 1;
		position.offset = origin.offset + width;
		return width;
	}

	public final void moveToEnd()
	{
		position.offset = getLastOffset();
		position.row = rows.size() - 1;
		// Requires at least one row.
		position.cell = rows.get_Item(position.row).size() - 1;
	}

	public final void removeLines(List<List<RenderContext2>> lines)
	{
		// Removes as many trailing rows as lines holds, without looking at its contents. The dirty
		// state is left as it is.
		for (int i = 0; i < lines.size(); i++)
		{
			rows.removeAt(rows.size() - 1);
			offsets.removeAt(offsets.size() - 1);
		}
	}

	public final void splitHorizontal(BorderedBox parent, PptStream writer, int max)
	{
		position.offset = parent.startPoint.getOffset();
		position.row = parent.startPoint.getRow();
		position.cell = parent.startPoint.getCell();

		int width = 0;
		BorderedBox currentAtom = parent;
		int remaining = max;

		while (position.offset < getLastOffset())
		{
			// The rest of the current row fits, so it is consumed whole and the cursor goes to the
			// row's last cell.
			if (offsets.get_Item(position.row) - position.offset <= remaining)
			{
				remaining -= offsets.get_Item(position.row) - position.offset;
				position.offset = offsets.get_Item(position.row);
				position.cell = rows.get_Item(position.row).size() - 1;
				continue;
			}

			// The cursor itself serves as origin. borderCross true disables the jump to dirty
			// rows.
			width = advanceWidth(position, remaining, true);

			if (width <= 0)
			{
				// Nothing fits: start a new box with the full width.
				remaining = max;
			}
			else
			{
				remaining -= width;
				continue;
			}

			// Chains a new box after currentAtom with the paint flag one higher, sized from
			// currentAtom's start offset to the cursor.
			BorderedBox newAtom = (BorderedBox)writer.createBox(parent.owner, currentAtom.paintFlag + 1, 1, position.offset - currentAtom.startPoint.getOffset(), 0, 0, 0.0, 0, 0, 0, 0.0, currentAtom);

			writer.addBox(newAtom.paintFlag, newAtom);
			writer.updateBox(currentAtom.paintFlag, currentAtom);

			currentAtom = newAtom;
		}

		// The last box covers everything up to the final offset.
		BorderedBox newAtom = (BorderedBox)writer.createBox(parent.owner, currentAtom.paintFlag + 1, 1, getLastOffset() - currentAtom.startPoint.getOffset(), 0, 0, 0.0, 0, 0, 0, 0.0, currentAtom);
		writer.addBox(newAtom.paintFlag, newAtom);
		writer.updateBox(currentAtom.paintFlag, currentAtom);
	}

	public final void splitVertical(BorderedBox parent, PptStream writer, int max)
	{
		position.offset = parent.endPoint.getOffset();
		position.row = parent.endPoint.getRow();

		BorderedBox currentAtom = parent;
		int remaining = max;

		while (position.offset < getLastOffset())
		{
			// Consumes whole rows while the next row's cumulative offset fits the remaining
			// budget.
			if (offsets.get_Item(position.row + 1) - position.offset <= remaining)
			{
				position.row++;
				remaining -= offsets.get_Item(position.row) - position.offset;
				position.offset = offsets.get_Item(position.row);
				continue;
			}

			// Order grows by 10000 per row spanned: order 5 with cursor row 7 and end row 4 gives
			// 30005.
			BorderedBox newAtom = (BorderedBox)writer.createBox(parent.owner, currentAtom.paintFlag + 1, 1, position.offset - currentAtom.endPoint.getOffset(), 0, 0, 0.0, 0, 0, 0, currentAtom.order + (position.row - currentAtom.endPoint.row) * 10000, currentAtom);

			writer.addBox(newAtom.paintFlag, newAtom);
			writer.updateBox(currentAtom.paintFlag, currentAtom);

			currentAtom = newAtom;
			remaining = max;
		}

		BorderedBox newAtom = (BorderedBox)writer.createBox(parent.owner, currentAtom.paintFlag + 1, 1, getLastOffset() - currentAtom.endPoint.getOffset(), 0, 0, 0.0, 0, 0, 0, currentAtom.order + (position.row - currentAtom.endPoint.row) * 10000, currentAtom);
		writer.addBox(newAtom.paintFlag, newAtom);
		writer.updateBox(currentAtom.paintFlag, currentAtom);
	}
}
