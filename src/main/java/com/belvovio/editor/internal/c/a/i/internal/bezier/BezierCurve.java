package com.belvovio.editor.internal.c.a.i.internal.bezier;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;

/**
 * Holds one curve in power form, x(t) = ax t^3 + bx t^2 + cx t + x0, with y alike. flatten always
 * returns the same iterator, so each call resets the earlier one.
 */
public final class BezierCurve {
	// polynomial coefficients and start point
	float ax, ay, bx, by, cx, cy, x0, y0;

	// coefficients of the derivative
	float dax, day, dbx, dby;

	private final FlatteningIterator iterator = new FlatteningIterator();

	/**
	 * type is the coordinate count: 6 for a quadratic, 8 for a cubic.
	 */
	public void setControlPoints(float[] coords, int type) {
		switch (type) {
		case 6:
			setQuadratic(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
			break;
		case 8:
			setCubic(coords[0], coords[1],
					coords[2], coords[3],
					coords[4], coords[5],
					coords[6], coords[7]);
			break;
		default:
			throw new InternalError("Curves can only be cubic or quadratic");
		}
	}

	public void setCubic(float x0, float y0, float xc1, float yc1,
			float xc2, float yc2, float x1, float y1) {
		ax = 3f * (xc1 - xc2) + x1 - x0;        // A = 3(P2-P3) + P4 - P1
		ay = 3f * (yc1 - yc2) + y1 - y0;        // A = 3(P2-P3) + P4 - P1
		bx = 3f * (x0 - 2f * xc1 + xc2);        // B = 3(P1-2P2+P3)
		by = 3f * (y0 - 2f * yc1 + yc2);        // B = 3(P1-2P2+P3)
		cx = 3f * (xc1 - x0);                   // C = 3(P2-P1)
		cy = 3f * (yc1 - y0);                   // C = 3(P2-P1)
		this.x0 = x0;
		this.y0 = y0;
		dax = 3f * ax;
		day = 3f * ay;
		dbx = 2f * bx;
		dby = 2f * by;
	}

	/**
	 * Stored as a cubic with a = 0 so the same evaluators apply. For (0,0), (1,2), (2,0) this
	 * gives x(t) = 2t and y(t) = -4t^2 + 4t, so y(0.5) = 1.
	 */
	public void setQuadratic(float x0, float y0, float xc, float yc, float x1, float y1) {
		// A = 0
		// B = (P1-2P2+P3)
		ax = 0;
		ay = 0;
		bx = (x0 - 2f * xc + x1);
		by = (y0 - 2f * yc + y1);
		// C = 2*(P2-P1)
		cx = 2f * (xc - x0);
		cy = 2f * (yc - y0);
		this.x0 = x0;
		this.y0 = y0;
		dax = 0;
		day = 0;
		dbx = 2f * bx;
		dby = 2f * by;
	}

	float evalX(float t) {
		return ((ax * t + bx) * t + cx) * t + x0;
	}

	float evalY(float t) {
		return ((ay * t + by) * t + cy) * t + y0;
	}

	float derivX(float t) {
		return (dax * t + dbx) * t + cx;
	}

	float derivY(float t) {
		return (day * t + dby) * t + cy;
	}

	/**
	 * Finds the roots of derivX.
	 */
	public int findXExtrema(float[] res, int off) {
		return CurveGeometry.solveQuadratic(dax, dbx, cx, res, off);
	}

	/**
	 * Finds the roots of derivY.
	 */
	public int findYExtrema(float[] res, int off) {
		return CurveGeometry.solveQuadratic(day, dby, cy, res, off);
	}

	/**
	 * Finds the parameters of the inflection points.
	 */
	public int findInflections(float[] res, int off) {
		// Coefficients:
		// 1) A = dax * dby - day * dbx
		// 2) B = 2 * (cy * dax - cx * day)
		// 3) C = cy * dbx - cx * dby
		return CurveGeometry.solveQuadratic(dax * dby - dbx * day,
				2 * (cy * dax - day * cx),
				cy * dbx - cx * dby, res, off);
	}

	private int findOffsetCandidates(float[] res, int off) {
		assert res.length >= off + 4;
		// Roots of x'(t)x''(t) + y'(t)y''(t) = 0 within [0, 1],
		// where the speed along the curve has an extremum.
		return CurveGeometry.solveCubic(2 * (dax * dax + day * day),
				3 * (dax * dbx + day * dby),
				2 * (dax * cx + day * cy) + dbx * dbx + dby * dby,
				dbx * cx + dby * cy, res, off, 0f, 1f);
	}

	public int solveDistanceRoots(float[] ts, int off, float dist, float accuracy) {
		// Up to three candidates plus the t = 1 entry are written from off, hence off <= 6 with
		// ten slots.
		assert off <= 6 && ts.length >= 10;

		int resLength = off;
		int candidates = findOffsetCandidates(ts, off);

		float lastT = 0f; // 0 is always the first value
		float lastD = evalErrorMetric(lastT) - (dist * dist);
		ts[off + candidates] = 1f; // t = 1
		++candidates;
		// Roots overwrite ts from off as candidates are read. At most one root is written per
		// step, so no unread candidate is lost.
		for (int i = off; i < off + candidates; ++i) {
			float t = ts[i];
			float d = evalErrorMetric(t) - (dist * dist);

			if (lastD == 0) {
				ts[resLength++] = lastT;
			} else if (lastD * d < 0f) {
				// sign of lastD is different from d: a root lies within (lastT, t)
				ts[resLength++] = refineRoot(lastT, t, (dist * dist), accuracy);
			}
			lastT = t;
			lastD = d;
		}
		return resLength - off;
	}

	/**
	 * Keeps infinite errors finite so the secant step in refineRoot does not divide infinity by
	 * infinity.
	 */
	private static float clampInfinite(float f) {
		return f == Float.POSITIVE_INFINITY ? Float.MAX_VALUE
				: f == Float.NEGATIVE_INFINITY ? Float.MIN_VALUE : f;
	}

	/**
	 * Refines the root of evalErrorMetric(t) - dist within (mint, maxt) by false
	 * position, halving the error kept at an end that stays fixed repeatedly.
	 */
	private float refineRoot(float mint, float maxt, float dist, float accuracy) {
		// dist here is already squared; solveDistanceRoots passes dist * dist.
		final int maxIterations = 100;

		// tb and te represent the interval start and end t
		float tb = mint, te = maxt;
		// errorb and errore represent the errors at tb and te
		float errore = clampInfinite(evalErrorMetric(te) - dist);
		float errorb = clampInfinite(evalErrorMetric(tb) - dist);
		// xs represents the iterative root position
		float xs = tb;

		// End moved last and how often in a row: negative for te, positive for tb
		int n0 = 0;

		for (int iteration = 0; iteration < maxIterations && Math.abs(te - tb) > accuracy * Math.abs(tb + te); iteration++) {
			xs = (errorb * te - errore * tb) / (errorb - errore);
			float xp = xs;
			float xf = evalErrorMetric(xp) - dist;

			if (haveSameSign(xf, errore)) {
				te = xp;
				errore = xf;
				// When the same end moves again, the fixed end's error is halved, then divided by
				// 4, and so on, pulling that end in.
				if (n0 < 0) {
					errorb /= (float) (1 << -n0);
					n0--;
				} else {
					n0 = -1;
				}
			} else if (xf * errorb > 0f) {
				tb = xp;
				errorb = xf;
				if (n0 > 0) {
					errore /= (float) (1 << n0);
					n0++;
				} else {
					n0 = 1;
				}
			} else {
				// Reached only when xf is zero or NaN.
				return xp;
			}
		}
		return xs;
	}

	private static boolean haveSameSign(float p, float q) {
		return (p < 0f && q < 0f) || (p > 0f && q > 0f);
	}

	/**
	 * B is velocity and C is acceleration. D*E - F*F is their squared cross product, so the result
	 * is the squared radius of curvature, infinite where that product is zero.
	 */
	private float evalErrorMetric(float t) {
		float Bx = ((t * dax) + dbx) * t + cx;
		float By = ((t * day) + dby) * t + cy;
		float Cx = dax * (2 * t) + dbx;
		float Cy = day * (2 * t) + dby;

		float D = (Bx * Bx) + (By * By);
		float E = (Cx * Cx) + (Cy * Cy);
		float F = (Bx * Cx) + (By * Cy);
		float erroMetric = D * ((D * D) / (D * E - (F * F)));
		return erroMetric;
	}

	/**
	 * Splits coords in place. ts must rise within [0, 1) because each value is remapped onto the
	 * remaining piece: after a split at 0.25, 0.5 becomes 0.25 / 0.75 = 1/3.
	 */
	public FlatteningIterator flatten(float[] coords, int type, float[] ts, int numTs) {
		assert coords.length >= 2 * type && numTs <= ts.length;
		iterator.reset(coords, type, ts, numTs);
		return iterator;
	}

	public static final class FlatteningIterator {
		private int index;
		private int offset;
		private float lastt;
		private float[] coords;
		private int type;
		private float[] ts;
		private int numTs;

		void reset(float[] coords, int type, float[] ts, int numTs) {
			this.coords = coords;
			this.type = type;
			this.ts = ts;
			this.numTs = numTs;
			index = 0;
			offset = 0;
			lastt = 0f;
		}

		public boolean hasNext() {
			return index <= numTs;
		}

		/**
		 * Returns the coords offset of the next piece; the last piece sits at type, or at 0 when
		 * there are no splits.
		 */
		public int next() {
			int next;
			if (index < numTs) {
				float nextt = ts[index];
				CurveGeometry.splitCurveAt((nextt - lastt) / (1f - lastt), coords, offset, coords, 0, coords, type, type);
				lastt = nextt;
				next = 0;
				offset = type;
			} else {
				next = offset;
			}
			index++;
			return next;
		}
	}
}
