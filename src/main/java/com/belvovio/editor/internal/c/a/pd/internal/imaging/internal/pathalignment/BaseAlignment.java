package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.CurveSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.LineSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import java.util.List;

/**
 * Provides abstraction for offsetting path segments by vectors computed from their directions
 */
public abstract class BaseAlignment implements Alignment {

	@Override
	public boolean isComposite() {
		return false;
	}

	/**
	 * Non-composite alignments have no compounds, so callers must check isComposite first.
	 */
	@Override
	public List<Alignment> getCompounds() {
		throw new UnsupportedOperationException(
				"Not composite PathAlignment does not support CompoundAlignments");
	}

	@Override
	public boolean isMirrored() {
		return false;
	}

	@Override
	public MarginBox alignPoint(float x, float y) {
		MarginBox box = computeVector(x, y);
		box.swapCorners();
		return box;
	}

	/**
	 * Offsets a quadratic segment. The region holds start, control and end as six floats from
	 * offset. Each output uses the same layout and holds one curve per side.
	 */
	@Override
	public LineSegmentData toSegment(float[] region, int offset) {
		// Unpack
		float x1 = region[offset + 0];
		float y1 = region[offset + 1];
		float x2 = region[offset + 2];
		float y2 = region[offset + 3];
		float x3 = region[offset + 4];
		float y3 = region[offset + 5];

		// Edge vectors of the segment
		float dx1 = x3 - x2;
		float dy1 = y3 - y2;
		float dx0 = x2 - x1;
		float dy0 = y2 - y1;

		// Make estimation for segment's offsets at it's bounds (x1,y1) and (x3,y3)
		MarginBox startVec = computeVector(dx0, dy0);
		MarginBox endVec = computeVector(dx1, dy1);

		// Create candidate binding border curves for left-top and right-bottom segment bound points
		float[] leftTop = new float[6];
		float[] rightBottom = new float[6];

		// Write candidate starting points
		leftTop[0] = x1 + startVec.left;
		leftTop[1] = y1 + startVec.top;
		leftTop[4] = x3 + endVec.left;
		leftTop[5] = y3 + endVec.top;

		rightBottom[0] = x1 + startVec.right;
		rightBottom[1] = y1 + startVec.bottom;
		rightBottom[4] = x3 + endVec.right;
		rightBottom[5] = y3 + endVec.bottom;

		// Evaluate candidate middle points for bound line
		float nzx, nzy;
		nzx = leftTop[0];
		nzy = leftTop[1];
		float nex = leftTop[4];
		float ney = leftTop[5];
		// Subdivide the curve whose ends follow the segment's edge directions
		CurveGeometry.intersectLines(nzx, nzy, nzx + dx0, nzy + dy0, nex, ney, nex - dx1, ney - dy1,
				leftTop, 2);
		// The candidate middle point is read back from slots 2 and 3 of leftTop.
		float qx = leftTop[2];
		float qy = leftTop[3];
		// isFinite also rejects NaN, so a degenerate subdivision falls through to the other side.
		if (!isFinite(qx) || !isFinite(qy)) {
			// Candidate curve is unusable, try the right-bottom one and mirror its middle
			// control point
			nzx = rightBottom[0];
			nzy = rightBottom[1];
			nex = rightBottom[4];
			ney = rightBottom[5];
			CurveGeometry.intersectLines(nzx, nzy, nzx + dx0, nzy + dy0, nex, ney, nex - dx1,
					ney - dy1, rightBottom, 2);
			float qx1 = rightBottom[2];
			float qy1 = rightBottom[3];
			if (!isFinite(qx1) || !isFinite(qy1)) {
				// Neither candidate is usable, so create line outlines as a last resort
				writeLineControls(x1, y1, x3, y3, leftTop, rightBottom);
				// writeLineControls rewrites only slots 0 to 3 of each array.
				return new LineSegmentData(Block2.LINE, leftTop, rightBottom);
			} else {
				// Reflects the right-bottom middle point through the original control point to get
				// the left-top one. For example, x2 = 5 and qx1 = 7 give 3.
				leftTop[2] = 2 * x2 - qx1;
				leftTop[3] = 2 * y2 - qy1;
				return new LineSegmentData(Block2.QUAD, leftTop, rightBottom);
			}
		} else {
			// Same reflection in the other direction: the left-top middle point mirrored through
			// (x2, y2).
			rightBottom[2] = 2 * x2 - qx;
			rightBottom[3] = 2 * y2 - qy;
			return new LineSegmentData(Block2.QUAD, leftTop, rightBottom);
		}
	}

