/*
 * Chooses once, at class load, how strokes are built, then routes every request through that
 * choice. The static initializer tries to create a DashedStroke reflectively. If that throws, only
 * BasicStrokeFactory is used, and it produces java.awt.BasicStroke alone. Otherwise
 * ExtendedStrokeFactory uses DashedStroke where needed and falls back to BasicStroke when
 * DashedStroke construction throws. Both public createStroke overloads pass their arguments
 * unchanged to the chosen factory.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.drawing3.LineCapStyle;
import com.belvovio.editor.internal.drawing3.LineJoinStyle;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.strokes.DashedStroke;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

final class StrokeProvider {
	/**
	 * Assigned only in the static initializer, so it is set before any static method here can read
	 * it.
	 */
	private static StrokeFactory factory;

	private StrokeProvider() {
	}

	static {
		try {
			// The instance is discarded. The call only checks that DashedStroke can be built with
			// its no-argument constructor, and any Exception raised, including one from that
			// constructor, leads to the catch.
			DashedStroke.class.newInstance();

			factory = new ExtendedStrokeFactory();
		} catch (Exception e) {
			// DashedStroke cannot be created, fall back to BasicStroke only
			factory = new BasicStrokeFactory();
		}
	}

	// Cap styles that are only drawn by DashedStroke
	private static boolean isComplexCap(int val) {
		return val == 20 || val == 19 || val == 18 || val == 17 || val == 3 || val == 1 || val == 2;
	}

	public static boolean isExtended() {
		return !(factory instanceof BasicStrokeFactory);
	}

	public static Stroke createStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
			float dashPhase, AffineTransform transform, AffineTransform vectorTransform, int vectorCount) {
		return factory.createStroke(width, startCap, endCap, join, miterLimit, dash, dashPhase, transform,
				vectorTransform, vectorCount);
	}

	public static Stroke createStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
			float dashPhase, int length, AffineTransform matrix, AffineTransform transformMatrix, int flags,
			Rasterizer rasterizer) {
		return factory.createStroke(width, startCap, endCap, join, miterLimit, dash, dashPhase, length, matrix,
				transformMatrix, flags, rasterizer);
	}

	/**
	 * Basic stroke factory that doesn't support extended features
	 */
	static final class BasicStrokeFactory implements StrokeFactory {

		@Override
		public Stroke createStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
				float dashPhase, AffineTransform transform, AffineTransform vectorTransform, int vectorCount) {
			// Forwards to the longer overload with length 0 and a null rasterizer, and passes
			// vectorCount as flags.
			return createStroke(width, startCap, endCap, join, miterLimit, dash, dashPhase, 0,
					transform, vectorTransform, vectorCount, null);
		}

		@Override
		public Stroke createStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
				float dashPhase, int length, AffineTransform matrix, AffineTransform transformMatrix, int flags,
				Rasterizer rasterizer) {
			// Only endCap and join are mapped; startCap, length, both transforms, flags and
			// rasterizer have no effect. BasicStroke throws IllegalArgumentException for values it
			// rejects, such as a negative width.
			return new BasicStroke(width, LineCapStyle.mapCap(endCap), LineJoinStyle.mapJoin(join), miterLimit, dash,
					dashPhase);
		}
	}

	/**
	 * Stroke factory that uses DashedStroke, falling back to BasicStroke.
	 */
	static final class ExtendedStrokeFactory implements StrokeFactory {

		@Override
		public Stroke createStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
				float dashPhase, AffineTransform transform, AffineTransform vectorTransform, int vectorCount) {
			try {
				return new DashedStroke(width, startCap, endCap, LineJoinStyle.mapJoin(join), miterLimit, dash,
						dashPhase, transform, vectorTransform, vectorCount);
			} catch (Exception ex) {
				Trace.writeException(ex);

				return new BasicStroke(width, LineCapStyle.mapCap(endCap), LineJoinStyle.mapJoin(join), miterLimit,
						dash, dashPhase);
			}
		}

		@Override
		public Stroke createStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
				float dashPhase, int length, AffineTransform matrix, AffineTransform transformMatrix, int flags,
				Rasterizer rasterizer) {

			// True only when length is 0, the dash has fewer than two entries, flags are 0,
			// neither transform is set to a non-identity matrix and neither cap is listed by
			// isComplexCap.
			final boolean isSimpleStroke = (length == 0)
					&& (dash == null || dash.length < 2) && flags == 0
					&& (transformMatrix == null || transformMatrix.isIdentity())
					&& (matrix == null || matrix.isIdentity()) && !isComplexCap(startCap) && !isComplexCap(endCap);

			// Example: a miter limit of 10 becomes 10 × 1.8 − 0.799 = 17.201, and 1 becomes 1.001.
			// Any input of 1 or more therefore stays at least 1, which BasicStroke requires for
			// mitered joins.
			if (isSimpleStroke) {
				// Plain strokes use BasicStroke with an adjusted miter limit.
				miterLimit = miterLimit * 1.8f - 0.799f;

				return new BasicStroke(width, LineCapStyle.mapCap(endCap), LineJoinStyle.mapJoin(join), miterLimit,
						dash, dashPhase);
			} else {
				try {
					return new DashedStroke(width, startCap, endCap, LineJoinStyle.mapJoin(join), miterLimit, dash,
							dashPhase, length, matrix, transformMatrix, flags, rasterizer);
				} catch (Exception ex) {
					Trace.writeException(ex);

					// This fallback receives the raw miter limit, not the adjusted one used on the
					// simple path.
					return new BasicStroke(width, LineCapStyle.mapCap(endCap), LineJoinStyle.mapJoin(join), miterLimit,
							dash, dashPhase);
				}
			}
		}
	}

	/**
	 * Interface which defines stroke providing operations
	 */
	interface StrokeFactory {
		Stroke createStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
				float dashPhase, AffineTransform transform, AffineTransform vectorTransform, int vectorCount);

		Stroke createStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
				float dashPhase, int length, AffineTransform matrix, AffineTransform transformMatrix, int flags,
				Rasterizer rasterizer);
	}
}
