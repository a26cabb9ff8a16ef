/*
 * Strokes a straight segment between two stored points with the pen from the PenEffect base,
 * converting each point to the rasterizer's native type first. equals and hashCode extend the
 * inherited ones with both endpoints in start-then-end order, so swapping the endpoints gives an
 * unequal object.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;

public class LineDraw extends PenEffect {
	/**
	 * Both points are final instances: the setters fill them from the argument with CloneTo and
	 * the getters return them directly, so edits through a getter move the line, and a null
	 * argument to a setter throws.
	 */
	private final PointF startPoint = new PointF();
	private final PointF endPoint = new PointF();

	public PointF getStartPoint() {
		return this.startPoint;
	}

	public void setStartPoint(PointF value) {
		value.CloneTo(this.startPoint);
	}

	public PointF getEndPoint() {
		return this.endPoint;
	}

	public void setEndPoint(PointF value) {
		value.CloneTo(this.endPoint);
	}

	@Override
	protected void drawWithPen(RasterImage image, Bitmap2 target, Rasterizer context, Pen2 pen) {
		context.drawLine(pen, PointConverter.toNativePoint(this.startPoint), PointConverter.toNativePoint(this.endPoint));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LineDraw))
			return false;
		if (!super.equals(obj))
			return false;
		LineDraw other = (LineDraw) obj;
		return (ReferenceHelper.areEqual(this.startPoint, other.startPoint))
				&& (ReferenceHelper.areEqual(this.endPoint, other.endPoint));
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();

		hash = (hash * 397) ^ this.startPoint.hashCode();
		hash = (hash * 397) ^ this.endPoint.hashCode();
		return hash;
	}
}
