/*
 * Draws the outline of a stored float rectangle with the base effect's pen, rounding it to an
 * integer Rectangle2 through Rectangle2.round just before drawRectangle is called.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;

public class RectangleOperation extends RasterImageEffect
{

	/**
	 * Starts as a new RectangleF2; setRectangle writes into this object through CloneTo instead of
	 * replacing it, and it throws NullPointerException on a null argument.
	 */
	private RectangleF2 rectangle = new RectangleF2();

	public RectangleF2 getRectangle() {
		return rectangle;
	}

	public void setRectangle(RectangleF2 value) {
		value.CloneTo(this.rectangle);
	}

	@Override
	protected void applyEffect(RasterImage4 image, Bitmap2 target, GraphicsContext2 context,
							   Pen2 pen)
	{
		context.drawRectangle(pen, Rectangle2.round(rectangle));
	}
}
