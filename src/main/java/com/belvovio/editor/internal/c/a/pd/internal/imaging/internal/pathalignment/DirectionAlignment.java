/*
 * Computes a symmetric offset pair for a direction: the left-top offset is the point the source
 * conic returns for that direction, and the right-bottom offset is its negation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

/**
 * Computes offset vector from direction vector
 */
public class DirectionAlignment extends BaseAlignment {
	private Conic source;

	public DirectionAlignment(Conic source) {
		this.source = source;
	}

	@Override
	public MarginBox computeVector(float x, float y) {
		MarginBox box = new MarginBox();

		// Squared vector length
		float len = x * x + y * y;
		// A zero-length direction skips the conic and gives zero offsets on both sides.
		if (len == 0.0f) {
			box.left = 0;
			box.top = 0;
		} else {

			float[] p = source.solveForPoints(x, y);
			box.left = p[0];
			box.top = p[1];
		}

		// Flip vector
		box.right = -box.left;
		box.bottom = -box.top;

		return box;
	}
}
