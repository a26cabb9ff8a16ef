/*
 * Supplies font measurements to the base evaluator by asking the font object for glyph and text
 * widths, and rounds values to points at a given precision.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.Evaluable;

class FontMetricsMeasurer extends BaseEvaluator
{
	FontMetricsMeasurer(
		boolean removeSpacesBetweenParagraphs,
		boolean[] hyphenation,
		float pageWidth,
		float pageHeight,
		GeometryAdjust geom,
		float orderInPT,
		double[] granularity)
	{
		super(removeSpacesBetweenParagraphs, hyphenation, pageWidth, pageHeight, geom, orderInPT, granularity);
	}

	@Override
	protected float toPoints(double value, float prec)
	{
		return MathUtil.round(value, prec);
	}

	@Override
	protected float measureIndex(Evaluable font, int glyphIndex, float fontSize) throws Exception
	{
		return font.widthAt(glyphIndex, fontSize);
	}

	@Override
	protected float measureText(Evaluable font, String text, float fontSize) throws Exception
	{
		return font.widthOf(text, fontSize);
	}

	@Override
	protected float measureFont(Evaluable tf, TextRunBuilder tb) throws Exception
	{
		// Tries a width lookup by font name and size first; any result of -1 or below falls back
		// to the base class's own measurement.
		float w = TextWidthCalc.measure(tb.font.getName(), tb.font.getDoubleSize());
		if (w > -1)
		{
			return w;
		}
		return super.measureFont(tf, tb);
	}
}
