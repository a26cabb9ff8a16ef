/*
 * Computes the margin box for curve-aligned endings under a sheared transform. The matrix offset
 * of the direction is negated, moved onto one fixed side of the direction line and doubled into
 * right and bottom, while left and top stay at zero.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.core.api.impl.internal.geometry.ConicMatrix;
import com.belvovio.editor.internal.core.api.impl.internal.geometry.Orientation2;
import com.belvovio.editor.internal.render.margin.MarginBox;

public class ReversedEnding extends PathAlignment
{
	private boolean straightPath;
	private ConicMatrix matrix;

	public ReversedEnding(boolean straightPath, ConicMatrix matrix)
	{
		this.straightPath = straightPath;
		this.matrix = matrix;
	}

	@Override
	public boolean isCurved()
	{
		return true;
	}

	@Override
	public MarginBox computeNormal(float x, float y)
	{
		MarginBox box = new MarginBox();
		float lengthSquared = x * x + y * y;
		box.left = 0F;
		box.top = 0F;
		if (lengthSquared == 0F)
		{
			box.right = 0F;
			box.bottom = 0F;
		}
		else
		{
			float[] offset = matrix.apply(x, y);
			float offsetX = -offset[0];
			float offsetY = -offset[1];
			PointF2 origin = new PointF2(0F, 0F);
			PointF2 direction = new PointF2(x, y);
			PointF2 target = new PointF2(offsetX, offsetY);
			// Orientation2 classifies the offset point against the line that runs from the origin
			// along (x, y).
			Orientation2.RenderOptions side = Orientation2.getOrientation(origin, direction, target);
			// flips the offset onto the side that matches the path direction
			if (!straightPath)
			{
				// Non-straight paths keep the offset only when it lies LEFT, and straight paths
				// only when it lies RIGHT; in every other case it is negated.
				if (side != Orientation2.RenderOptions.LEFT)
				{
					offsetX = -offsetX;
					offsetY = -offsetY;
				}
			}
			else if (side != Orientation2.RenderOptions.RIGHT)
			{
				offsetX = -offsetX;
				offsetY = -offsetY;
			}

			// Doubling mirrors OpenEnding, where right and bottom also span twice the half width.
			box.right = 2F * offsetX;
			box.bottom = 2F * offsetY;
		}

		return box;
	}
}
