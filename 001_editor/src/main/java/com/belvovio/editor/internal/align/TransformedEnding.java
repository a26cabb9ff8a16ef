/*
 * Uses the ConicMatrix offset of (x, y) as the left and top edges and its negation as right and
 * bottom, which gives a box symmetric about the origin; a zero direction yields zeros.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.core.api.impl.internal.geometry.ConicMatrix;
import com.belvovio.editor.internal.render.margin.MarginBox;

public class TransformedEnding extends PathAlignment
{
	private ConicMatrix matrix;

	public TransformedEnding(ConicMatrix matrix)
	{
		this.matrix = matrix;
	}

	@Override
	public MarginBox computeNormal(float x, float y)
	{
		MarginBox box = new MarginBox();
		float lengthSquared = x * x + y * y;
		if (lengthSquared == 0F)
		{
			box.left = 0F;
			box.top = 0F;
		}
		else
		{
			float[] offset = matrix.apply(x, y);
			box.left = offset[0];
			box.top = offset[1];
		}
		box.right = -box.left;
		box.bottom = -box.top;
		return box;
	}
}
