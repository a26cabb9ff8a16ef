/*
 * Path handler that strokes each path it receives with the device context's current pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PathTypeHandler;

public class BrushApplier extends PathTypeHandler
{
	public BrushApplier(HandlerVisitor handler)
	{
		super(handler);
	}

	@Override
	protected void writePath(GraphicsPath2 path, DeviceContext dc)
	{
		// The surface must be a RenderContext2, or this cast throws ClassCastException.
		RenderContext2 ctx = (RenderContext2)dc.getSurface();
		ctx.drawStyled(dc.getPen(), path);
	}
}