		/**
		 * Offsets a cubic segment. The region holds four points as eight floats from offset. Each
		 * output is a cubic for one side, or a line when the curve is degenerate.
		 */
		@Override
		public CurveSegmentData toCurve(float[] region, int offset) {
			// Unpack
			float x1 = region[offset + 0];
			float y1 = region[offset + 1];
			float x2 = region[offset + 2];
			float y2 = region[offset + 3];
			float x3 = region[offset + 4];
			float y3 = region[offset + 5];
			float x4 = region[offset + 6];
			float y4 = region[offset + 7];

			float l21x = x4 - x3;
			float l21y = y4 - y3;
			float l10x = x2 - x1;
			float l10y = y2 - y1;

			float[] leftTop = new float[8];
			float[] rightBottom = new float[8];

			// Avoid zero-length vectors ahead by tying aligned point to adjacent not repeating one
			boolean head = isClose(x1, y1, x2, y2, 6 * Math.ulp(y2));
			boolean tail = isClose(x3, y3, x4, y4, 6 * Math.ulp(y4));
			if (head && tail) {
				// Edge is a trivial line, write line-segment outlines
				writeLineControls(x1, y1, x4, y4, leftTop, rightBottom);
				return new CurveSegmentData(Block2.LINE, leftTop, rightBottom);
			} else {
				// Only one end can be degenerate here, because the case where both are was handled
				// above.
				if (head) {
					// Use the next control point to avoid a zero-length vector
					l10x = x3 - x1;
					l10y = y3 - y1;
				} else {
					if (tail) {
						l21x = x4 - x2;
						l21y = y4 - y2;
					}
				}

				// Get vector's dot-product, calculate it's square
				float dot = l10x * l21x + l10y * l21y;
				float sqr = dot * dot;
				float mul = (l10x * l10x + l10y * l10y) * (l21x * l21x + l21y * l21y);
				// Equality in Cauchy-Schwarz means the end tangents are parallel. It also keeps
				// mulForN, their cross product, away from zero before it divides f.
				if (CurveGeometry.isWithinTolerance(sqr, mul, 4 * Math.ulp(sqr))) {
					// Points are lying on single line, so write line outlines
					writeLineControls(x1, y1, x4, y4, leftTop, rightBottom);
					return new CurveSegmentData(Block2.LINE, leftTop, rightBottom);
				} else {
					// Calculate bezier's curve midpoint
					float bx = (x1 + 3 * (x2 + x3) + x4) * 0.125f;
					float by = (y1 + 3 * (y2 + y3) + y4) * 0.125f;

					// Calculate approximate derivative at midpoint
					float vx = x3 + x4 - x1 - x2;
					float vy = y3 + y4 - y1 - y2;

					// Get aligned vectors
					MarginBox startVec = computeVector(l10x, l10y);
					MarginBox midVec = computeVector(vx, vy);
					MarginBox endVec = computeVector(l21x, l21y);

					// Generate points for left-top alignment
					float lx1 = x1 + startVec.left;
					float ly1 = y1 + startVec.top;

					float lcx = bx + midVec.left;
					float lcy = by + midVec.top;

					float lx2 = x4 + endVec.left;
					float ly2 = y4 + endVec.top;

					float mulForN = l10x * l21y - l10y * l21x;
					// The control points are P0 + f1*a and P3 + f2*b, with a and b the end
					// tangents. Requiring the curve's t = 0.5 point to equal the offset midpoint M
					// gives f1*a + f2*b = 4/3 (2M - P0 - P3). Cramer's rule solves this below.
					float f = 4.0f / (3 * mulForN);

					// Calculate line parameters given 3 points
					float vdx1 = 2 * lcx - lx1 - lx2;
					float vdy1 = 2 * lcy - ly1 - ly2;

					float f1 = f * (l21y * vdx1 - l21x * vdy1);
					float f2 = f * (l10x * vdy1 - l10y * vdx1);

					// Calculate control points, relative to extreme point
					float cx1 = lx1 + f1 * l10x;
					float cy1 = ly1 + f1 * l10y;

					float cx2 = lx2 + f2 * l21x;
					float cy2 = ly2 + f2 * l21y;

					leftTop[0] = lx1;
					leftTop[1] = ly1;

					leftTop[2] = cx1;
					leftTop[3] = cy1;

					leftTop[4] = cx2;
					leftTop[5] = cy2;

					leftTop[6] = lx2;
					leftTop[7] = ly2;

					// Generate vectors for right-bottom alignment
					float rx1 = x1 + startVec.right;
					float ry1 = y1 + startVec.bottom;

					float rcx = bx + midVec.right;
					float rcy = by + midVec.bottom;

					float rx2 = x4 + endVec.right;
					float ry2 = y4 + endVec.bottom;

					// Calculate line parameters given 3 points
					vdx1 = 2 * rcx - rx1 - rx2;
					vdy1 = 2 * rcy - ry1 - ry2;

					f1 = f * (l21y * vdx1 - l21x * vdy1);
					f2 = f * (l10x * vdy1 - l10y * vdx1);

					// Calculate control points, relative to extreme point
					float dcx1 = rx1 + f1 * l10x;
					float dcy1 = ry1 + f1 * l10y;

					float dcx2 = rx2 + f2 * l21x;
					float dcy2 = ry2 + f2 * l21y;

					rightBottom[0] = rx1;
					rightBottom[1] = ry1;

					rightBottom[2] = dcx1;
					rightBottom[3] = dcy1;

					rightBottom[4] = dcx2;
					rightBottom[5] = dcy2;

					rightBottom[6] = rx2;
					rightBottom[7] = ry2;

					return new CurveSegmentData(Block2.CURVE, leftTop, rightBottom);
				}
			}
		}

