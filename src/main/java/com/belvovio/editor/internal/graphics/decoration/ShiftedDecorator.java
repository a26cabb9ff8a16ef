/*
 * Adapts TriangleEndShape to the Decorator interface by forwarding each render call to the
 * matching paint call of one shape built at construction.
 */
package com.belvovio.editor.internal.graphics.decoration;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.drawing.shape.TriangleEndShape;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;

import java.awt.geom.AffineTransform;

public class ShiftedDecorator implements Decorator
{
	/**
	 * Created once from the given width and transform and reused for every render call.
	 */
	private final TriangleEndShape shiftTransform;

	public ShiftedDecorator(float originWidth, AffineTransform transform)
	{
		shiftTransform = new TriangleEndShape(originWidth, transform);
	}

	@Override
	public void renderMirrored(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		shiftTransform.paintMirrored(sink, marginSet, regionSide);
	}

	@Override
	public void renderDirect(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		shiftTransform.paintDirect(sink, marginSet, regionSide);
	}
}
