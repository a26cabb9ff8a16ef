/*
 * Scales the dash margin box from SegmentAlignment by the transform's x and y scales, and is used
 * when the transform has scale but no shear.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.render.margin.MarginBox;

public class NonUniformScaledEnding extends SegmentAlignment
{
	private float scaleX;
	private float scaleY;

	public NonUniformScaledEnding(float halfWidth, float dashStart, float dashEnd, float scaleX, float scaleY)
	{
		super(halfWidth, dashStart, dashEnd);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public MarginBox computeNormal(float x, float y)
	{
		MarginBox box = super.computeNormal(x, y);
		applyScale(box);
		return box;
	}

	@Override
	public MarginBox getNormalAt(float x, float y)
	{
		MarginBox box = super.getNormalAt(x, y);
		applyScale(box);
		return box;
	}

	/**
	 * left and right take scaleX and top and bottom take scaleY, so an edge of 2 with scaleX 3
	 * becomes 6.
	 */
	private void applyScale(MarginBox box)
	{
		box.left *= scaleX;
		box.top *= scaleY;
		box.right *= scaleX;
		box.bottom *= scaleY;
	}
}
