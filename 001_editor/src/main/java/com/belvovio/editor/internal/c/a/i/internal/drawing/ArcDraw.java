/*
 * Describes one arc stroke: a bounding rectangle, a start angle and a sweep angle, which
 * drawWithPen hands to the rasterizer's drawArc with the pen the PenEffect base supplies. equals
 * and hashCode extend the base versions with these three values, so two arcs match only when the
 * inherited state and all three fields match.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;

public class ArcDraw extends PenEffect {
	/**
	 * Final and never replaced: setBounds fills this instance from its argument via CloneTo, and
	 * getBounds returns this same instance, so changes made through the getter alter the arc.
	 */
	private final RectangleF bounds = new RectangleF();
	private float startAngle;
	private float sweepAngle;

	public RectangleF getBounds() {
		return this.bounds;
	}

	public void setBounds(RectangleF value) {
		value.CloneTo(this.bounds);
	}

	public float getStartAngle() {
		return this.startAngle;
	}

	public void setStartAngle(float value) {
		this.startAngle = value;
	}

	public float getSweepAngle() {
		return this.sweepAngle;
	}

	public void setSweepAngle(float value) {
		this.sweepAngle = value;
	}

	@Override
	protected void drawWithPen(RasterImage image, Bitmap2 target, Rasterizer context, Pen2 pen) {
		context.drawArc(pen, RectangleConverter.toNativeRectF(this.bounds), this.startAngle, this.sweepAngle);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ArcDraw))
			return false;
		if (!super.equals(obj))
			return false;
		ArcDraw other = (ArcDraw) obj;
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		return (Float.compare(other.startAngle, this.startAngle) == 0)
				&& (Float.compare(other.sweepAngle, this.sweepAngle) == 0)
				&& (ReferenceHelper.areEqual(this.bounds, other.bounds));
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();

		hash = (hash * 397) ^ this.bounds.hashCode();
		hash = (hash * 397) ^ SingleHelper.hashCode(this.startAngle);
		hash = (hash * 397) ^ SingleHelper.hashCode(this.sweepAngle);
		return hash;
	}
}
