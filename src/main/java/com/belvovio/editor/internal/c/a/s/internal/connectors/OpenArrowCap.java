/*
 * End cap for line-end type 0x11. prepare computes handles from corner4 toward corner3, runs
 * findArcSegment from the ends of the saved last figure's forward and backward lists, and trims
 * that many items from the end of the live lists. finish joins the trimmed stroke to the found
 * points, and draw appends the outline A, B, D, C.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

public class OpenArrowCap extends ArcConnector
{
	public OpenArrowCap(float size, PathSink shape, PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4)
	{
		super(size, shape, corner1, corner2, corner3, corner4);
	}
	
	@Override
	public void prepare()
	{
		computeArcHandles(this.corner4, this.corner3);

		// The swaps exchange coordinates in place, so draw's A, B, D, C order runs over the
		// swapped values.
		swapPoints(cornerA, cornerC);
		swapPoints(cornerB, cornerD);

		this.firstSegment = findArcSegment(this.endSide.getForwardItems().descendingIterator());
		this.secondSegment = findArcSegment(this.endSide.getBackwardItems().descendingIterator());

		trimEnd(shape.getLastFigure().getForwardItems(), this.firstSegment.getCount());
		trimEnd(shape.getLastFigure().getBackwardItems(), this.secondSegment.getCount());
	}
	
	@Override
	public void finish()
	{
		if (this.firstSegment.getPoint() != null)
			this.shape.appendLineTo(this.firstSegment.getPoint().getX(), this.firstSegment.getPoint().getY());

		if (this.secondSegment.getPoint() != null)
			this.shape.lineToReverse(this.secondSegment.getPoint().getX(), this.secondSegment.getPoint().getY());
	}
	
	@Override
	public void draw()
	{
		shape.appendMoveTo(this.cornerA.getX(), this.cornerA.getY());
		shape.appendLineTo(this.cornerB.getX(), this.cornerB.getY());
		shape.appendLineTo(this.cornerD.getX(), this.cornerD.getY());
		shape.appendLineTo(this.cornerC.getX(), this.cornerC.getY());
	}
}
