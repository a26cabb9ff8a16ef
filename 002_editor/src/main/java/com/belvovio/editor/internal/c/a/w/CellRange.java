/*
 * Parses formula cell references into a rectangular range over a table and iterates its cells row
 * by row. A reference is an optional bookmark name followed by one cell or a from:to range.
 * tryParse matches the pattern and resolves the bookmark's table or the formula's parent table. It
 * then builds start and end bounds through createRange. The parsed reference travels back in the
 * Ref, and a FormulaResult is returned only when parsing must stop with a value or an error.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.PatternSearch;
import com.belvovio.editor.internal.cmap.RegexGroup;
import com.belvovio.editor.internal.cmap.RegexPattern;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.Iterator;

final class CellRange implements CellReference
{
	private CellBounds start;
	private CellBounds end;
	// Optional bookmark name, then a single cell (A1 or R1C1) or a "from:to" range.
	private static RegexPattern CELL_REFERENCE_PATTERN = new RegexPattern("^((\\w+)\\s+)?((([A-Z]+\\d+)|(R\\d+C\\d+))|(([A-Z]+|\\d+|[A-Z]+\\d+):([A-Z]+|\\d+|[A-Z]+\\d+)))$", 66);

	private CellRange(CellBounds start, CellBounds end)
	{
		this.start = start;
		this.end = end;
	}

	/**
	 * Returns null both when the text is not a reference and when it parsed successfully, so
	 * callers must check result for the reference. For example "A1:B3" takes the range branch
	 * using groups 8 and 9, while "Totals C2" first resolves the bookmark Totals.
	 */
	static FormulaResult tryParse(FormulaContext context, String text, boolean allowUnordered, Ref<CellReference> result) throws Exception
	{
		result.set(null);
		Table bookmarkTable = null;
		Table table;
		PatternSearch match;
		if (!(match = CELL_REFERENCE_PATTERN.match(text)).isSuccess())
		{
			return null;
		}
		else
		{
			RegexGroup group = null;
			if ((group = match.getGroups().get(2)).isSuccess())
			{
				Ref<Table> tableRef = new Ref<Table>(bookmarkTable);
				FormulaResult error = null;
				if ((error = CellRange.resolveBookmarkTable(context, group.getValue(), tableRef)) != null)
				{
					return error;
				}

				bookmarkTable = tableRef.get();
			}

			// A bookmark's table takes precedence over the table holding the formula. With
			// neither, table stays null.
			if (bookmarkTable != null)
			{
				table = bookmarkTable;
			}
			else
			{
				table = null;
				if (context.getParentTable() != null)
				{
					table = context.getParentTable();
				}
			}

			if ((group = match.getGroups().get(4)).isSuccess())
			{
				// A single cell becomes a one-cell range by using the same text for both ends.
				result.set(createRange(table, group.getValue(), group.getValue()));
			}
			else
			{
				if (match.getGroups().get(7).isSuccess())
				{
					result.set(createRange(table, match.getGroups().get(8).getValue(), match.getGroups().get(9).getValue()));
				}
			}

			if (result.get() == null)
			{
				// A cell text that fails to parse is an error only when a bookmark was given.
				// Otherwise the caller simply gets no reference.
				return bookmarkTable != null ? FormulaError.createError() : null;
			}
			else if (table == null)
			{
				return new FormulaError("!The Formula Not In Table");
			}
			else
			{
				// Reversed bounds, such as B3:A1, are an error unless allowUnordered is set.
				return !allowUnordered && !result.get().isValid() ? FormulaError.createError() : null;
			}
		}
	}

	private static FormulaResult resolveBookmarkTable(FormulaContext context, String bookmarkName, Ref<Table> tableRef) throws Exception
	{
		tableRef.set(null);
		Bookmark bookmark;
		if ((bookmark = FieldCodeHelper.findBookmark(context.getField(), bookmarkName)) == null)
		{
			return new FormulaError(MessageFormatter.format("!Undefined Bookmark, {0}", new Object[]{bookmarkName.toUpperCase()}));
		}
		else
		{
			Table startTable = (Table)bookmark.getBookmarkStart().getAncestor(5);
			Table endTable = (Table)bookmark.getBookmarkEnd().getAncestor(5);
			boolean startsInTable = false;
			if (startTable != null)
			{
				startsInTable = true;
			}

			boolean inTable = false;
			// When the start is outside any table, startTable is null, so an end whose owner table
			// is also null passes this check. Such a bookmark then yields the number 0 below
			// rather than the not-in-table error.
			if (endTable != null || bookmark.getBookmarkEnd().getOwnerTable() == startTable || bookmark.getBookmarkEnd().getPreviousNode().getOwnerTable() == startTable)
			{
				inTable = true;
			}

			if (!inTable)
			{
				return new FormulaError(MessageFormatter.format("!{0} Is Not In Table", new Object[]{bookmarkName}));
			}
			else if (!startsInTable)
			{
				return new FormulaNumber(0.0D);
			}
			else
			{
				tableRef.set(startTable);
				return null;
			}
		}
	}

	private static CellReference createRange(Table table, String first, String last)
	{
		// Start and end are parsed with 0 and Integer.MAX_VALUE as the third argument. If either
		// parse fails, the whole range is null.
		CellBounds from = CellBounds.parse(table, first, 0);
		CellBounds to = CellBounds.parse(table, last, 2147483647);
		return from != null && to != null ? new CellRange(from, to) : null;
	}

	@Override
	public final Iterator<Cell> iterator()
	{
		return new CellIterator(this);
	}

	@Override
	public final boolean isRange()
	{
		return true;
	}

	@Override
	public final boolean isValid()
	{
		return CellBounds.isOrdered(this.start, this.end);
	}

	@Override
	public final CellBounds getStart()
	{
		return this.start;
	}

	@Override
	public final CellBounds getEnd()
	{
		return this.end;
	}

	@Override
	public final FormulaResult getDefaultValue()
	{
		return new FormulaNumber(0.0D);
	}

	@Override
	public final boolean isTableReference()
	{
		return true;
	}

	/**
	 * hasNext does the advancing and next only returns the current cell, so each next must follow
	 * exactly one hasNext. Calling hasNext twice skips a cell. For range B2:C3 the order is B2,
	 * C2, B3, C3.
	 */
	static final class CellIterator implements Iterator
	{
		private CellReference range;
		private CellBounds cursor;
		private boolean started;

		CellIterator(CellReference range)
		{
			this.range = range;
		}

		@Override
		public final boolean hasNext()
		{
			try
			{
				boolean valid;
				if (this.started)
				{
					valid = this.cursor.moveColumn(1);
				}
				else
				{
					// The first call works on a copy, so the range's own start bound is never
					// moved.
					this.started = true;
					this.cursor = this.range.getStart().copy();
					valid = this.cursor.isValid();
				}

				if (valid && this.cursor.getColumn() <= this.range.getEnd().getColumn())
				{
					return true;
				}

				// Wrap to the start column of the next row that has it.
				this.cursor.setColumn(0);
				// Rows where the start column cannot be reached are skipped. The loop ends when
				// moveRow fails or passes the end row.
				do
				{
					if (!this.cursor.moveRow(1) || this.cursor.getRow() > this.range.getEnd().getRow())
					{
						return false;
					}
				}
				while (!this.cursor.moveColumn(this.range.getStart().getColumn()));

				return true;
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}

		private Cell currentCell()
		{
			// Before the first hasNext there is no cursor, so null is returned.
			return this.started ? this.cursor.getCell() : null;
		}

		@Override
		public final void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public final Object next()
		{
			return this.currentCell();
		}
	}
}
