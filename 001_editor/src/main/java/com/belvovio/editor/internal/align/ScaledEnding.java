/*
 * Builds a margin box symmetric about the origin from the perpendicular of (x, y), with halfWidth
 * scaled by scaleX horizontally and by scaleY vertically.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.render.margin.MarginBox;

public class ScaledEnding extends PathAlignment
{
	private float halfWidth;
	private float scaleX;
	private float scaleY;

	public ScaledEnding(float halfWidth, float scaleX, float scaleY)
	{
		this.halfWidth = halfWidth;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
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
			float length = (float)Math.sqrt(lengthSquared);
			// For (0, 2), halfWidth 3 and scaleX 2 the length is 2, which gives left 6 and top 0,
			// so right is -6.
			box.left = y * halfWidth * scaleX / length;
			box.top = -(x * halfWidth * scaleY / length);
		}
		box.right = -box.left;
		box.bottom = -box.top;
		return box;
	}
}
