/*
 * Converts three-channel color values in a float array in place. The steps are: rescaling between
 * two Lab value ranges by 65535/65280, mapping normalized Lab to XYZ and back against a fixed
 * white, and packing XYZ by a 0x8000/0xffff factor. convertPcs picks a chain of these steps from
 * dst's input space, src's output space and whether each side uses a matrix shaper, while
 * convertFromPcs only rescales. The composite methods call the primitives in a set order and
 * overwrite indices 0 to 2 at each step, so every array needs at least three elements.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * helper methods for conversion
 */
class ColorConversions {
	/**
	 * Reference white that divides X, Y and Z in labToXyz and multiplies them back in xyzToLab; a
	 * color equal to it maps to L 100, a 0, b 0.
	 */
	private static float[] d50WhitePoint = {0.9642f, 1f, 0.8249f};

	public static void convertPcs(float[] pcs, ColorTransform src, ColorTransform dst) {
		int input = dst.getInputSpace();
		// With no src, output keeps 1061109567, which matches no case label, so an input of
		// 1281450528 takes the default branch and any other input leaves pcs unchanged.
		int output = 1061109567;
		if (src != null) {
			output = src.getOutputSpace();
		}
		boolean useMatrix = dst.usesMatrixShaper();
		boolean useMatrix2 = false;
		if (src != null) {
			useMatrix2 = src.usesMatrixShaper();
		}
		boolean is3DLut = true;
		switch (input) {
			case 1281450528:
				switch (output) {
					case 1281450528:
						// When both sides agree on the matrix shaper, neither branch runs and pcs
						// passes through.
						if (useMatrix2 && !useMatrix) {
							scaleV2ToV4(pcs, is3DLut);
						} else if (!useMatrix2 && useMatrix) {
							scaleV4ToV2(pcs, is3DLut);
						}

						break;
					case 1482250784:
						if (useMatrix) {
							pcsToV2(pcs, is3DLut);
						} else {
							pcsToLab(pcs, is3DLut);
						}

						break;
					default:
						if (useMatrix) {
							scaleV4ToV2(pcs, is3DLut);
						}

						break;
				}

				break;
			case 1482250784:
				if (output == 1281450528) {
					if (useMatrix2) {
						v2ToPcs(pcs, is3DLut);
					} else {
						labToPcs(pcs, is3DLut);
					}
				}

				break;
		}
	}

	public static void convertFromPcs(float[] pcs, ColorTransform dst) {
		boolean is3DLut = true;
		// Rescales by 65535/65280 only when dst outputs 1281450528 through a matrix shaper;
		// otherwise pcs is untouched.
		if ((dst.getOutputSpace() == 1281450528) && dst.usesMatrixShaper()) {
			scaleV2ToV4(pcs, is3DLut);
		}

	}

	public static void labToPcs(float[] pcs, boolean is3DLut) {
		// Expects channels in 0..1: denormalizeLab gives L 0..100 and a, b -128..127, xyzToLab
		// turns that into XYZ, and encodePcsArray scales it down.
		denormalizeLab(pcs);
		xyzToLab(pcs);
		encodePcsArray(pcs);
		if (is3DLut) {
			ColorUtils.clamp3(pcs);
		}

	}

	public static void pcsToLab(float[] pcs, boolean is3DLut) {
		if (is3DLut) {
			ColorUtils.clamp3(pcs);
		}

		// Input is clamped to 0..1 first, so decoding turns 1.0 into about 2.0 at most before the
		// Lab conversion.
		decodePcsArray(pcs);
		labToXyz(pcs);
		normalizeLab(pcs);
		if (is3DLut) {
			ColorUtils.clamp3(pcs);
		}

	}

	public static void v2ToPcs(float[] pcs, boolean is3DLut) {
		scaleV2ToV4(pcs, is3DLut);
		labToPcs(pcs, is3DLut);
	}

	public static void pcsToV2(float[] pcs, boolean is3DLut) {
		pcsToLab(pcs, is3DLut);
		scaleV4ToV2(pcs, is3DLut);
	}

	public static void scaleV2ToV4(float[] v2, boolean is3DLut) {
		// convert V2 LAB TO V4 LAB values
		v2[0] = v2[0] * 65535f / 65280f;
		v2[1] = v2[1] * 65535f / 65280f;
		v2[2] = v2[2] * 65535f / 65280f;
		if (is3DLut) {
			ColorUtils.clamp3(v2);
		}
	}

	public static void scaleV4ToV2(float[] v4, boolean is3DLut) {
		// convert V4 LAB to V2 Lab values
		v4[0] = v4[0] * 65280f / 65535f;
		v4[1] = v4[1] * 65280f / 65535f;
		v4[2] = v4[2] * 65280f / 65535f;
	}

	public static void normalizeLab(float[] lab) {
		lab[0] /= 100;
		// a of 0 maps to about 0.502 and a of -128 to 0.
		lab[1] = (lab[1] + 128) / 255;
		lab[2] = (lab[2] + 128) / 255;
	}

	public static void denormalizeLab(float[] lab) {
		lab[0] *= 100;
		lab[1] = (lab[1] * 255) - 128;
		lab[2] = (lab[2] * 255) - 128;
	}

	public static float encodePcs(float v) {
		// 1.0 encodes to 32768/65535, about 0.500008.
		return v * 0x8000 / 0xffff;
	}

	public static float decodePcs(float v) {
		return v * 0xffff / 0x8000;
	}

	public static void encodePcsArray(float[] data) {
		for (int i = 0; i < 3; i++) {
			data[i] = encodePcs(data[i]);
		}

	}

	public static void decodePcsArray(float[] data) {
		for (int i = 0; i < 3; i++) {
			data[i] = decodePcs(data[i]);
		}
	}

	/// <summary>
	///     converts LAB ->> XYZ (D50 )
	/// </summary>
	public static void xyzToLab(float[] xyz) {
		// convert L* a* b* -> X Y Z
		// normalized
		float fy = (xyz[0] + 16f) / 116f;
		xyz[0] = labInverse(fy + (xyz[1] / 500f)) * d50WhitePoint[0];
		xyz[1] = labInverse(fy) * d50WhitePoint[1];
		xyz[2] = labInverse(fy - xyz[2] / 200f) * d50WhitePoint[2];
	}

	public static void labToXyz(float[] xyz) {
		// convert XYZ to l* a* b*
		float fx = labForward(xyz[0] / d50WhitePoint[0]);
		float fy = labForward(xyz[1] / d50WhitePoint[1]);
		float fz = labForward(xyz[2] / d50WhitePoint[2]);
		xyz[0] = 116f * fy - 16f;
		xyz[1] = 500f * (fx - fy);
		xyz[2] = 200f * (fy - fz);
	}

	private static float labForward(float value) {
		float result = (float) 0.0;
		if (value > 0.008856) {
			result = (float) MathUtils.pow(value, 0.3333333333333333);
		} else {
			result = (float) ((7.787037037037037 * value) + 0.13793103448275862);
		}

		return result;
	}

	private static float labInverse(float value) {
		float result = (float) 0.0;
		// The cube of this threshold is about 0.008856, the limit in labForward, so the cube
		// branch mirrors its cube-root branch; values at or below 0.13793... fall through and
		// return 0.
		if (value > 0.20689303448275861) {
			result = value * value * value;
		} else if (value > 0.13793103448275862) {
			result = (float) ((value - 0.13793103448275862) / 7.787037037037037);
		}

		return result;
	}
}
