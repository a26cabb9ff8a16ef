package com.belvovio.editor.internal.function;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfFloat;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;

public class PointPair implements PdfSelf
{
	private PdfArray2 numbers;
	private int offset;

	/**
	 * Initializes a new instance of the PointPair class.
	 */
	public PointPair()
	{
		// The default pair is (0, 1).
		this.numbers = new PdfArray2();
		this.numbers.add(new PdfFloat(0.0F));
		this.numbers.add(new PdfFloat(1.0F));
		this.offset = 0;
	}

	/**
	 * Initializes a new instance of the PointPair class.
	 *
	 * @param numbers The numbers.
	 * @param offset The offset.
	 */
	public PointPair(PdfArray2 numbers, int offset)
	{
		this.numbers = numbers;
		// The offset counts pairs, not numbers: offset 2 reads elements 4 and 5.
		this.offset = offset;
	}

	@Override
	public final PdfNull self()
	{
		// The backing array itself stands for this object.
		return this.numbers;
	}

	/**
	 * Gets the x.
	 *
	 * @return The x.
	 */
	public final float getX()
	{
		return ((PdfNumber) this.numbers.getResolved(offset * 2)).getFloat();
	}

	/**
	 * Gets the y.
	 *
	 * @return The y.
	 */
	public final float getY()
	{
		return ((PdfNumber) this.numbers.getResolved((offset * 2) + 1)).getFloat();
	}
}