	/**
	 * Writes trivial line outline given region points and vector set
	 * 
	 * @param x1 points x coordinate
	 * @param y1 y coordinate
	 * @param x4 points x coordinate
	 * @param y4 y coordinate
	 * @param left left-top boundary curve output region
	 * @param right right-bottom boundary curve output region
	 */
	private void writeLineControls(float x1, float y1, float x4, float y4, float[] left,
			float[] right) {
		// Generate point at lines edges
		MarginBox vector = computeVector(x4 - x1, y4 - y1);
		left[0] = x1 + vector.left;
		left[1] = y1 + vector.top;
		left[2] = x4 + vector.left;
		left[3] = y4 + vector.top;

		right[0] = x1 + vector.right;
		right[1] = y1 + vector.bottom;
		right[2] = x4 + vector.right;
		right[3] = y4 + vector.bottom;
	}

	private static boolean isFinite(float qx) {
		// NaN fails both comparisons, so it counts as not finite.
		return Float.NEGATIVE_INFINITY < qx && qx < Float.POSITIVE_INFINITY;
	}

	private static boolean isClose(float x0, float y0, float x1, float y1, float tolerance) {
		assert (tolerance > 0f) : "";
		// Compared per axis, so the accepted region is a square of half-width tolerance rather
		// than a circle.
		return CurveGeometry.isWithinTolerance(x0, x1, tolerance)
				&& CurveGeometry.isWithinTolerance(y0, y1, tolerance);
	}
}
