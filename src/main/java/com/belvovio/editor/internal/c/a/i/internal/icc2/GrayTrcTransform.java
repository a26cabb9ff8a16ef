/*
 * Maps one gray value to three PCS channels in reverse mode, and a PCS triple back to one gray
 * value otherwise, using the profile's GrayTRC curve and a white point; prepare must run first to
 * choose the curve and convert the white point that transform scales by.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

class GrayTrcTransform extends ColorTransform {
	private ToneCurve curve;
	private float[] whitePoint;

	public GrayTrcTransform() {
		this.curve = null;
		// D50 white point
		this.whitePoint = new float[] { 0.9642f, 1.0f, 0.8249f };
	}

	@Override
	public void prepare() {
		super.prepare();
		if (isReverse()) {
			curve = getCurve(TagSignature.GrayTRCTag);
		} else {
			curve = buildCurveTable(TagSignature.GrayTRCTag);
		}

		curve.reset();
		// A curve reporting isMonotonic is discarded, so transform then passes the gray value
		// through unevaluated.
		if (curve.isMonotonic()) {
			curve = null;
		}

		ColorConversions.encodePcsArray(whitePoint);
		if (getProfile().getProfile().pcs == 0x4C616220) {
			ColorConversions.pcsToLab(whitePoint, false);
		}
	}

	@Override
	public void transform(float[] values) {
		applyInput(values);
		if (isReverse()) {
			float value = values[0];
			if (curve != null) {
				value = curve.evaluate(value);
			}

			values[0] = value * whitePoint[0];
			values[1] = value * whitePoint[1];
			values[2] = value * whitePoint[2];
		} else {
			if (getProfile().getProfile().pcs == 0x4C616220) {
				values[0] /= whitePoint[0];
			} else {
				// Outside the 0x4C616220 case the gray value is read from the second channel, not
				// the first.
				values[0] = values[1] / whitePoint[1];
			}
			if (curve != null) {
				values[0] = curve.evaluate(values[0]);
			}
		}
		applyOutput(values);
	}
}
