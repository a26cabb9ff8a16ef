/*
 * Stores a rectangular grid of math elements as a list of row lists, each row created with the
 * same number of null cells. It also keeps per-column alignments and layout settings for gaps,
 * minimum width, justification and placeholder visibility. The constructor rejects fewer than one
 * row or column, fills each row through createRow and sets every column alignment to 2 through
 * setColumnsAlignment. The column count is read from the first row, so the row and column insert
 * and delete methods change every row alike, and deleteRow never removes the last row. getChildren
 * flattens the non-null cells row by row.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public final class MathMatrix extends MathElementBase implements IMathMatrix, ControlCharacterPropertiesProvider
{
	/**
	 * The outer list is indexed by row and each inner list by column. A null entry marks an empty
	 * cell.
	 */
	private final List<List<IMathElement>> rows;
	/**
	 * Holds one alignment value per column, sized to the column count given to the constructor and
	 * filled by setColumnsAlignment.
	 */
	private int[] columnAlignments;

	@Override
	public final int getRowCount()
	{
		return this.rows.size();
	}

	@Override
	public final int getColumnCount()
	{
		// Row 0 always exists because the constructor requires at least one row and deleteRow
		// refuses to remove the last one.
		return this.rows.get_Item(0).size();
	}

	private boolean privateHidePlaceholders;

	@Override
	public final boolean getHidePlaceholders()
	{
		return this.privateHidePlaceholders;
	}

	@Override
	public final void setHidePlaceholders(boolean value)
	{
		this.privateHidePlaceholders = value;
	}

	private int privateBaseJustification;

	@Override
	public final int getBaseJustification()
	{
		return this.privateBaseJustification;
	}

	@Override
	public final void setBaseJustification(int value)
	{
		this.privateBaseJustification = value;
	}

	private long privateMinColumnWidth;

	@Override
	public final long getMinColumnWidth()
	{
		return this.privateMinColumnWidth;
	}

	@Override
	public final void setMinColumnWidth(long value)
	{
		this.privateMinColumnWidth = value;
	}

	private int privateColumnGapRule;

	@Override
	public final int getColumnGapRule()
	{
		return this.privateColumnGapRule;
	}

	@Override
	public final void setColumnGapRule(int value)
	{
		this.privateColumnGapRule = value;
	}

	private long privateColumnGap;

	@Override
	public final long getColumnGap()
	{
		return this.privateColumnGap;
	}

	@Override
	public final void setColumnGap(long value)
	{
		this.privateColumnGap = value;
	}

	private int privateRowGapRule;

	@Override
	public final int getRowGapRule()
	{
		return this.privateRowGapRule;
	}

	@Override
	public final void setRowGapRule(int value)
	{
		this.privateRowGapRule = value;
	}

	private long privateRowGap;

	@Override
	public final long getRowGap()
	{
		return this.privateRowGap;
	}

	@Override
	public final void setRowGap(long value)
	{
		this.privateRowGap = value;
	}

	@Override
	public final IMathElement get_Item(int rowIndex, int columnIndex)
	{
		return this.rows.get_Item(rowIndex).get_Item(columnIndex);
	}

	@Override
	public final void set_Item(int rowIndex, int columnIndex, IMathElement value)
	{
		this.rows.get_Item(rowIndex).set_Item(columnIndex, value);
	}

	final PortionFormatHolder controlCharacterProperties;

	@Override
	public final PortionFormatHolder getControlCharacterProperties() { return controlCharacterProperties; }

	public MathMatrix(int rowCount, int columnCount)
	{
		if (rowCount < 1)
		{
			throw new ArgumentOutOfRangeException("rowCount");
		}

		if (columnCount < 1)
		{
			throw new ArgumentOutOfRangeException("columnCount");
		}

		rows = new List<List<IMathElement>>(rowCount);
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
		{
			rows.addItem(createRow(columnCount));
		}

		setHidePlaceholders(false);
		setBaseJustification(2);
		setMinColumnWidth(0);
		setColumnGapRule(0);
		// The rows must already exist at this point, because setColumnsAlignment checks its range
		// against getColumnCount, which reads row 0.
		columnAlignments = new int[columnCount];
		// The mask leaves the positive length unchanged for the long count parameter. With 3
		// columns this sets indices 0 to 2 to alignment 2.
		this.setColumnsAlignment(0, columnAlignments.length & 0xffffffffL, 2);

		controlCharacterProperties = new PortionFormatHolder();
	}

	@Override
	public final int getColumnAlignment(int columnIndex)
	{
		if (columnIndex < 0)
		{
			throw new ArgumentOutOfRangeException("columnIndex");
		}

		if (columnIndex >= getColumnCount())
		{
			throw new ArgumentOutOfRangeException("columnIndex");
		}

		return columnAlignments[columnIndex];
	}

	@Override
	public final void setColumnAlignment(int index, int alignment)
	{
		// This delegates with a count of one, so index must lie between 0 and the column count
		// minus 1, or setColumnsAlignment throws.
		setColumnsAlignment(index, 1, alignment);
	}

	@Override
	public final void setColumnsAlignment(int columnIndex, long columnsCount, int alignment)
	{

		if (columnIndex < 0 || columnIndex >= getColumnCount())
		{
			throw new ArgumentOutOfRangeException("columnIndex");
		}

		// The count is masked to its low 32 bits, so a count of -1 becomes 4294967295; the end
		// index then exceeds the column count and the call throws. For example, with 3 columns,
		// start 1 and count 2 give end 3 and pass, while start 2 and count 2 give end 4 and throw.
		if ((columnsCount & 0xffffffffL) < 0 || ((long)columnIndex + (columnsCount & 0xffffffffL) & 0xffffffffL) > getColumnCount())
		{
			throw new ArgumentOutOfRangeException("columnsCount");
		}

		// toIndex is exclusive. A count of 0 makes it equal to columnIndex, so the loop writes
		// nothing, although columnIndex must still name a valid column.
		long toIndex = ((long)columnIndex + (columnsCount & 0xffffffffL) & 0xffffffffL);

		for (int i = columnIndex; (i & 0xffffffffL) < toIndex; i++)
		{
			columnAlignments[i] = alignment;
		}
	}

	@Override
	public final void insertRowBefore(int rowIndex)
	{
		// The new row is sized from the current column count and filled with nulls, which keeps
		// the grid rectangular.
		rows.insertItem(rowIndex, createRow(getColumnCount()));
	}

	@Override
	public final void insertRowAfter(int rowIndex)
	{
		// Inserting before rowIndex + 1 places the new row directly below rowIndex.
		insertRowBefore(rowIndex + 1);
	}

	@Override
	public final void deleteRow(int rowIndex)
	{
		// Keeping at least one row preserves the row 0 that getColumnCount reads.
		if (getRowCount() == 1)
		{
			throw new InvalidOperationException("It is not allowed to delete the last existing row in the matrix");
		}

		rows.removeAt(rowIndex);
	}

	@Override
	public final void insertColumnBefore(int columnIndex)
	{
		Iterator<List<IMathElement>> rowIterator = rows.iterator();
		try
		{
			while (rowIterator.hasNext())
			{
				// Every row gets a null cell at the same index, so all rows stay equal in length.
				rowIterator.next().insertItem(columnIndex, null);
			}
		}
		finally
		{
			// iterators of the ported collections may need to be released
			if (TypeHelper.isInstanceOf(rowIterator, IDisposable.class))
			{
				((IDisposable)rowIterator).dispose();
			}
		}
	}

	@Override
	public final void insertColumnAfter(int columnIndex)
	{
		insertColumnBefore(columnIndex + 1);
	}

	@Override
	public final void deleteColumn(int columnIndex)
	{
		// At least one column must remain in every row.
		if (getColumnCount() == 1)
		{
			throw new InvalidOperationException("It is not allowed to delete the last existing column in the matrix");
		}

		Iterator<List<IMathElement>> rowIterator = rows.iterator();
		try
		{
			while (rowIterator.hasNext())
			{
				// The same index is removed from every row to keep the grid rectangular.
				rowIterator.next().removeAt(columnIndex);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(rowIterator, IDisposable.class))
			{
				((IDisposable)rowIterator).dispose();
			}
		}
	}

	@Override
	public final IMathElement[] getChildren()
	{
		// Two passes run over the grid. The first counts the non-null cells so the result array
		// can be sized exactly, and the second copies them row by row. For example, rows [a, null]
		// and [null, d] count 2 and return [a, d].
		int realElementsCount = 0;

		Iterator<List<IMathElement>> rowIterator = rows.iterator();
		try
		{
			while (rowIterator.hasNext())
			{
				Iterator<IMathElement> elementIterator = rowIterator.next().iterator();
				try
				{
					while (elementIterator.hasNext())
					{
						if (elementIterator.next() != null)
						{
							++realElementsCount;
						}
					}
				}
				finally
				{
					if (TypeHelper.isInstanceOf(elementIterator, IDisposable.class))
					{
						((IDisposable)elementIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(rowIterator, IDisposable.class))
			{
				((IDisposable)rowIterator).dispose();
			}
		}

		// A grid with only empty cells returns the inherited children value instead of a
		// zero-length array.
		if (realElementsCount == 0)
		{
			return children;
		}

		IMathElement[] result = new IMathElement[realElementsCount];

		int i = 0;
		Iterator<List<IMathElement>> resultRowIterator = rows.iterator();
		try
		{
			while (resultRowIterator.hasNext())
			{
				Iterator<IMathElement> elementIterator = resultRowIterator.next().iterator();
				try
				{
					while (elementIterator.hasNext())
					{
						IMathElement element = elementIterator.next();
						if (element != null)
						{
							result[i++] = element;
						}
					}
				}
				finally
				{
					if (TypeHelper.isInstanceOf(elementIterator, IDisposable.class))
					{
						((IDisposable)elementIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(resultRowIterator, IDisposable.class))
			{
				((IDisposable)resultRowIterator).dispose();
			}
		}

		return result;
	}

	private static List<IMathElement> createRow(int length)
	{
		// Each of the length cells is added as null so the row's size reaches length.
		// getColumnCount reads that size, and indexed get_Item and set_Item need it.
		List<IMathElement> row = new List<IMathElement>(length);
		for (int i = 0; i < length; i++)
		{
			row.addItem(null);
		}

		return row;
	}
}
