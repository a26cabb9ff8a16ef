/*
 * Computes the margin box for curve-aligned endings under a scale-only transform. left and top
 * stay at zero, while right and bottom hold twice the scaled unit perpendicular of (x, y) times
 * halfWidth.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.render.margin.MarginBox;

public class OpenEnding extends PathAlignment
{
	private float halfWidth;
	private boolean straightPath;
	private float scaleX;
	private float scaleY;

	public OpenEnding(float halfWidth, boolean straightPath, float scaleX, float scaleY)
	{
		this.halfWidth = halfWidth;
		this.straightPath = straightPath;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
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
		if (lengthSquared == 0F)
		{
			box.left = 0F;
			box.top = 0F;
			box.right = 0F;
			box.bottom = 0F;
		}
		else
		{
			float length = (float)Math.sqrt(lengthSquared);
			box.left = 0F;
			box.top = 0F;
			// For (3, 4) with halfWidth 1 and unit scales the length is 5, so right is 1.6 and
			// bottom is -1.2. Non-straight paths flip both signs.
			box.right = 2F * y * halfWidth * scaleX / length;
			box.bottom = -(2F * x * halfWidth * scaleY) / length;
			if (!straightPath)
			{
				box.right = -box.right;
				box.bottom = -box.bottom;
			}
		}

		return box;
	}
}
