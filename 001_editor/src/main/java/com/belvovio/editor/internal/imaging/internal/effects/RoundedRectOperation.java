/*
 * Keeps a float rectangle and two corner values and passes all three to drawPie with the base
 * effect's pen; the rectangle is passed as floats without any rounding.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;

public class RoundedRectOperation extends RasterImageEffect
{

	private final RectangleF2 rectangle = new RectangleF2();
	/**
	 * Both corner values default to 0 until they are set, and they are passed to drawPie exactly
	 * as stored, with no range check.
	 */
	private float cornerX;
	private float cornerY;

	public RectangleF2 getRectangle() {
		return rectangle;
	}

	public void setRectangle(RectangleF2 value) {
		value.CloneTo(rectangle);
	}

	public float getCornerX() {
		return cornerX;
	}

	public void setCornerX(float value) {
		this.cornerX = value;
	}

	public float getCornerY() {
		return cornerY;
	}

	public void setCornerY(float value) {
		this.cornerY = value;
	}

	@Override
	protected void applyEffect(RasterImage4 image, Bitmap2 target, GraphicsContext2 context,
							   Pen2 pen)
	{
		context.drawPie(pen, rectangle, cornerX, cornerY);
	}
}
