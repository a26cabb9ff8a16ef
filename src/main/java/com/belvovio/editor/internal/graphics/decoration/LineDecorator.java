/*
 * Draws a closed triangle at the margin's start point. The mirrored call negates all four offsets,
 * which reflects the triangle through that point.
 */
package com.belvovio.editor.internal.graphics.decoration;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;

public class LineDecorator implements Decorator
{
	public LineDecorator()
	{
	}

	@Override
	public void renderMirrored(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		renderLine(sink, marginSet.startPoint.getX(), marginSet.startPoint.getY(),
			-marginSet.margin.offsetX1, -marginSet.margin.offsetY1, -marginSet.margin.offsetX2, -marginSet.margin.offsetY2);
	}

	@Override
	public void renderDirect(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		renderLine(sink, marginSet.startPoint.getX(), marginSet.startPoint.getY(),
			marginSet.margin.offsetX1, marginSet.margin.offsetY1, marginSet.margin.offsetX2, marginSet.margin.offsetY2);
	}

	private void renderLine(PathSink sink, float originX, float originY,
													float top1, float top2, float bottom1, float bottom2)
	{
		// The corners are the origin plus the first offset, the origin plus that offset turned a
		// quarter turn, and the origin plus the second offset; for example, offsets (2, 0) and (0,
		// -2) give (2, 0), (0, 2) and (0, -2).
		sink.moveTo(originX + top1, originY + top2);
		sink.lineTo2(originX - top2, originY + top1);
		sink.lineTo2(originX + bottom1, originY + bottom2);
		sink.closePath2();
	}
}
