/*
 * Builds the margin box for one dash when the pen transform has shear. The direction (x, y) is
 * mapped through the shared ConicMatrix, and the resulting offset is slid toward its negation by
 * two factors. getNormalAt uses the complements of the ratios, so with startRatio 0.25 its left
 * edge is -0.5·offsetX where computeNormal gives 0.5·offsetX.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.core.api.impl.internal.geometry.ConicMatrix;
import com.belvovio.editor.internal.render.margin.MarginBox;

public class InterpolatedEnding extends PathAlignment
{
	private final float startRatio;
	private final float endRatio;
	private final ConicMatrix matrix;

	public InterpolatedEnding(float startRatio, float endRatio, ConicMatrix matrix)
	{
		this.startRatio = startRatio;
		this.endRatio = endRatio;
		this.matrix = matrix;
	}

	@Override
	public MarginBox computeNormal(float x, float y)
	{
		return interpolate(x, y, startRatio, endRatio);
	}

	@Override
	public MarginBox getNormalAt(float x, float y)
	{
		return interpolate(x, y, 1F - startRatio, 1F - endRatio);
	}

	// Blends the transformed offset towards its opposite by the given fractions.
	private MarginBox interpolate(float x, float y, float startFactor, float endFactor)
	{
		MarginBox box = new MarginBox();
		float lengthSquared = x * x + y * y;
		// A zero-length direction returns the box as constructed.
		if (lengthSquared != 0F)
		{
			float[] offset = this.matrix.apply(x, y);
			float offsetX = offset[0];
			float offsetY = offset[1];
			float oppositeX = -offsetX;
			float oppositeY = -offsetY;
			// o + (-o - o)·t equals o·(1 - 2t): t = 0 keeps the offset, 0.5 gives zero and 1 gives
			// its negation.
			float left = offsetX + (oppositeX - offsetX) * startFactor;
			float top = offsetY + (oppositeY - offsetY) * startFactor;
			float right = offsetX + (oppositeX - offsetX) * endFactor;
			float bottom = offsetY + (oppositeY - offsetY) * endFactor;
			box.left = left;
			box.top = top;
			box.right = right;
			box.bottom = bottom;
		}
		return box;
	}
}
