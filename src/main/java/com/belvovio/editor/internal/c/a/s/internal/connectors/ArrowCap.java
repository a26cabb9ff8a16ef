/*
 * Start cap for line-end type 0x14. prepare computes handles from corner2 toward corner1, runs
 * findTriangleSegment over a saved copy of the first figure's forward and backward lists, and
 * trims the returned counts from the start of the live lists. finish restarts the stroke at any
 * found points, and draw appends the three-point path firstCorner, secondCorner, anchorPoint.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

public class ArrowCap extends TriangleConnector
{
	public ArrowCap(float size, PathSink shape, PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4)
	{
		super(size, shape, corner1, corner2, corner3, corner4);
	}
	
	@Override
	public void prepare()
	{
		computeTriangleHandles(this.corner2, this.corner1);

		this.firstSegment = findTriangleSegment(startSide.getForwardItems().iterator());
		this.secondSegment = findTriangleSegment(startSide.getBackwardItems().iterator());

		// The counts come from the copy taken at construction while the removals hit the live
		// figure, so the removals never disturb the lists the search iterated over.
		trimStart(shape.getFirstFigure().getForwardItems(), firstSegment.getCount());
		trimStart(shape.getFirstFigure().getBackwardItems(), secondSegment.getCount());
	}
	
	@Override
	public void finish()
	{
		if (firstSegment.getPoint() != null)
			shape.moveTo(firstSegment.getPoint().getX(), firstSegment.getPoint().getY());

		if (secondSegment.getPoint() != null)
			shape.lineTo(secondSegment.getPoint().getX(), secondSegment.getPoint().getY());
	}
	
	@Override
	public void draw()
	{
		shape.appendMoveTo(this.firstCorner.getX(), this.firstCorner.getY());
		shape.appendLineTo(this.secondCorner.getX(), this.secondCorner.getY());
		shape.appendLineTo(this.anchorPoint.getX(), this.anchorPoint.getY());
	}
}
