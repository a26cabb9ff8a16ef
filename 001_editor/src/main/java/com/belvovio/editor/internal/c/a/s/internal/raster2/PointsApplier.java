/*
 * Segment handler that renders a vertex array with the brush and then with the pen, each only when
 * it is set on the device context.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PathSegmentOperationBase;

public class PointsApplier extends PathSegmentOperationBase
{
	public PointsApplier(HandlerVisitor handler)
	{
		super(handler);
	}

	@Override
	protected void applySegments(Vector2[] verteces, DeviceContext dc)
	{
		RenderContext2 ctx = (RenderContext2)dc.getSurface();
		if (dc.getBrush() != null)
		{
			// The mode argument is 0 only when the ROP mode equals 1; any other value, for example
			// 2, passes 1.
			ctx.drawPointsWithMode(dc.getBrush(), verteces, dc.getRopMode() == 1L ? 0 : 1);
		}
		if (dc.getPen() != null)
		{
			ctx.fillPointArrayAlt(dc.getPen(), verteces);
		}
	}
}
