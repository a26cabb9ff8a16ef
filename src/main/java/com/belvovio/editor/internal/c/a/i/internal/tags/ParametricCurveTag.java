/*
 * Reads and evaluates a parametric tone curve given by a type code and up to seven fixed-point
 * parameters. read picks the parameter count from the type. evaluate clamps the input to [0,1] and
 * applies the matching piecewise power function, and isIdentity reports whether the curve leaves
 * its input unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class ParametricCurveTag extends ToneCurve {
	private short curveType;

	@Override
	public void read(BigEndianReader r) {
		signature = (int)r.readUInt32();
		checkSignature();
		reserved = r.readUInt32();

		curveType = (short)r.readUInt16();
		// Skips the 16-bit field that follows the type code.
		r.readUInt16();
		int valueCount = 0;
		// Type codes outside 0 to 4 read no parameters, so values stays as it was, and evaluate
		// then passes input through.
		switch (curveType) {
			case 0: valueCount = 1; break;
			case 1: valueCount = 3; break;
			case 2: valueCount = 4; break;
			case 3: valueCount = 5; break;
			case 4: valueCount = 7; break;
		}

		if (valueCount != 0)
			values = r.readFixed32s(valueCount);
	}

	@Override
	public boolean isIdentity() {
		switch (curveType) {
			case 0:
				return ColorMath.isNearOne(values[0]);
			case 1:
			case 2:
			case 3:
			case 4:
				return false;
			default:
				return true;
		}
	}

	@Override
	public float evaluate(float x) {
		final float input = ColorMath.clamp01(x);
		switch (curveType) {
		case 0: return (float)MathUtils.pow(input, values[0]);
		case 1:
			// The power segment starts where values[1]*x+values[2] reaches zero; values {2,1,0}
			// with x=0.5 give 0.5^2=0.25.
			if (input >= -values[2] / values[1])
				return (float)MathUtils.pow(values[1] * input + values[2], values[0]);
			return 0;
		case 2:
			if (input >= -values[2] / values[1])
				return (float)MathUtils.pow((double)values[1] * input + values[2], values[0]) + values[3];
			return values[3];
		case 3:
			// Types 3 and 4 switch at the break point values[4]; below it the curve is linear with
			// slope values[3].
			if (input >= values[4])
				return (float)MathUtils.pow((double)values[1] * input + values[2], values[0]);
			return values[3] * input;
		case 4:
			if (input >= values[4])
				return (float)MathUtils.pow((double)values[1] * input + values[2], values[0]) + values[5];
			return values[3] * input + values[6];
		default:
			return input;
		}
	}

	@Override
	protected void checkSignature() {
		if (signature != 1885434465)	// ParametricCurveType
			throw new ConverterException();
	}
}
