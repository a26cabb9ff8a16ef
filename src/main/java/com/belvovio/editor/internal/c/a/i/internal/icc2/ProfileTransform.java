/*
 * Runs color values through the stages of a ColorTransform3 profile: sets of tone curves, an
 * optional matrix and an optional lookup table. prepare must run first; it rejects a missing
 * source, resets each curve set, keeps only the sets that hold a non-monotonic curve, and computes
 * the table's offsets. transform then orders the stages by source.isInput().
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.curves.MissingTransformException;

class ProfileTransform extends ColorTransform {
	/**
	 * Null when the profile passed in is not a ColorTransform3; prepare then throws
	 * MissingTransformException.
	 */
	private ColorTransform3 source;
	/**
	 * Despite the names, redCurves holds the source's input curves, greenCurves its middle curves
	 * and blueCurves its output curves.
	 */
	private ToneCurve[] redCurves;
	private ToneCurve[] greenCurves;
	private ToneCurve[] blueCurves;

	public ProfileTransform(IccProfile profile) {
		this.source = TypeHelper.tryCast(profile, ColorTransform3.class);
		this.redCurves = null;
		this.greenCurves = null;
		this.blueCurves = null;
	}

	@Override
	public void prepare() {
		super.prepare();
		if (source == null) {
			throw new MissingTransformException();
		}

		redCurves = prepareCurves(source.peekInputCurves());

		greenCurves = prepareCurves(source.peekCurves());

		blueCurves = prepareCurves(source.peekOutputCurves());

		if (source.peekClut() != null) {
			source.peekClut().computeOffsets();
		}
	}

	// Returns null when no curve of the set needs to be applied
	private static ToneCurve[] prepareCurves(ToneCurve[] curves) {
		if (curves != null) {
			// Every curve is reset before any isMonotonic check, so the test always runs on reset
			// state.
			for (ToneCurve curve : curves) {
				curve.reset();
			}
			for (ToneCurve curve : curves) {
				// One non-monotonic curve keeps the whole set: with three curves where only the
				// second fails the test, all three are returned and applied.
				if (!curve.isMonotonic()) {
					return curves;
				}
			}
		}

		return null;
	}

	@Override
	public void transform(float[] values) {
		applyInput(values);

		// For an input source the order is middle curves, then matrix and output curves only when
		// there are exactly three output channels, then the table, then input curves; otherwise
		// the order is reversed and the matrix runs whatever the channel count.
		if (source.isInput()) {
			applyCurves(values, greenCurves);
			if (TypeHelper.castToInt32(source.getOutputChannels(), 6) == 3) {
				applyMatrix(values, source.peekMatrix());
				applyCurves(values, blueCurves);
			}
			applyLut(values, source.peekClut());
			applyCurves(values, redCurves);
		} else {
			applyCurves(values, redCurves);
			applyLut(values, source.peekClut());
			applyCurves(values, blueCurves);
			applyMatrix(values, source.peekMatrix());
			applyCurves(values, greenCurves);
		}

		applyOutput(values);
	}

	@Override
	public boolean usesMatrixShaper() {
		return source.isDeviceLink();
	}

	private static void applyCurves(float[] values, ToneCurve[] curves) {
		if (curves != null) {
			// Curve i acts on channel i, so values needs at least as many entries as the set has
			// curves.
			for (int i = 0; i < curves.length; i++) {
				values[i] = curves[i].evaluate(values[i]);
			}
		}
	}

	private static void applyMatrix(float[] values, ColorMatrix2 matrix) {
		if (matrix != null) {
			matrix.apply(values);
		}
	}

	private static void applyLut(float[] values, ColorLut lut) {
		if (lut != null) {
			lut.interpolate(values);
		}
	}
}
