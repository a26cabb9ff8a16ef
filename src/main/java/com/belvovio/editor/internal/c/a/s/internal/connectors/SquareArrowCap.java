/*
 * End cap for line-end type 0x12. prepare centres a circle of radius size on corner3, finds where
 * the saved last figure's forward and backward lists cross it, and trims that many items from the
 * end of the live lists. finish joins the trimmed stroke to those points, and the inherited draw
 * appends the circle.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

public class SquareArrowCap extends RoundCapBase
{
	public SquareArrowCap(float size, PathSink shape, PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4)
	{
		super(size, shape, corner1, corner2, corner3, corner4);
	}
	
	@Override
	public void prepare()
	{
		setCapPoints(this.corner4, this.corner3);

		this.startHit = findEdgeCrossing(this.endSide.getForwardItems().iterator());
                this.endHit = findEdgeCrossing(this.endSide.getBackwardItems().iterator());

		trimEnd(this.shape.getLastFigure().getForwardItems(), this.startHit.getCount());
		trimEnd(this.shape.getLastFigure().getBackwardItems(), this.endHit.getCount());
	}
	
	@Override
	public void finish()
	{
		if (this.startHit.getPoint() != null)
			this.shape.appendLineTo(this.startHit.getPoint().getX(), this.startHit.getPoint().getY());

		if (this.endHit.getPoint() != null)
			this.shape.lineToReverse(this.endHit.getPoint().getX(), this.endHit.getPoint().getY());
	}
	
}
