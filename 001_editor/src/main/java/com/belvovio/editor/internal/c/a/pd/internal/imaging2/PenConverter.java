/*
 * Copies a source pen's settings onto a new Pen2 whose brush comes from BrushConverter, so any
 * brush kind BrushConverter rejects also makes pen conversion throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;

public class PenConverter
{
	public static Pen2 convertPen(DrawingPen sourcePen)
	{
		Pen2 outputPen = new Pen2(BrushConverter.convertBrush(sourcePen.getBrush()));
		outputPen.setWidth(sourcePen.getWidth());
		outputPen.setStartCap(sourcePen.getDashCap());
		outputPen.setEndCap(sourcePen.getEndCap());
		outputPen.setLineJoin(sourcePen.getLineJoin());
		outputPen.setMiterLimit(sourcePen.getMiterLimit());
		outputPen.setDashOffset(sourcePen.getDashOffset());
		outputPen.setDashCap(sourcePen.getStartCap());
		outputPen.setAlignment(sourcePen.getAlignment());
		outputPen.setDashStyle(sourcePen.getDashStyle());
		
		// dash style 5 carries a custom dash pattern
		if (sourcePen.getDashStyle() == 5)
		{
			outputPen.setDashPattern(sourcePen.getDashPattern());
		}
		
		// A compound array is copied only when it is non-empty and the alignment already set on
		// the output pen is not 1; otherwise the output pen keeps its own compound setting.
		if (sourcePen.getCompoundArray().length > 0 && outputPen.getAlignment() != 1)
		{
			outputPen.setCompoundArray(sourcePen.getCompoundArray());
		}
		
		return outputPen;
	}
}
