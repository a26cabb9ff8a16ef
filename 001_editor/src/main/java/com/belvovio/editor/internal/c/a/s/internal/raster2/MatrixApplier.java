/*
 * Stroke-end handler that paints the outline of the given bounds, filling it first with the brush
 * and then with the pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.StrokeEndHandler;

public class MatrixApplier extends StrokeEndHandler
{
	public MatrixApplier(HandlerVisitor prev)
	{
		super(prev);
	}

	@Override
	protected void writeStrokeEnd(Rectangle2 bounds, DeviceContext dc)
	{
		RenderContext2 ctx = (RenderContext2)dc.getSurface();
		// Brush and pen are each optional and skipped when null. The brush goes first, so the
		// pen's output lands on top.
		if (dc.getBrush() != null)
		{
			ctx.fillPath(dc.getBrush(), bounds.getOutline());
		}
		if (dc.getPen() != null)
		{
			ctx.fillPath(dc.getPen(), bounds.getOutline());
		}
	}
}
