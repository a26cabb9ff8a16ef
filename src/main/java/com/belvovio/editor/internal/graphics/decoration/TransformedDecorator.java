/*
 * Adapts OffsetLineEndDrawer to the Decorator interface by building one drawer from the given
 * width and transform and handing it the same sink, margin data and side on each render call.
 */
package com.belvovio.editor.internal.graphics.decoration;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.drawing.shape.OffsetLineEndDrawer;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;

import java.awt.geom.AffineTransform;

public class TransformedDecorator implements Decorator
{
	/**
	 * Built once in the constructor and shared by both render methods.
	 */
	private final OffsetLineEndDrawer transformer;

	public TransformedDecorator(float originWidth, AffineTransform transform)
	{
		transformer = new OffsetLineEndDrawer(originWidth, transform);
	}

	@Override
	public void renderMirrored(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		transformer.paintMirrored(sink, marginSet, regionSide);
	}

	@Override
	public void renderDirect(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		transformer.paintMirrored(sink, marginSet, regionSide);
	}
}
