/*
 * Offsets only the right-bottom side, by twice a point from the conic, while the left-top side
 * stays zero and isMirrored reports true. The conic's point for the direction is negated and
 * tested with Intersections.getSide against the line from the origin along the direction. The
 * point is flipped when it does not lie on the wanted side.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

/**
 * Offsets only the right-bottom side, towards the chosen side of the direction vector
 */
public class SideAlignment extends BaseAlignment {
	private boolean reversed;
	private Conic source;

	public SideAlignment(boolean reversed, Conic source) {
		this.reversed = reversed;
		this.source = source;
	}

	@Override
	public boolean isMirrored() {
		return true;
	}

	@Override
	public MarginBox computeVector(float x, float y) {
		MarginBox box = new MarginBox();

		// Squared vector length
		float len = x * x + y * y;
		box.left = 0;
		box.top = 0;

		// A zero-length direction has no side, so no offset is produced.
		if (len == 0.0f) {
			// Zero-length vector has no side

			box.right = 0;
			box.bottom = 0;
		} else {
			float[] p = source.solveForPoints(x, y);
			float cx = -p[0];
			float cy = -p[1];

			PathRenderOptions side = Intersections.getSide(new PointF2(0.0F, 0.0F), new PointF2(x, y),
					new PointF2(cx, cy));

			// Without reversed the point is kept only when getSide reports LEFT, and with reversed
			// only when it reports RIGHT; any other result flips it.
			if (!reversed) {
				if (side != PathRenderOptions.LEFT) {
					cx = -cx;
					cy = -cy;
				}
			} else {
				if (side != PathRenderOptions.RIGHT) {
					cx = -cx;
					cy = -cy;
				}
			}

			// A kept point (1, 2) gives right 2 and bottom 4.
			box.right = 2 * cx;
			box.bottom = 2 * cy;
		}

		return box;
	}
}
