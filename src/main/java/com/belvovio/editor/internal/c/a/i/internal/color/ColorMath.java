/*
 * Static helpers for colour work: clamping channel values, comparing and sizing colour spaces by
 * numeric signature, inverting and multiplying small float and double matrices, and turning
 * tag-type and profile-class signatures into names. The methods share no state and need no call
 * order. Unknown signatures raise NotSupportedException and singular 4x4 inputs raise
 * SingularMatrixException, while invert3x3 reports a singular matrix through its return value
 * instead.
 */
package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class ColorMath {
	/**
	 * Tolerance for isNearOne; the bounds 1 - EPSILON and 1 + EPSILON are computed in float and
	 * are themselves excluded.
	 */
	public static final float EPSILON = 1e-7f;

	private ColorMath() {
	}

	public static boolean isNearOne(float value) {
		return (value > 1 - EPSILON && value < 1 + EPSILON);
	}

	/**
	 * Only negatives are replaced; NaN compares false with 0 and passes through unchanged, unlike
	 * in clamp01.
	 */
	public static float clampNonNegative(float x) {
		return x < 0 ? 0 : x;
	}

	/**
	 * NaN fails both comparisons, so only the isNaN test in the second branch catches it, and it
	 * becomes 1. For example clamp01(NaN) returns 1f, clamp01(-0.5f) returns 0f and clamp01(0.3f)
	 * returns 0.3f.
	 */
	public static float clamp01(float x) {
		if (x < 0 || SingleHelper.isNegativeInfinity(x))
			return 0f;
		if (x > 1 || SingleHelper.isInfinity(x) || SingleHelper.isPositiveInfinity(x) || SingleHelper.isNaN(x))
			return 1f;
		return x;
	}

	// clamps the first three channels only
	public static void clampAll(float[] channels) {
		// The array must hold at least three values; any later entry, such as a fourth channel, is
		// left as it is.
		for (int i = 0; i < 3; i++)
			channels[i] = clamp01(channels[i]);
	}

	/**
	 * Two different signatures still count as the same when both are in the Lab/XYZ pair or both
	 * are in the four-colour pair. For example the XYZ and Lab values give true, while RGB against
	 * Lab gives false.
	 */
	public static boolean isSameColorSpace(long colorSpace, long secondColorSpace) {
		return colorSpace == secondColorSpace || (isLabOrXyz(colorSpace) && isLabOrXyz(secondColorSpace))
				|| (isFourColor(colorSpace) && isFourColor(secondColorSpace));
	}

	public static boolean isLabOrXyz(long colorSpace) {
		return colorSpace == 1482250784L /* 'XYZ ' */ || colorSpace == 1281450528L /* 'Lab ' */;
	}

	public static boolean isFourColor(long colorSpace) {
		return colorSpace == 1129142603L /* 'CMYK' */ || colorSpace == 876825682L /* '4CLR' */;
	}

	public static byte channelCount(long colorSpace) {
		// The long is narrowed to int before matching; the listed signatures fit in int, so they
		// keep their values. Any signature not listed, including the second value isFourColor
		// accepts, throws with the signature in the message.
		switch ((int) colorSpace) {
		case 1380401696:	// 'RGB '
		case 1281450528:	// 'Lab '
		case 1482250784:	// 'XYZ '
			return 3;
		case 1129142603:	// 'CMYK'
			return 4;
		case 1196573017:	// 'GRAY'
			return 1;
		default:
			throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", new Object[]{colorSpace}));
		}
	}

	/**
	 * Inverts a row-major 3x3 matrix in place by dividing the adjugate by the determinant. For m =
	 * diag(2,2,2), a_ = 4 and det = 2 * 4 = 8, so m[0] becomes 4 / 8 = 0.5.
	 */
	public static boolean invert3x3(float[] m) {
		// These six products serve both the determinant's expansion along the first row and the
		// first column of cofactors.
		final float a_ = m[4] * m[8];
		final float b_ = m[7] * m[5];
		final float d_ = m[3] * m[8];
		final float e_ = m[6] * m[5];
		final float g_ = m[3] * m[7];
		final float h_ = m[6] * m[4];

		final float det = m[0] * (a_ - b_) -
			m[1] * (d_ - e_) +
			m[2] * (g_ - h_);

		// Only an exact zero is rejected, and m is then left untouched; a tiny nonzero determinant
		// still divides and can give very large entries.
		if (det == 0f)
			return false;

		final float c0 = a_ - b_;
		final float c1 = -(d_ - e_);
		final float c2 = g_ - h_;
		final float c3 = -(m[1] * m[8] - m[7] * m[2]);
		final float c4 = m[0] * m[8] - m[6] * m[2];
		final float c5 = -(m[0] * m[7] - m[6] * m[1]);
		final float c6 = m[1] * m[5] - m[4] * m[2];
		final float c7 = -(m[0] * m[5] - m[3] * m[2]);
		final float c8 = m[0] * m[4] - m[3] * m[1];

		// All nine cofactors are computed before any write because each reads the original
		// entries. They are written transposed, so c3 from the second row lands at m[1].
		m[0] = c0 / det;
		m[1] = c3 / det;
		m[2] = c6 / det;
		m[3] = c1 / det;
		m[4] = c4 / det;
		m[5] = c7 / det;
		m[6] = c2 / det;
		m[7] = c5 / det;
		m[8] = c8 / det;
		return true;
	}

	/**
	 * Reads and writes only rows and columns 1 to 3, inverting that 3x3 block the same way
	 * invert3x3 does. Row 0 and column 0 of the result stay zero, and the result takes its size
	 * from the input.
	 */
	public static double[][] invert4x4(double[][] from) {
		double[][] result = new double[from.length][from[0].length];
		final double det =
			from[1][1] * from[2][2] * from[3][3] -
			from[1][1] * from[2][3] * from[3][2] -
			from[1][2] * from[2][1] * from[3][3] +
			from[1][2] * from[2][3] * from[3][1] +
			from[1][3] * from[2][1] * from[3][2] -
			from[1][3] * from[2][2] * from[3][1];

		// The double negation is true for zero and also for NaN, since NaN is neither greater nor
		// less than 0, so both throw.
		if (!(det > 0) && !(det < 0)) {
			throw new SingularMatrixException("Determinant of source matrix is 0.0");
		}
		else {
			final double c1_1 = from[2][2] * from[3][3] - from[2][3] * from[3][2];
			final double c1_2 = -1.0 * (from[2][1] * from[3][3] - from[2][3] * from[3][1]);
			final double c1_3 = from[2][1] * from[3][2] - from[2][2] * from[3][1];
			final double c2_1 = -1.0 * (from[1][2] * from[3][3] - from[1][3] * from[3][2]);
			final double c2_2 = from[1][1] * from[3][3] - from[1][3] * from[3][1];
			final double c2_3 = -1.0 * (from[1][1] * from[3][2] - from[1][2] * from[3][1]);
			final double c3_1 = from[1][2] * from[2][3] - from[1][3] * from[2][2];
			final double c3_2 = -1.0 * (from[1][1] * from[2][3] - from[1][3] * from[2][1]);
			final double c3_3 = from[1][1] * from[2][2] - from[1][2] * from[2][1];
			result[1][1] = c1_1 / det;
			result[1][2] = c2_1 / det;
			result[1][3] = c3_1 / det;
			result[2][1] = c1_2 / det;
			result[2][2] = c2_2 / det;
			result[2][3] = c3_2 / det;
			result[3][1] = c1_3 / det;
			result[3][2] = c2_3 / det;
			result[3][3] = c3_3 / det;
			return result;
		}
	}

	/**
	 * Float twin of the double version, with the same index range and zero test.
	 */
	public static float[][] invert4x4(float[][] from) {
		float[][] result = new float[from.length][from[0].length];
		final float det =
			from[1][1] * from[2][2] * from[3][3] -
			from[1][1] * from[2][3] * from[3][2] -
			from[1][2] * from[2][1] * from[3][3] +
			from[1][2] * from[2][3] * from[3][1] +
			from[1][3] * from[2][1] * from[3][2] -
			from[1][3] * from[2][2] * from[3][1];

		if (!(det > 0) && !(det < 0)) {
			throw new SingularMatrixException("Determinant of source matrix is 0.0");
		}
		else {
			final float c1_1 = from[2][2] * from[3][3] - from[2][3] * from[3][2];
			final float c1_2 = -1f * (from[2][1] * from[3][3] - from[2][3] * from[3][1]);
			final float c1_3 = from[2][1] * from[3][2] - from[2][2] * from[3][1];
			final float c2_1 = -1f * (from[1][2] * from[3][3] - from[1][3] * from[3][2]);
			final float c2_2 = from[1][1] * from[3][3] - from[1][3] * from[3][1];
			final float c2_3 = -1f * (from[1][1] * from[3][2] - from[1][2] * from[3][1]);
			final float c3_1 = from[1][2] * from[2][3] - from[1][3] * from[2][2];
			final float c3_2 = -1f * (from[1][1] * from[2][3] - from[1][3] * from[2][1]);
			final float c3_3 = from[1][1] * from[2][2] - from[1][2] * from[2][1];
			result[1][1] = c1_1 / det;
			result[1][2] = c2_1 / det;
			result[1][3] = c3_1 / det;
			result[2][1] = c1_2 / det;
			result[2][2] = c2_2 / det;
			result[2][3] = c3_2 / det;
			result[3][1] = c1_3 / det;
			result[3][2] = c2_3 / det;
			result[3][3] = c3_3 / det;
			return result;
		}
	}

	/**
	 * Multiplies only the 3x3 blocks at indices 1 to 3. Each result[i][j] is the sum over k of
	 * left[i][k] * right[k][j], and row 0 and column 0 stay zero.
	 */
	public static float[][] multiply4x4(float[][] left, float[][] right) {
		float[][] result = new float[left.length][left[0].length];
		result[1][1] = left[1][1] * right[1][1] + left[1][2] * right[2][1] + left[1][3] * right[3][1];
		result[1][2] = left[1][1] * right[1][2] + left[1][2] * right[2][2] + left[1][3] * right[3][2];
		result[1][3] = left[1][1] * right[1][3] + left[1][2] * right[2][3] + left[1][3] * right[3][3];
		result[2][1] = left[2][1] * right[1][1] + left[2][2] * right[2][1] + left[2][3] * right[3][1];
		result[2][2] = left[2][1] * right[1][2] + left[2][2] * right[2][2] + left[2][3] * right[3][2];
		result[2][3] = left[2][1] * right[1][3] + left[2][2] * right[2][3] + left[2][3] * right[3][3];
		result[3][1] = left[3][1] * right[1][1] + left[3][2] * right[2][1] + left[3][3] * right[3][1];
		result[3][2] = left[3][1] * right[1][2] + left[3][2] * right[2][2] + left[3][3] * right[3][2];
		result[3][3] = left[3][1] * right[1][3] + left[3][2] * right[2][3] + left[3][3] * right[3][3];
		return result;
	}

	/**
	 * Maps a tag type signature to a readable name; any signature not listed throws
	 * NotSupportedException rather than returning a fallback.
	 */
	public static String tagTypeName(final int signature) {
		switch (signature) {
		case 1667789421:
			return "ChromaticityType";
		case 1668051572:
			return "ColorantTableType";
		case 1668051567:
			return "ColorantOrderType";
		case 1668641398:
			return "CurveType";
		case 1684108385:
			return "DataType";
		case 1685350765:
			return "DateTimeType";
		case 1835430962:
			return "Lut16Type";
		case 1835430961:
			return "Lut8Type";
		case 1832993312:
			return "LutAtoBType";
		case 1833058592:
			return "LutBtoAType";
		case 1835360627:
			return "MeasurementType";
		case 1835824483:
			return "MultiLocalizedUnicodeType";
		case 1836082548:
			return "MultiProcessElementType";
		case 1684371059:
			return "DeviceSettingsType";
		case 1852009522:
			return "NamedColor2Type";
		case 1885434465:
			return "ParametricCurveType";
		case 1886610801:
			return "ProfileSequenceDescType";
		case 1886611812:
			return "ProfileSequceIdType";
		case 1919120178:
			return "ResponseCurveSet16Type";
		case 1936077618:
			return "S15Fixed16ArrayType";
		case 1935897198:
			return "ScreeningType";
		case 1936287520:
			return "SignatureType";
		case 1684370275:
			return "TextDescriptionType";
		case 1952807028:
			return "TextType";
		case 1969632050:
			return "U16Fixed16ArrayType";
		case 1650877472:
			return "UcrBgType";
		case 1969828150:
			return "UInt16ArrayType";
		case 1969828658:
			return "UInt32ArrayType";
		case 1969829428:
			return "UInt64ArrayType";
		case 1969827896:
			return "UInt8ArrayType";
		case 1986618743:
			return "ViewingConditionsType";
		// This is the same value isLabOrXyz labels as XYZ, here matched as a tag type.
		case 1482250784:
			return "XyzType (XyzArrayType)";
		case 1668441193:
			return "CrdInfoType";
		case 1684628340:
			return "DictType";
			default:
				throw new NotSupportedException("Invalid TagTypeSignature");
		}
	}

	public static String profileClassName(long profileClassSignature) {
		// As in channelCount, the long is narrowed to int first, so only its low 32 bits decide
		// the match.
		switch ((int)profileClassSignature) {
		case 1936744803:
			return "ColorSpaceClass";
		case 1818848875:
			return "LinkClass";
		case 1935896178:
			return "InputClass";
		case 1835955314:
			return "DisplayClass";
		case 1886549106:
			return "OutputClass";
		case 1633842036:
			return "AbstractClass";
		case 1852662636:
			return "NamedColorClass";
			default:
			throw new NotSupportedException("Invalid ProfileClassSignature");
		}
	}

}
