/*
 * Draws a round end as a half circle of two cubic curves, centred on corner1 for the start
 * (inverted) and on a shifted corner3 for the end. prepare and finish do nothing, so the stroke is
 * not trimmed.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

public class CircleCap extends CapBase
{
	private boolean inverted;
	private PointF2 offset;
	private PointF2 direction;
	private int style;
	
	public CircleCap(boolean inverted, float size, PathSink shape, PointF2 corner1, PointF2 corner2,
					 PointF2 corner3, PointF2 corner4, PointF2 offset, PointF2 direction, int style)
	{
		super(size, shape, corner1, corner2, corner3, corner4);
		
		this.inverted = inverted;
		this.offset = offset;
		this.direction = direction;
		this.style = style;
	}
	
	@Override
	public void prepare() { }
	
	@Override
	public void finish() { }
	
	@Override
	public void draw()
	{
		if (this.inverted)
		{
			drawRoundEnd(this.corner1.getX(), this.corner1.getY(), -this.offset.getX(), -this.offset.getY());
		}
		else
		{
			// Style 2 shifts the centre one unit of direction sideways and style 3 shifts it two.
			// Example: style 3, direction (0,5) and corner3 (10,10) give centre (20,10).
			int lengthModifier = 0;

			if (this.style == 2)
                lengthModifier = 1;
            else if (this.style == 3)
                lengthModifier = 2;

			drawRoundEnd(this.corner3.getX() + lengthModifier * this.direction.getY(),
						this.corner3.getY() - lengthModifier * this.direction.getX(), this.direction.getX(), this.direction.getY());
		}
	}
	
	/**
	 * Draws from centre plus dir, through centre plus (-dirY, dirX), to centre minus dir, so dir
	 * sets both the radius and the orientation. With dir (0,5) around (20,10), the path runs
	 * (20,15), (15,10), (20,5).
	 */
	private void drawRoundEnd(float startX, float startY, float dirX, float dirY)
	{
		// Bezier control-point factor for approximating a quarter circle
		float c = 0.5522848f;
        this.shape.appendMoveTo(startX + dirX, startY + dirY);
        this.shape.appendLineTo(startX + dirX, startY + dirY);
        this.shape.cubicTo(startX + dirX,
						(startY + dirY),
						(startX + dirX) - c * dirY,
						(startY + dirY) + c * dirX,
						(startX - dirY) + c * dirX,
						(startY + dirX) + c * dirY,
						startX - dirY,
						startY + dirX);
        this.shape.cubicTo(startX - dirY,
						(startY + dirX),
						(startX - dirY) - c * dirX,
						(startY + dirX) - c * dirY,
						(startX - dirX) - c * dirY,
						(startY - dirY) + c * dirX,
						startX - dirX,
						startY - dirY);

	}
}
