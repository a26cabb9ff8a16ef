/*
 * Gives FloatOperator four values built from a character width and a glyph run width, passing the
 * rtl flag on unchanged.
 */
package com.belvovio.editor.internal.layout4;

final class CenteredCombiningMark extends FloatOperator
{
	public CenteredCombiningMark(boolean rtl)
	{
		super(rtl);
	}

	@Override
	protected final float computeAdd(float charWidth, float glyphRunWidth)
	{
		// With charWidth 10 and a run 4 wide this gives 8, and computeMultiply gives 12.
		return charWidth - (float)glyphRunWidth / 2;
	}

	@Override
	protected final float computeSubtract(float charWidth, float glyphRunWidth)
	{
		return charWidth;
	}

	@Override
	protected final float computeMultiply(float charWidth, float glyphRunWidth)
	{
		return charWidth + (float)glyphRunWidth / 2;
	}

	@Override
	protected final float computeDivide(float charWidth, float glyphRunWidth)
	{
		return glyphRunWidth;
	}
}
