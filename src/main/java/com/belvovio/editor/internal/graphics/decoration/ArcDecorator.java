/*
 * Draws a rounded decoration at the margin's start point as two quarter-circle Bezier curves, then
 * closes it. The mirrored call negates all four offsets, which reflects the shape through that
 * point.
 */
package com.belvovio.editor.internal.graphics.decoration;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;

public class ArcDecorator implements Decorator
{
	public ArcDecorator()
	{
	}

	@Override
	public void renderMirrored(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		renderArc(sink, marginSet.startPoint.getX(), marginSet.startPoint.getY(),
				-marginSet.margin.offsetX1, -marginSet.margin.offsetY1, -marginSet.margin.offsetX2, -marginSet.margin.offsetY2);
	}

	@Override
	public void renderDirect(PathSink sink, MarginData marginSet, Region2.RegionSide regionSide)
	{
		renderArc(sink, marginSet.startPoint.getX(), marginSet.startPoint.getY(),
				marginSet.margin.offsetX1, marginSet.margin.offsetY1, marginSet.margin.offsetX2, marginSet.margin.offsetY2);
	}

	// 0.5522848F is the Bezier control point factor for a quarter circle
	private void renderArc(PathSink sink, float originX, float originY,
												 float top1, float top2, float bottom1, float bottom2)
	{
		// The first curve runs from the origin plus the first offset to that offset turned a
		// quarter turn; for example, (1, 0) ends at (0, 1), with controls (1, 0.552) and (0.552,
		// 1).
		sink.moveTo(originX + top1, originY + top2);
		sink.curveTo2(originX + top1 - 0.5522848F * top2, originY + top2 + 0.5522848F * top1,
				originX - top2 + 0.5522848F * top1, originY + top1 + 0.5522848F * top2,
				originX - top2, originY + top1);
		// The second curve's controls assume a start at the second offset turned a quarter turn
		// the other way, and the curve ends at the second offset. When the second offset equals
		// the first one negated, the two arcs join into a half circle.
		sink.curveTo2(originX + bottom2 + 0.5522848F * bottom1, originY - bottom1 + 0.5522848F * bottom2,
				originX + bottom1 + 0.5522848F * bottom2, originY + bottom2 - 0.5522848F * bottom1,
				originX + bottom1, originY + bottom2);
		sink.closePath2();
	}
}
