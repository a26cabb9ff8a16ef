/*
 * Rounded-rectangle handler that draws the outline with the brush through the mode-aware call,
 * then with the pen through the plain styled draw.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.RoundedRectOperation;

public class PenApplier extends RoundedRectOperation
{
	public PenApplier(HandlerVisitor handler)
	{
		super(handler);
	}

	@Override
	protected void applyRoundedRect(GraphicsPath2 outline, DeviceContext dc)
	{
		RenderContext2 ctx = (RenderContext2)dc.getSurface();
		// Either tool may be null and is then skipped. When both are set, the pen is drawn second,
		// over the brush.
		if (dc.getBrush() != null)
		{
			ctx.drawStyledWithMode(dc.getBrush(), outline);
		}
		if (dc.getPen() != null)
		{
			ctx.drawStyled(dc.getPen(), outline);
		}
	}
}
