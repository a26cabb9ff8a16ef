/*
 * Converts float pixel triples between Lab and XYZ encodings, both as a stateful step between
 * chained transforms and through static helpers. An instance remembers the previous space and
 * whether its values are in the alternate Lab scaling; applyTransform adjusts values before each
 * transform, and applyTransformToSpace adjusts them before the final space. The static helpers
 * work in place on the first three elements. Lab is kept normalized so each channel spans 0..1,
 * XYZ components are scaled by 0x8000/0xFFFF, and encodeScale/decodeScale switch between two
 * 16-bit scalings of Lab.
 */
package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.colortransform.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class LabConverter
{
	/**
	 * XYZ of the D50 white point, used by the component conversions and whenever no white point is
	 * given.
	 */
	private static final float[] D50WhitePoint = new float[] { 0.96420f, 1.0f, 0.82490f };
	/**
	 * Starts at 0x3F3F3F3F, which matches none of the Lab or XYZ checks below.
	 */
	private long previousSpace = 0x3F3F3F3F;
	private boolean previousNeedsNormalize;

	public LabConverter() {
		this.previousNeedsNormalize = false;
	}

	public void setSpaceState(long space, boolean alternate) {
		// Rescaling is pending only when the start space is Lab or XYZ and the first transform is
		// alternate.
		this.previousNeedsNormalize = ColorMath.isLabOrXyz(space) && alternate;
		this.previousSpace = space;
	}

	public void applyTransform(float[] values, ColorTransform nextTransform) {
		long inputSpace = nextTransform.getInputColorSpace();
		boolean alternate = nextTransform.isAlternate();
		boolean nextIsLab = alternate && inputSpace == 0x4C616220L; // "Lab "

		// Four cases. Leaving alternate Lab for a step that is not alternate Lab scales up, then
		// converts to XYZ if the step wants XYZ. Entering alternate Lab converts from XYZ if
		// needed, then scales down. Otherwise a plain XYZ-to-Lab or Lab-to-XYZ mismatch is
		// converted directly, and anything else is left untouched.
		if (this.previousNeedsNormalize && !nextIsLab) {
			LabConverter.encodeScale(values, true);

			if (inputSpace == 0x58595A20L) {
				// XYZ
				LabConverter.labToXyz(values, true);
			}
		} else if (!this.previousNeedsNormalize && nextIsLab) {
			if (this.previousSpace == 0x58595A20L) {
				// XYZ
				LabConverter.xyzToLab(values, true);
			}

			// Example: a value of 1.0 becomes 0xFF00/0xFFFF, about 0.99611.
			LabConverter.decodeScale(values, true);
		} else if (previousSpace == 0x58595A20L && inputSpace == 0x4C616220L) // "XYZ ", "Lab "
		{
			LabConverter.xyzToLab(values, true);
		} else if (previousSpace == 0x4C616220L && inputSpace == 0x58595A20L) // "Lab ", "XYZ "
		{
			LabConverter.labToXyz(values, true);
		}

		// setup so we know where we are
		this.previousSpace = nextTransform.getOutputColorSpace();
		// State for the next call comes from this transform's output side.
		this.previousNeedsNormalize = alternate && this.previousSpace == 0x4C616220L;// "Lab "
	}

	public void applyTransformToSpace(float[] values, long space) {
		// Works like applyTransform, but the target is a plain space with no alternate flag, so
		// any pending rescale is always undone first.
		if (this.previousNeedsNormalize) {
			LabConverter.encodeScale(values, true);

			if (space == 0x58595A20L) {
				// XYZ
				LabConverter.labToXyz(values, true);
			}
		} else if (previousSpace == 0x58595A20L && space == 0x4C616220L) // "XYZ ", "Lab "
		{
			LabConverter.xyzToLab(values, true);
		} else if (previousSpace == 0x4C616220L && space == 0x58595A20L) // "Lab ", "XYZ "
		{
			LabConverter.labToXyz(values, true);
		}
	}

	/**
	 * Pipeline: normalized Lab to L*a*b*, then D50 XYZ, then encoded XYZ. Example: {1, 128/255,
	 * 128/255} gives L 100, a 0, b 0, then XYZ {0.9642, 1, 0.8249}; encoding gives Y of about
	 * 0.50001.
	 */
	public static void labToXyz(float[] values, boolean clamp) {
		LabConverter.denormalizeLab(values);
		LabConverter.labToXyzComponents(values);
		LabConverter.encodeComponents(values);

		if (clamp) {
			ColorMath.clampAll(values);
		}
	}

	public static void labToXyzWithWhitePoint(float[] values, boolean clamp, float[] whitePoint) {
		LabConverter.denormalizeLab(values);
		LabConverter.labToXyzUsingWhitePoint(values, whitePoint);
		LabConverter.encodeComponents(values);

		if (clamp) {
			ColorMath.clampAll(values);
		}
	}

	/**
	 * Clamps both before decoding and after normalizing, so out-of-range XYZ input is limited
	 * first.
	 */
	public static void xyzToLab(float[] values, boolean clamp) {
		if (clamp) {
			ColorMath.clampAll(values);
		}

		LabConverter.decodeComponents(values);
		LabConverter.xyzToLabComponents(values);
		LabConverter.normalizeLab(values);

		if (clamp) {
			ColorMath.clampAll(values);
		}
	}

	public static void xyzToLabWithWhitePoint(float[] values, boolean clamp, float[] whitePoint) {
		if (clamp) {
			ColorMath.clampAll(values);
		}

		LabConverter.decodeComponents(values);
		LabConverter.xyzToLabUsingWhitePoint(values, whitePoint);
		LabConverter.normalizeLab(values);

		if (clamp) {
			ColorMath.clampAll(values);
		}
	}

	/**
	 * The scaled variants wrap the plain conversions: Lab is scaled up before conversion, and
	 * scaled down after conversion back to Lab.
	 */
	public static void labToXyzScaledWithWhitePoint(float[] values, boolean clamp, float[] whitePoint) {
		LabConverter.encodeScale(values, clamp);
		LabConverter.labToXyzWithWhitePoint(values, clamp, whitePoint);
	}

	public static void labToXyzScaled(float[] values, boolean clamp) {
		LabConverter.encodeScale(values, clamp);
		LabConverter.labToXyz(values, clamp);
	}

	public static void xyzToLabScaledWithWhitePoint(float[] values, boolean clamp, float[] whitePoint) {
		LabConverter.xyzToLabWithWhitePoint(values, clamp, whitePoint);
		LabConverter.decodeScale(values, clamp);
	}

	public static void xyzToLabScaled(float[] values, boolean clamp) {
		LabConverter.xyzToLab(values, clamp);
		LabConverter.decodeScale(values, clamp);
	}

	public static void encodeScale(float[] values, boolean clamp) {
		// Multiplies by 0xFFFF/0xFF00, about 1.0039; clamping is optional.
		values[0] = values[0] * 0xFFFF / 0xFF00;
		values[1] = values[1] * 0xFFFF / 0xFF00;
		values[2] = values[2] * 0xFFFF / 0xFF00;

		if (clamp) {
			ColorMath.clampAll(values);
		}
	}

	public static void decodeScale(float[] values, boolean clamp) {
		// Inverse of encodeScale; multiplies by 0xFF00/0xFFFF and does no clamping.
		values[0] = values[0] * 0xFF00 / 0xFFFF;
		values[1] = values[1] * 0xFF00 / 0xFFFF;
		values[2] = values[2] * 0xFF00 / 0xFFFF;
	}

	/**
	 * Example: L 50, a 0, b 0 becomes 0.5, 128/255 and 128/255, about 0.50196 each.
	 */
	public static void normalizeLab(float[] values) {
		values[0] /= 100;
		values[1] = (values[1] + 128) / 255f;
		values[2] = (values[2] + 128) / 255f;
	}

	public static void denormalizeLab(float[] values) {
		values[0] *= 100;
		values[1] = (values[1] * 255) - 128;
		values[2] = (values[2] * 255) - 128;
	}

	/**
	 * Returns a new array with hue in degrees from atan2(b, a), moved to non-negative by adding
	 * 360. Example: a 0, b -10 gives C 10 and h -90, which becomes 270.
	 */
	public static float[] labToLch(float[] input) {
		float[] output = new float[3];
		float a = input[1];
		float b = input[2];
		final float l = input[0];
		float c = (float)Math.sqrt(a * a + b * b);
		float h = (float)(StrictMath.atan2(input[2], input[1]) * 180.0 / Math.PI);
		for (; h < 0; h += 360);
		output[0] = l;
		output[1] = c;
		output[2] = h;
		return output;
	}

	/**
	 * Inverse of labToLch, also returning a new array, with h taken in degrees.
	 */
	public static float[] lchToLab(float[] input) {
		float[] output = new float[3];
		final float l = input[0];
		final float c = input[1];
		final float h = input[2];
		output[0] = l;
		output[1] = (float)(c * Math.cos(h * Math.PI / 180.0));
		output[2] = (float)(c * Math.sin(h * Math.PI / 180.0));
		return output;
	}

	public static float encodeComponent(float f) {
		// Example: 1.0 becomes 32768/65535, about 0.500008; decodeComponent reverses this exactly.
		return 0x8000 * f / 0xFFFF;
	}

	public static float decodeComponent(float f) {
		return f * 0xFFFF / 0x8000;
	}

	/**
	 * These loops touch only the first three elements, whatever the array length.
	 */
	public static void encodeComponents(float[] values) {
		for (int i = 0; i < 3; i++) {
			values[i] = LabConverter.encodeComponent(values[i]);
		}
	}

	public static void decodeComponents(float[] values) {
		for (int i = 0; i < 3; i++) {
			values[i] = LabConverter.decodeComponent(values[i]);
		}
	}

	/// <summary>
	/// Convert a Lab color to XYZ using the D50 white point
	/// </summary>
	public static void labToXyzComponents(float[] values) {
		float y = (values[0] + 16) / 116f;
		values[0] = labExpansion(y + values[1] / 500f) * D50WhitePoint[0];
		values[1] = labExpansion(y) * D50WhitePoint[1];
		values[2] = labExpansion(y - values[2] / 200f) * D50WhitePoint[2];
	}

	/// <summary>
	/// Convert a XYZ color to Lab using the D50 white point
	/// </summary>
	public static void xyzToLabComponents(float[] values) {
		float x = labCompression(values[0] / D50WhitePoint[0]);
		float y = labCompression(values[1] / D50WhitePoint[1]);
		float z = labCompression(values[2] / D50WhitePoint[2]);
		values[0] = 116 * y - 16;
		values[1] = 500 * (x - y);
		values[2] = 200 * (y - z);
	}

	/// <summary>
	/// Convert a Lab color to XYZ using specified white point (D50 when null)
	/// </summary>
	public static void labToXyzUsingWhitePoint(float[] values, float[] whitePoint) {
		if (whitePoint == null) {
			whitePoint = D50WhitePoint;
		}

		float y = (values[0] + 16) / 116f;
		values[0] = labExpansion(y + values[1] / 500f) * whitePoint[0];
		values[1] = labExpansion(y) * whitePoint[1];
		values[2] = labExpansion(y - values[2] / 200f) * whitePoint[2];
	}

	/// <summary>
	/// Convert a XYZ color to Lab using specified white point (D50 when null)
	/// </summary>
	public static void xyzToLabUsingWhitePoint(float[] values, float[] whitePoint) {
		if (whitePoint == null) {
			whitePoint = D50WhitePoint;
		}

		float x = labCompression(values[0] / whitePoint[0]);
		float y = labCompression(values[1] / whitePoint[1]);
		float z = labCompression(values[2] / whitePoint[2]);
		values[0] = 116 * y - 16;
		values[1] = 500 * (x - y);
		values[2] = 200 * (y - z);
	}

	/// <summary>
	/// Compression method for CIE Lab.
	/// </summary>
	/// <param name="v"> v component of CIE Lab to be compressed.</param>
	/// <returns> compressed v.</returns>
	private static float labCompression(float v) {
		// Above 0.008856451679 the cube root is used, otherwise the linear segment; the two meet
		// at the threshold (both about 0.2069). Example: v 1 gives 1, and v 0 gives 16/116, about
		// 0.1379.
		if (v > 0.008856451679) {
			return (float)MathUtils.pow(v, 1.0 / 3);
		}

		return (float)(7.787037037037037 * v + 16.0 / 116);
	}

	/// <summary>
	/// Inverse compression method for CIE Lab.
	/// </summary>
	/// <param name="v"> v component of CIE Lab to be inversely compressed.</param>
	/// <returns> expanded v.</returns>
	private static float labExpansion(float v) {
		// Example: v 1 gives 1, and v 0.5 gives 0.125.
		if (v > 0.008856451679) {
			return v * v * v;
		}

		return (float)((v - 16.0 / 116) * 0.128418459346);
	}
}
