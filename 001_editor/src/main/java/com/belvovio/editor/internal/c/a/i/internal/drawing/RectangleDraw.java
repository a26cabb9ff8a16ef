/*
 * Strokes the outline of a stored rectangle with the pen from the PenEffect base, after converting
 * its float bounds to an integer rectangle with Rectangle.round. equals and hashCode add those
 * float bounds to the inherited comparison.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;

public class RectangleDraw extends PenEffect {
	/**
	 * Final and filled in place by setBounds via CloneTo; getBounds returns this instance itself,
	 * so changes through it alter the rectangle.
	 */
	private final RectangleF bounds = new RectangleF();

	public RectangleF getBounds() {
		return this.bounds;
	}

	public void setBounds(RectangleF value) {
		value.CloneTo(this.bounds);
	}

	@Override
	protected void drawWithPen(RasterImage image, Bitmap2 target, Rasterizer context, Pen2 pen) {
		context.drawRectangle(pen, RectangleConverter.toNativeRect(Rectangle.round(this.bounds)));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RectangleDraw))
			return false;
		if (!super.equals(obj))
			return false;
		RectangleDraw other = (RectangleDraw) obj;
		// Compares the float bounds, not the rounded ones actually drawn.
		return ReferenceHelper.areEqual(this.bounds, other.bounds);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();

		hash = (hash * 397) ^ this.bounds.hashCode();
		return hash;
	}
}
