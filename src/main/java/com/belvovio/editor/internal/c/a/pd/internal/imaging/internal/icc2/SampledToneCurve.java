/*
 * Reads a sampled or gamma-only tone curve from profile data and evaluates it at inputs clamped to
 * [0, 1]. No samples means identity, one sample is an exponent, and more samples are linearly
 * interpolated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SampledToneCurve extends ToneCurve {

	public SampledToneCurve(){
	}

	@Override
	public void read(IccDataReader reader){
		type = TypeHelper.toInt(reader.readUInt32(), 10);
		// The tag type is checked before anything else is read, so a wrong type throws
		// ColorTransformException before the size, count or samples are consumed.
		init();
		size = reader.readUInt32();
		curve = reader.readNormalizedShorts(TypeHelper.toInt(reader.readUInt32(), 10));
	}

	@Override
	protected void init(){
		// 1668641398 is the 'curv' tag type
		if (type != 1668641398) throw new ColorTransformException();
	}

	@Override
	public boolean isIdentity(){
		if (getCurve().length == 0) return true;
		// A lone entry multiplied by 65535/256 is the gamma exponent, so only an exponent of one
		// counts as identity.
		if (getCurve().length == 1) return IccColorMath.isOne(curve[0] * 65535f / 256f);
		int oneFraction = curve.length - 1;
		for (int i = 0; i < curve.length; i++){
			if (ExtendedMath.abs(curve[i] - i/(float)oneFraction) > 1.0E-7f) return false;
		}
		return true;
	}

	@Override
	public float evaluate(float x){
		if (x < 0) x = 0;
		if (x > 1) x = 1;
		if (curve.length == 0) return x;
		if (curve.length == 1) return (float)ExtendedMath.pow(x, (float)(curve[0] * 65535.0 / 256.0));

		int maxVal = curve.length - 1;
		int start = TypeHelper.toInt(x * maxVal, 13);
		// Only the last sample index skips interpolation, because interpolating there would read
		// past the end of the array.
		if (start != maxVal){
			float y = curve[start];
			float b = x * maxVal - start;
			y += (curve[start + 1] - y) * b;
			if (y > 1){
				y = 1;
			}
			return y;
		}
		return curve[start];
	}
}
