/*
 * Turns an AWT Stroke and Paint into a Pen2. The paint becomes the pen's brush, and the unwrapped
 * BasicStroke supplies width, caps, join, miter limit and dash settings. The dash lengths and
 * offset are divided by the line width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.device;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.TransformedNode;

import java.awt.BasicStroke;
import java.awt.Paint;
import java.awt.Stroke;

public class StrokeConverter {

	/**
	 * A TransformedNode is unwrapped to its inner stroke; either way the result is cast to
	 * BasicStroke, so other stroke types fail with a ClassCastException.
	 */
	public static com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2 convertStroke(Stroke stroke, Paint paint){

		com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2 pen = null;
		com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2 brush = PaintConverter.toPdfPaint(paint);
		BasicStroke basicStroke = null;
		if(stroke instanceof TransformedNode)
		{
			basicStroke = (BasicStroke)((TransformedNode)stroke).getStroke();
		}else{
			basicStroke = (BasicStroke)stroke;
		}

		pen = new com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2(brush, basicStroke.getLineWidth());
		// The single end cap of BasicStroke is applied to both ends of the pen.
		int cap = mapCap(basicStroke.getEndCap());
		pen.setStartCap(cap);
		pen.setEndCap(cap);
		pen.setLineJoin(mapJoin(basicStroke.getLineJoin()));
		pen.setMiterLimit(basicStroke.getMiterLimit());

		if(basicStroke.getDashArray() != null)
		{
			float[] pattern = new float[basicStroke.getDashArray().length];
			for(int i = 0; i < pattern.length; i++){

				pattern[i] = basicStroke.getDashArray()[i] / basicStroke.getLineWidth();
			}
			pen.setDashPattern(pattern);
			pen.setDashOffset(basicStroke.getDashPhase() / basicStroke.getLineWidth());
			pen.setDashCap(mapDashCap(basicStroke.getEndCap()));
		}
		return pen;
	}

	/**
	 * Round maps to 2, square to 1, and butt or any other value to 0.
	 */
	private static int mapCap(int cap)
	{
		switch(cap)
		{
			case BasicStroke.CAP_ROUND:
				return 2;
			case BasicStroke.CAP_SQUARE:
				return 1;
		}
		return 0;
	}

	/**
	 * Only round is kept for dash caps; every other cap maps to 0.
	 */
	private static int mapDashCap(int cap)
	{
		switch(cap)
		{
			case BasicStroke.CAP_ROUND:
				return 2;
		}
		return 0;
	}

	/**
	 * Round maps to 2, bevel to 1, and miter or any other value to 0.
	 */
	private static int mapJoin(int join)
	{
		switch(join)
		{
			case BasicStroke.JOIN_ROUND:
				return 2;
			case BasicStroke.JOIN_BEVEL:
				return 1;
		}
		return 0;
	}

}
