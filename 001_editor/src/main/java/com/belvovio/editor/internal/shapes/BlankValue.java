/*
 * Represents a blank cell value as one shared object. It appends and prints as empty text, yields
 * null values, an empty cell range and a blank operand, and reports a default number type only for
 * numeric columns.
 */
package com.belvovio.editor.internal.shapes;

class BlankValue extends AbstractCalcValue
{
	/**
	 * This is the only instance because the constructor is private, so the identity checks in
	 * compareTo, equalsValue and matchOrNull treat every blank as equal.
	 */
	static final BlankValue INSTANCE = new BlankValue();

	private BlankValue()
	{

	}

	@Override
	public void appendTo(final StringBuilder builder, final FormulaStringBuilder fb)
	{
	}

	@Override
	public byte kind()
	{
		return 22;
	}

	@Override
	public int size()
	{
		return 5;
	}

	@Override
	public Object getValue()
	{
		return null;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public Object valueIn(final Area2 ctx)
	{
		return null;
	}

	@Override
	public NumberValue2 getTypeFor(final Area2 targetArea, final int columnIndex)
	{
		if (ChunkFactory.isNumeric(columnIndex))
		{
			return NumberValue2.DEFAULT;
		}

		return null;
	}

	@Override
	public CellRef getRangeIn(final Area2 area)
	{
		return CellRef.EMPTY;
	}

	@Override
	public BoolArrayItem getOperandIn(final Area2 area)
	{
		return BoolArrayItem.BLANK;
	}

	@Override
	public int compareTo(final Object obj)
	{
		// Any other object sorts after it; for example, compareTo(null) gives 1.
		return this == obj ? 0 : 1;
	}

	@Override
	public String toText(final FormulaStringBuilder offset)
	{
		return "";
	}

	@Override
	public String toString()
	{
		return "";
	}

	@Override
	public boolean equalsValue(final CellValue obj)
	{
		return obj == this;
	}

	@Override
	public CellValue matchOrNull(final CellValue obj)
	{
		return obj == this ? this : null;
	}
}
