/*
 * Start cap for line-end type 0x12. prepare centres a circle of radius size on corner1, finds
 * where the saved first figure's forward and backward lists cross it, and trims that many items
 * from the start of the live lists. finish restarts the stroke at those points, and the inherited
 * draw appends the circle.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

public class RoundArrowCap extends RoundCapBase
{
	public RoundArrowCap(float size, PathSink shape, PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4)
	{
		super(size, shape, corner1, corner2, corner3, corner4);
	}
	
	@Override
	public void prepare()
	{
		setCapPoints(this.corner2, this.corner1);

		this.startHit = findEdgeCrossing(this.startSide.getForwardItems().iterator());
		this.endHit = findEdgeCrossing(this.startSide.getBackwardItems().iterator());

		trimStart(this.shape.getFirstFigure().getForwardItems(), this.startHit.getCount());
		trimStart(this.shape.getFirstFigure().getBackwardItems(), this.endHit.getCount());
	}
	
	@Override
	public void finish()
	{
		if (this.startHit.getPoint() != null)
			this.shape.moveTo(this.startHit.getPoint().getX(), this.startHit.getPoint().getY());

		if (this.endHit.getPoint() != null)
			this.shape.lineTo(this.endHit.getPoint().getX(), this.endHit.getPoint().getY());
	}
	
}
