/*
 * Offsets the path sides by points on the span between the conic's point for a direction and its
 * negation. The left-top side sits at leftRatio along that span and the right-bottom side at
 * rightRatio. alignPoint passes the complementary ratios rather than swapping corners.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

public class InterpolatedAlignment extends BaseAlignment {
	private final float leftRatio;
	private final float rightRatio;
	private final Conic source;

	public InterpolatedAlignment(float leftRatio, float rightRatio, Conic source) {
		this.leftRatio = leftRatio;
		this.rightRatio = rightRatio;
		this.source = source;
	}

	@Override
	public MarginBox computeVector(float x, float y) {
		return interpolate(x, y, leftRatio, rightRatio);
	}

	@Override
	public MarginBox alignPoint(float x, float y) {
		return interpolate(x, y, 1 - leftRatio, 1 - rightRatio);
	}

	private MarginBox interpolate(float x, float y, float leftT, float rightT) {
		// Align on circle intersection
		MarginBox box = new MarginBox();

		// Squared vector length
		float len = x * x + y * y;
		// A zero-length direction returns the box as constructed, without calling the conic.
		if (len == 0.0f) {
			return box;
		} else {
			float[] p = source.solveForPoints(x, y);
			
			float lx = p[0];
			float ly = p[1];

			// Flip vector
			float rx = -lx;
			float ry = -ly;

			// Interpolate between vector and flipped vector
			box.left = lx + (rx - lx) * leftT;
			box.top = ly + (ry - ly) * leftT;

			box.right = lx + (rx - lx) * rightT;
			box.bottom = ly + (ry - ly) * rightT;
		}
		return box;
	}
}
