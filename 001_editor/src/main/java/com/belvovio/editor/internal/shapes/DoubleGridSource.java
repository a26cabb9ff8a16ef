/*
 * Exposes a jagged array of doubles as a matrix source, one row per inner array. Null inner arrays
 * are treated as empty rows, and each cell is wrapped as a number value on request.
 */
package com.belvovio.editor.internal.shapes;

class DoubleGridSource implements MatrixSource
{
	public DoubleGridSource(final double[][] values)
	{
		super();
		this.values = values;
	}

	@Override
	public int rowCount()
	{
		return this.values.length;
	}

	private final double[][] values;

	@Override
	public int maxColumnCount()
	{
		// The widest non-null row wins; an empty or all-null grid gives 0.
		int res = 0;
		for (double[] row : values)
		{
			if (row != null && row.length > res)
			{
				res = row.length;
			}
		}
		return res;
	}

	@Override
	public int columnCount(final int row)
	{
		return this.values[row] == null ? 0 : this.values[row].length;
	}

	@Override
	public Chunk getRow(final int row)
	{
		// A null row yields null rather than an empty chunk.
		return this.values[row] == null ? null : new DoubleChunk(this.values[row]);
	}

	@Override
	public int rowSpan(final int row)
	{
		return 1;
	}

	@Override
	public boolean isSameSource(final MatrixSource other)
	{
		// Sameness is array identity, not equal contents.
		return other instanceof DoubleGridSource && ((DoubleGridSource)other).values == this.values;
	}

	@Override
	public boolean isValueEqual(final int row, final int column, final CellValue value)
	{
		// Non-number values never match; numbers compare with ==, so NaN never matches itself.
		return value.isNumber() && ((NumberValue2)value).getNumber() == this.values[row][column];
	}

	@Override
	public CellValue getCell(final int row, final int column)
	{
		return new NumberValue2(this.values[row][column]);
	}

	@Override
	public Object getValue(final int row, final int column, Area2 area)
	{
		return this.values[row][column];
	}

	@Override
	public void appendValue(final int row, final int column, final StringBuilder text, final FormulaStringBuilder formulaSb)
	{
		text.append(this.values[row][column]);
	}
}
