/*
 * Reads a curve tag as a list of normalized 16-bit entries and evaluates it as a tone curve. No
 * entries means the identity, one entry is a gamma exponent, and more entries are samples spread
 * evenly over 0..1 and linearly interpolated. read must run first, because evaluate and isIdentity
 * both use the values array it fills, and isIdentity checks the same three cases.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

import java.util.Arrays;

public class CurveTag extends ToneCurve {
	@Override
	public void read(BigEndianReader r) {
		signature = (int)r.readUInt32();
		checkSignature();
		reserved = r.readUInt32();

		long count = r.readUInt32();
		values = readEntries(r, count);
	}

	// reads the entries in portions so that storage grows only with the data actually present
	private static float[] readEntries(BigEndianReader r, long count) {
		final int portion = 4096;
		// The count is unsigned and can go past the int range, so large counts are rejected before
		// any int cast.
		if (count < 0 || count > Integer.MAX_VALUE - 8)
			throw new ConverterException();
		if (count <= portion)
			return r.readNormalizedUInt16s((int)count);

		float[] result = new float[portion];
		int filled = 0;
		while (filled < count) {
			int n = (int)Math.min(portion, count - filled);
			float[] part = r.readNormalizedUInt16s(n);
			if (filled + n > result.length)
				result = Arrays.copyOf(result, (int)Math.min(count, (long)result.length * 2));
			System.arraycopy(part, 0, result, filled, n);
			filled += n;
		}
		return result;
	}

	@Override
	public float evaluate(float x) {
		float ret;
		final float input = ColorMath.clamp01(x);
		if (values.length == 0)
			ret = input;
		else if (values.length == 1) {	//a gamma value is present
			// The entry was divided by 65535 on read, so multiplying back gives the raw value,
			// which has 8 fraction bits; raw 512 gives exponent 2.0.
			ret = (float)MathUtils.pow(input, (float)(values[0] * 65535.0 / 256.0));
		}
		else {
			int innerIndex = values.length - 1;
			// With 5 entries innerIndex is 4, and input 0.6 gives 2.4, so low is 2 and frac is
			// 0.4, between values[2] and values[3].
			int low = (int)MathUtils.floor(input * innerIndex);
			if (low == innerIndex) {	//corner case: do not interpolate between last and first point (which would be out of bounds)
				ret = values[low];
			}
			else { // regular lerp
				float frac = input * innerIndex - low;
				float offset = values[low];
				ret = offset + (values[low + 1] - offset) * frac;
				// Only the upper end is capped; an interpolated result below 0 passes through.
				if (ret > 1)
					ret = 1;
			}
		}
		return ret;
	}

	@Override
	public boolean isIdentity() {
		if (getValues().length == 0)
			return true;
		else if (getValues().length == 1)
			return ColorMath.isNearOne(values[0] * 65535f / 256f);

		int innerIndex = values.length - 1;	//1st is 0; last is 1;
		for (int i = 0; i < values.length; i++)
			if (MathUtils.abs(values[i] - (float)i / innerIndex) > 1e-7f)
				return false;
		return true;
	}

	@Override
	protected void checkSignature() {
		if (signature != 1668641398)	// CurveType
			throw new ConverterException();
	}
}
