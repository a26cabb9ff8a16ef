/*
 * Holds one set of drawing attributes: fill and stroke brush and paint, a transform and a clip
 * region. Each setter stores the passed reference as it is, with no null check. The clip region is
 * only set through setClipRegion, so getClipRegion returns null on a fresh instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Brush;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Paint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformMatrix;
import com.belvovio.editor.internal.c.a.s.internal.regions.Region;

public class GraphicsState {
	private Brush fillBrush = new Brush();
	private Paint fillPaint = new Paint();
	private Brush strokeBrush = new Brush();
	private Paint strokePaint = new Paint();
	private TransformMatrix transform = TransformMatrix.DEFAULT.copy();

	private Region clipRegion;

	public final Region getClipRegion() {
		return clipRegion;
	}

	public final void setClipRegion(Region value) {
		clipRegion = value;
	}

	public final Paint getStrokePaint() {

		return strokePaint;
	}

	public final void setStrokePaint(Paint value) {

		strokePaint = value;
	}

	/**
	 * The transform field is never reassigned in this class. The object returned here therefore
	 * stays the one this instance owns, and applyTransform changes that object instead of
	 * replacing it.
	 */
	public final TransformMatrix getTransform() {

		return transform;
	}

	// Copies the given matrix into the current transform.
	public final void applyTransform(TransformMatrix value) {
		value.copyTo(transform);
	}

	public final void setFillBrush(Brush value) {

		fillBrush = value;
	}

	public final void setStrokeBrush(Brush value) {

		strokeBrush = value;
	}

	public final Paint getFillPaint() {

		return fillPaint;
	}

	public final void setFillPaint(Paint value) {

		fillPaint = value;
	}
}
