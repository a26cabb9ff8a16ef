package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * A run of consecutive indices that all share one width. It is written out as the triple start,
 * end, width.
 */
class ConstantWidthRange extends IndexRange
{
	/**
	 * The constant width.
	 */
	private double constantWidth;

	/**
	 * Initializes a new instance of the ConstantWidthRange class.
	 * 
	 * @param from The start index.
	 * @param to The end index.
	 * @param constantWidth The constant width of the range.
	 */
	public ConstantWidthRange(int from, int to, double constantWidth)
	{
		super(from, to);
		this.constantWidth = constantWidth;
	}

	/**
	 * Gets the value at the index.
	 * 
	 * @param index The index.
	 * 
	 * @return The width value.
	 * 
	 *         Always returns zero if the <paramref name="index"/> is not in
	 *         range.
	 */
	@Override
	public double getValue(int index)
	{
		// Outside start..end the result is 0, so an absent index cannot be told apart from a
		// stored width of zero.
		return contains(index) ? this.constantWidth : 0;
	}

	/**
	 * Determines if a new <paramref name="value"/> can be applied at the given
	 * <paramref name="index"/>.
	 * 
	 * @param index The index.
	 * @param value The new value.
	 * 
	 * @return True if the <paramref name="value"/> can be applied at the given
	 *         <paramref name="index"/>.
	 */
	@Override
	public boolean canAssign(int index, double value)
	{
		// The value must equal the shared width within the 0.1 tolerance of NumberFormatter.areClose.
		// The index must lie inside the range or touch it, so a range 10..12 accepts indices 9
		// through 13.
		return NumberFormatter.areClose(this.constantWidth, value, 0.1) &&
			(
				getStart() - 1 == index ||
				getEnd() + 1 == index ||
				contains(index)
			);
	}

	/**
	 * Creates the PDF objects required to represent this entry.
	 * 
	 * @return The PDF objects.
	 */
	@Override
	public PdfObject[] toPdfObjects()
	{
		return new PdfObject[] {
			PdfObjectFactory.createInteger(getStart()),
			PdfObjectFactory.createInteger(getEnd()),
			PdfObjectFactory.createReal(constantWidth),
		};
	}

	/**
	 * Applies a new <paramref name="value"/> to the given <paramref name="index"/>.
	 * 
	 * @param index The index.
	 * @param value The new value.
	 * 
	 *             The <paramref name="value"/> must be verified before it is
	 *             applied.
	 */
	@Override
	protected void assign(int index, double value)
	{
		// Only an index next to the range moves a bound. An index already inside needs no change
		// because the width is shared.
		if (getStart() - 1 == index)
			start = index;
		if (getEnd() + 1 == index)
			this.end = index;
	}
}
