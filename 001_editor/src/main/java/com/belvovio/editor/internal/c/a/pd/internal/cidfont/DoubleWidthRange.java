package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Consecutive indices, each with its own width, kept in order so that index i maps to position i
 * minus start.
 */
class DoubleWidthRange extends IndexRange
{
	/**
	 * The widths.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Double> widths = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Double>();
	/**
	 * The source object.
	 */
	private PdfArray2 source;

	/**
	 * Initializes a new instance of the DoubleWidthRange class.
	 * 
	 * @param from The start index.
	 * @param source The source PdfArray2.
	 */
	public DoubleWidthRange(int from, PdfArray2 source)
	{
		// The range length equals the source size. An empty array gives end = from - 1, so
		// contains is false everywhere.
		super(from, from + source.size() - 1);
		for (int i = 0; i < source.size(); i++)
			this.widths.addItem(source.getItem(i).asNumber().toDouble());
		this.source = source;
	}

	/**
	 * Gets the value at the index.
	 * 
	 * @param index The index.
	 * 
	 * @return The value.
	 * 
	 *         Always returns zero if the <paramref name="index"/> is not in
	 *         range.
	 */
	@Override
	public double getValue(int index)
	{
		// In a range starting at 10, index 12 reads position 2. Any index outside the range yields
		// 0.
		return contains(index) ? this.widths.get_Item(index - getStart()).doubleValue() : 0;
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
		// Any width is accepted here. Only the index must lie inside the range or directly next to
		// it.
		return getStart() - 1 == index || getEnd() + 1 == index || contains(index);
	}

	/**
	 * Creates the PDF objects required to represent this entry.
	 * 
	 * @return The PDF objects.
	 */
	@Override
	public PdfObject[] toPdfObjects()
	{
		GlyphProperty startObject = PdfObjectFactory.createInteger(getStart());
		// Output is the start number followed by an array created from the source together with
		// the current widths.
		double[] values = new double[this.widths.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = this.widths.get_Item(i);
		PdfArray2 arrayObject = PdfObjectFactory.createArray(this.source, values);
		return new PdfObject[] { startObject, arrayObject };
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
		// Prepending keeps the index-to-position mapping intact. An index already inside the range
		// is accepted but its stored width is left unchanged.
		if (getStart() - 1 == index)
		{
			start = index;
			this.widths.insertItem(0, value);
		}

		if (getEnd() + 1 == index)
		{
			end = index;
			this.widths.addItem(value);
		}
	}
}
