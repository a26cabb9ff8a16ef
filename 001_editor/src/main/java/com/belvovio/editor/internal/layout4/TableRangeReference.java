/*
 * Parses a formula cell reference, an optional name followed by a single cell or a colon-separated
 * range, and serves the result as a sequence of cells. parseReference matches the pattern, takes
 * the table from a bookmark of that name or from the field's own table, builds the range with
 * createRange and reports problems as a returned ResultValue while handing the range back through
 * rng. CellIterator walks the rectangle from the top border to the bottom border, row by row.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MatchGroup;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.Iterator;

final class TableRangeReference implements CellSequence
{
	private CellReference startPosition;
	private CellReference endPosition;

	private TableRangeReference(CellReference startPosition, CellReference endPosition)
    {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

	/**
	 * Group 2 is the optional leading name, group 4 a single cell, and groups 6 and 7 the two ends
	 * of a range, each being letters, digits or letters then digits. For "Sales A1:B3" group 2 is
	 * Sales, group 6 is A1 and group 7 is B3.
	 */
	private static RegexPattern cellPattern = new RegexPattern(
			"^((\\w+)\\s+)?(([A-Z]+\\d+)|(([A-Z]+|\\d+|[A-Z]+\\d+):([A-Z]+|\\d+|[A-Z]+\\d+)))$", 66);

	/**
	 * Returns null both when the text is not a reference, leaving rng null, and on success, with
	 * rng set; a non-null result is an error or, from resolveBookmarkTable, a zero value.
	 */
	static ResultValue parseReference(FieldHandle field, String reference, boolean isSum, Ref<CellSequence> rng)
			throws Exception
	{
		ResultValue error;
		rng.set(null);
		RegexMatch match;
		if (!(match = cellPattern.match(reference)).isMatched())
		{
			return null;
		}

		Table bookmark = null;

		MatchGroup group;
		if ((group = match.getGroups().group(2)).isMatched())
		{
			Ref<Table> tempRef_bookmark = new Ref<Table>(bookmark);
			error = resolveBookmarkTable(field, group.getValue(), tempRef_bookmark);
			bookmark = tempRef_bookmark.get();
			if (error != null)
			{
				return error;
			}
		}

		Table table = null;
		if (bookmark != null)
		{
			table = bookmark;
		}
		else if (field.getParentTable() != null)
		{
			table = field.getParentTable();
		}

		MatchGroup rangeGroup;
		if ((rangeGroup = match.getGroups().group(4)).isMatched())
		{
			rng.set(TableRangeReference.createRange(table, rangeGroup.getValue(), rangeGroup.getValue()));
		}
		else if (match.getGroups().group(5).isMatched())
		{
			rng.set(
					TableRangeReference.createRange(table, match.getGroups().group(6).getValue(), match.getGroups().group(7).getValue()));
		}

		// No range was built: with a bookmark this is a syntax error, without one the text is just
		// not a cell reference.
		if (rng.get() == null)
		{
			if (bookmark != null)
			{
				return FieldError.syntaxError();
			}

			return null;
		}

		// A cell reference without a table is an error.
		if (table == null)
		{
			return new FieldError("!The Formula Not In Table");
		}

		// Outside a sum, only a range whose two ends are the same cell is accepted.
		if (!isSum && !rng.get().isLastInRow())
		{
			return FieldError.syntaxError();
		}

		return null;
	}

	/**
	 * Sets table to the table holding the bookmark start and returns null on success. If the start
	 * and end both lie outside tables and the end's getTable() gives null, that equals the null
	 * startTable, so hasEndTable is true and the result is zero rather than an error.
	 */
	private static ResultValue resolveBookmarkTable(FieldHandle field, String name, Ref<Table> table) throws Exception
	{
		table.set(null);
		Bookmark bookmark;
		if ((bookmark = BookmarkLookup.find(field.getField(), name)) == null)
		{
			// The bookmark name appears upper-cased in the message.
			return new FieldError(StringFormatter.format("!Undefined Bookmark, {0}", name.toUpperCase()));
		}

		Table startTable = (Table) bookmark.getBookmarkStart().getAncestor(5);
		Table endTable = (Table) bookmark.getBookmarkEnd().getAncestor(5);
		boolean hasStartTable = startTable != null;
		boolean hasEndTable = endTable != null || bookmark.getBookmarkEnd().getTable() == startTable || bookmark.getBookmarkEnd().getEnclosingNode().getTable() == startTable;
		if (!hasEndTable)
		{
			return new FieldError(StringFormatter.format("!{0} Is Not In Table", name));
		}
		if (!hasStartTable)
		{
			return new NumericFieldValue(0.0);
		}

		table.set(startTable);
		return null;
	}

	/**
	 * A single cell passes the same text for both ends; if either end fails to parse there is no
	 * range.
	 */
	private static CellSequence createRange(Table table, String startReference, String endReference)
	{
		CellReference startPos = CellReference.parse(table, startReference, 0);
		CellReference endPos = CellReference.parse(table, endReference, Integer.MAX_VALUE);
		if (startPos == null || endPos == null)
		{
			return null;
		}
		return new TableRangeReference(startPos, endPos);
	}

	@Override
	public final Iterator<Cell> iterator()
	{
		return new CellIterator(this);
	}

	@Override
	public final boolean isFirstInRow()
	{
		return true;
	}

	@Override
	public final boolean isLastInRow()
	{
		return CellReference.sameCell(this.startPosition, this.endPosition);
	}

	@Override
	public final CellReference getTopBorder()
	{
		return this.startPosition;
	}

	@Override
	public final CellReference getBottomBorder()
	{
		return this.endPosition;
	}

	@Override
	public final ResultValue getShading()
	{
		return new NumericFieldValue(0.0);
	}

	@Override
	public final boolean isMerged()
	{
		return true;
	}

	/**
	 * hasNext moves the cursor and next only reads the cell under it, so each next must follow a
	 * hasNext; a next before the first hasNext returns null.
	 */
	static final class CellIterator implements Iterator
	{
		private CellSequence range;
		private CellReference cursor;
		private boolean started;

		CellIterator(CellSequence range)
		{
			this.range = range;
		}

		@Override
		public final boolean hasNext()
		{
			try
			{
				boolean foundNewColumn;
				if (started)
				{
					foundNewColumn = cursor.offsetColumn(1);
				}
				else
				{
					started = true;
					cursor = range.getTopBorder().copy();
					foundNewColumn = cursor.isValid();
				}

				// Stays in the current row while the column does not pass the bottom border's
				// column.
				if (foundNewColumn && cursor.getColumn() <= range.getBottomBorder().getColumn())
				{
					return true;
				}

				// Otherwise returns to column 0 of the next row and offsets by the top border's
				// column. With a top border at row 0, column 1 and a bottom border at row 1,
				// column 2, the cells come out as (0,1), (0,2), (1,1), (1,2), and row 2 ends the
				// walk.
				for(cursor.setColumn(0);cursor.offsetRow(1) && cursor.getRow() <= range.getBottomBorder().getRow();)
					if (cursor.offsetColumn(range.getTopBorder().getColumn()))
						return true;
				return false;
			}
			catch (Exception e)
			{
				// Checked exceptions from the cursor are wrapped because hasNext cannot declare
				// them.
				throw new RuntimeException(e);
			}
		}

		private Cell currentCell()
		{
			if (!started)
				return null;
			return cursor.getCell();
		}

		@Override
		public final void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public final Object next()
		{
			return currentCell();
		}
	}
}
