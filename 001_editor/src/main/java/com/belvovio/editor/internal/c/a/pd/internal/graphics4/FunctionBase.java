package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.BrushPatternBase;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * Base for PDF function objects: validates and writes the FunctionType, Domain and Range entries.
 */
public abstract class FunctionBase extends BrushPatternBase
{
	// Number of function inputs.
	private final int inputCount;

	// Number of function outputs.
	private final int outputCount;

	// Array pairs of numbers (one pair for each function input).
	private final float[] domain;

	// Array pairs of numbers (one pair for each function output).
	private final float[] range;

	/**
	 * Arrays are checked against the input and output counts, then stored by reference, not
	 * copied.
	 */
	public FunctionBase(DocumentContext writer, int inputCount, int outputCount, float[] domain, float[] range)
	{
		super(writer);
		this.inputCount = inputCount;
		this.outputCount = outputCount;
		float[] source = domain;
		validateRanges(source, this.getInputCount());
		this.domain = source;
		source = range;
		validateRanges(source, this.getOutputCount());
		this.range = source;
	}

	// Check Min/Max pairs.
	private static void validateRanges(float[] ranges, int count)
	{
		// Check the input length.
		if (ranges.length % count != 0)
		{
			// The check only requires a multiple of count. A count of 0 throws ArithmeticException
			// here.
			throw new ArgumentException2("Incorrect array dimension.");
		}

		// Check the interval.
		for (int i = 0; i < count; i += 1)
		{
			// Equal min and max pass; only min strictly greater than max is rejected.
			if (ranges[2 * i] > ranges[(2 * i) + 1])
			{
				throw new ArgumentException2("Min is greater than Max.");
			}
		}
	}

	@Override
	public void writeTo(PdfWriter writer)
	{
		// The common function entries are written before the subclass entries.
		writer.writeEntry("/FunctionType", getFunctionType());
		writer.writeEntry("/Domain", domain);
		writer.writeEntry("/Range", range);
		super.writeTo(writer);
	}

	public float[] getDomain()
	{
		return domain;
	}

	public float[] getRange()
	{
		return range;
	}

	public int getInputCount()
	{
		return inputCount;
	}

	public int getOutputCount()
	{
		return outputCount;
	}

	/**
	 * Subclasses return the PDF function type number written to /FunctionType.
	 */
	protected abstract int getFunctionType();
}
