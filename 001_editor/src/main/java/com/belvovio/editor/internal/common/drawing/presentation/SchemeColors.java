/*
 * Converts between label values and integer adjustment arrays for several shape kinds, as matched
 * pairs of static methods: an apply method writes a replacements array into the labels, and an
 * extract method reads the labels back into a new int array. Lengths use a scale of 1000 label
 * units per 216 adjustment units, and axis-dependent lengths are also multiplied by ChX or ChY
 * over the smaller of the two, a factor the extract side divides back out. Angles go through
 * setValueMinutes, and a negative result gets 360 added once. The methods share no state, and
 * apart from the fixed-value pair each extract reverses its apply formula up to rounding and angle
 * quadrant.
 */
package com.belvovio.editor.internal.common.drawing.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

// Private helpers that convert label values to and from integer adjustment values
// (positions in a 21600-unit coordinate space, angles as 16.16 fixed-point degrees).
class SchemeColors {

	/**
	 * Each label gets the replacement's distance from the far edge at 21600, scaled by 1000/216
	 * and by ChX over the smaller dimension; with ChX=200, ChY=100 and replacement 19440, 2160 *
	 * 1000/216 = 10000, doubled to 20000. Only as many entries as both arrays share are written,
	 * and any extra labels keep their old values.
	 */
	private static void applyFarEdgeDistancesX(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		int s = MathHelper.min(labels.length, replacements.length);
		for (int i = 0; i < s; i++) {
			labels[i].setValue(TypeHelper.toLong(MathHelper.round((21600 - replacements[i]) * 1000d / 216d * ChX / MathHelper.min(ChY, ChX)), 14));
		}
	}

	private static int[] extractFarEdgeDistancesX(float ChX, float ChY, LabelInfo[] labels) {
		// At most eight values come back, however many labels exist. Reversing the apply example:
		// 21600 - 20000/1000*216/200*100 = 21600 - 2160 = 19440.
		int s = MathHelper.min(labels.length, 8);
		int[] result = new int[s];
		for (int i = 0; i < s; i++) {
			result[i] = TypeHelper.toInt(MathHelper.round(21600 - labels[i].getValue() / 1000f * 216f / ChX * MathHelper.min(ChY, ChX)), 14);
		}
		return result;
	}

	private static void applyFixedPointAngles(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		int s = MathHelper.min(labels.length, replacements.length);
		for (int i = 0; i < s; i++) {
			// Dividing by 65536 gives whole degrees, so 5898240 becomes 90. Java's float remainder
			// keeps the dividend's sign, so -90 stays -90 and the check below turns it into 270.
			labels[i].setValueMinutes(TypeHelper.toLong(MathHelper.round(replacements[i] / 65536f % 360f), 14));
			if (labels[i].getValueMinutes() < 0) {
				labels[i].setValueMinutes(labels[i].getValueMinutes() + 360);
			}
		}
	}

	private static int[] extractFixedPointAngles(float ChX, float ChY, LabelInfo[] labels) {
		int s = MathHelper.min(labels.length, 8);
		int[] result = new int[s];
		for (int i = 0; i < s; i++) {
			// Degrees go back to 16.16 by multiplying by 65536, so 270 becomes 17694720; the
			// 0..360 wrap done on the apply side is not undone.
			result[i] = TypeHelper.toInt(MathHelper.round(labels[i].getValueMinutes() * 65536f), 14);
		}
		return result;
	}

	private static void applyReversedAngles(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		int s = MathHelper.min(labels.length, replacements.length);
		// i runs forward while j runs backward, so the first label gets the last replacement.
		// Replacements are read as whole degrees, with no 65536 scaling.
		for (int i = 0, j = s - 1; j >= 0; i++, j--) {
			labels[i].setValueMinutes(replacements[j] % 360);
			if (labels[i].getValueMinutes() < 0) {
				labels[i].setValueMinutes(labels[i].getValueMinutes() + 360);
			}
		}
	}

	private static int[] extractReversedAngles(float ChX, float ChY, LabelInfo[] labels) {
		int s = MathHelper.min(labels.length, 8);
		int[] result = new int[s];
		// Uses the same mirrored indexing as the apply side: with three labels, result[0] comes
		// from labels[2] and result[2] from labels[0].
		for (int i = 0, j = s - 1; j >= 0; i++, j--) {
			result[i] = TypeHelper.toInt(MathHelper.round(labels[j].getValueMinutes()), 14);
		}
		return result;
	}

	private static void applyOffsetHalfSizes(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		int s = MathHelper.min(labels.length, replacements.length);
		for (int i = 0; i < s; i++) {
			// The adjustment is measured from an origin of 15510 and scaled by 500/216, so 15510
			// maps to 0 and 15726 maps to 500.
			labels[i].setValue(TypeHelper.toLong(MathHelper.round((replacements[i] - 15510) * 500d / 216d), 14));
		}
	}

	private static int[] extractOffsetHalfSizes(float ChX, float ChY, LabelInfo[] labels) {
		int s = MathHelper.min(labels.length, 8);
		int[] result = new int[s];
		for (int i = 0; i < s; i++) {
			// Inverse of the apply formula: 500/500*216 + 15510 = 15726.
			result[i] = TypeHelper.toInt(MathHelper.round(labels[i].getValue() / 500f * 216f + 15510f), 14);
		}
		return result;
	}

	private static void applyMirroredAnglesAndSize(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		// The 16.16 angle is first turned into radians. The atan2 below stretches its sine by ChY
		// and its cosine by ChX, so with ChX=200 and ChY=100, 45 degrees becomes atan(0.5), about
		// 26.57, which rounds to 27.
		double val = replacements[0] / 65536f / 180f * Math.PI;
		labels[0].setValueMinutes(TypeHelper.toLong(MathHelper.round(MathHelper.atan2(MathHelper.sin(val) * ChY, MathHelper.cos(val) * ChX) / Math.PI * 180), 14));
		if (labels[0].getValueMinutes() < 0) {
			labels[0].setValueMinutes(labels[0].getValueMinutes() + 360);
		}
		// The second label mirrors the first about 90 degrees, so 27 gives 153. A first value
		// above 180, such as 200, goes negative here (-20) and is wrapped to 340.
		labels[1].setValueMinutes(180f - labels[0].getValueMinutes());
		if (labels[1].getValueMinutes() < 0) {
			labels[1].setValueMinutes(labels[1].getValueMinutes() + 360);
		}
		// Needs at least three labels and two replacements. The size uses only the 1000/216 scale,
		// with no aspect factor.
		labels[2].setValue(TypeHelper.toLong(MathHelper.round(replacements[1] * 1000d / 216d), 14));
	}

	private static int[] extractMirroredAnglesAndSize(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[2];
		// tan and then atan reverse the aspect stretch by multiplying by ChX/ChY. Because atan
		// returns only -90..90 degrees, the result always lies in that range times 65536.
		// labels[1] is not read.
		result[0] = TypeHelper.toInt(MathHelper.round(MathHelper.atan(MathHelper.tan(labels[0].getValueMinutes() / 180f * Math.PI) / ChY * ChX) * 65536d * 180d / Math.PI), 14);
		result[1] = TypeHelper.toInt(MathHelper.round(labels[2].getValue() / 1000f * 216f), 14);
		return result;
	}

	private static void applyAnglePairAndSize(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		double val;

		// Both angles get the same aspect correction as in the mirrored variant, but the second
		// label is computed from its own replacement instead of being mirrored from the first.
		val = replacements[0] / 65536f / 180f * Math.PI;
		labels[0].setValueMinutes(TypeHelper.toLong(MathHelper.round(MathHelper.atan2(MathHelper.sin(val) * ChY, MathHelper.cos(val) * ChX) / Math.PI * 180), 14));
		if (labels[0].getValueMinutes() < 0) {
			labels[0].setValueMinutes(labels[0].getValueMinutes() + 360);
		}

		val = replacements[1] / 65536f / 180f * Math.PI;
		labels[1].setValueMinutes(TypeHelper.toLong(MathHelper.round(MathHelper.atan2(MathHelper.sin(val) * ChY, MathHelper.cos(val) * ChX) / Math.PI * 180), 14));
		if (labels[1].getValueMinutes() < 0) {
			labels[1].setValueMinutes(labels[1].getValueMinutes() + 360);
		}

		// The size also reads replacements[1], the entry that supplied the second angle, so only
		// two replacement entries are read in all.
		labels[2].setValue(TypeHelper.toLong(MathHelper.round(replacements[1] * 1000d / 216d), 14));
	}

	private static int[] extractAnglePairAndSize(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[2];
		result[0] = TypeHelper.toInt(MathHelper.round(MathHelper.atan(MathHelper.tan(labels[0].getValueMinutes() / 180f * Math.PI) / ChY * ChX) * 65536d * 180d / Math.PI), 14);
		// Only the first angle and the size are returned; labels[1] is not read back.
		result[1] = TypeHelper.toInt(MathHelper.round(labels[2].getValue() * 216 / 1000f), 14);
		return result;
	}

	private static void applyYScaledAndPlainSizes(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		// The first size carries the ChY aspect factor and the second carries none. With ChX=100,
		// ChY=300 and both replacements 216, label 0 gets 3000 and label 1 gets 1000.
		labels[0].setValue(TypeHelper.toLong(MathHelper.round(replacements[0] * 1000d / 216d * ChY / MathHelper.min(ChY, ChX)), 14));
		labels[1].setValue(TypeHelper.toLong(MathHelper.round(replacements[1] * 1000d / 216d), 14));
	}

	private static int[] extractYScaledAndPlainSizes(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[2];
		result[0] = TypeHelper.toInt(MathHelper.round(labels[0].getValue() / 1000f * 216f / ChY * MathHelper.min(ChY, ChX)), 14);
		result[1] = TypeHelper.toInt(MathHelper.round(labels[1].getValue() * 216 / 1000f), 14);
		return result;
	}

	private static void applyCenterOffsetAndFarEdgeX(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		// Label 0 takes replacements[1]'s offset from the center 10800 at twice the length scale,
		// so 9720 gives 1080 * 2000/216 = 10000. Label 1 takes replacements[0], and the extract
		// method undoes this index swap.
		labels[0].setValue(TypeHelper.toLong(MathHelper.round((10800 - replacements[1]) * 2000d / 216d), 14));
		labels[1].setValue(TypeHelper.toLong(MathHelper.round((21600 - replacements[0]) * 1000d / 216d * ChX / MathHelper.min(ChY, ChX)), 14));
	}

	private static int[] extractCenterOffsetAndFarEdgeX(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[2];
		// result[0] is rebuilt from label 1 and result[1] from label 0, matching the swapped order
		// on the apply side; 10000 in label 0 comes back as 10800 - 1080 = 9720.
		result[0] = TypeHelper.toInt(MathHelper.round(21600 - labels[1].getValue() / 1000f * 216f / ChX * MathHelper.min(ChY, ChX)), 14);
		result[1] = TypeHelper.toInt(MathHelper.round(10800 - labels[0].getValue() / 2000f * 216f), 14);
		return result;
	}

	private static void applyCenterOffsetAndEdgeX(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		labels[0].setValue(TypeHelper.toLong(MathHelper.round((10800 - replacements[1]) * 2000d / 216d), 14));
		// Differs from the far-edge variant only in using replacements[0] directly instead of its
		// distance from 21600.
		labels[1].setValue(TypeHelper.toLong(MathHelper.round(replacements[0] * 1000d / 216d * ChX / MathHelper.min(ChY, ChX)), 14));
	}

	private static int[] extractCenterOffsetAndEdgeX(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[2];
		result[0] = TypeHelper.toInt(MathHelper.round(labels[1].getValue() / 1000f * 216f / ChX * MathHelper.min(ChY, ChX)), 14);
		result[1] = TypeHelper.toInt(MathHelper.round(10800 - labels[0].getValue() / 2000f * 216f), 14);
		return result;
	}

	private static void applyCenterOffsetAndFarEdgeY(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		labels[0].setValue(TypeHelper.toLong(MathHelper.round((10800 - replacements[1]) * 2000d / 216d), 14));
		// Same as the X far-edge variant, except that the aspect factor is ChY over the smaller
		// dimension.
		labels[1].setValue(TypeHelper.toLong(MathHelper.round((21600 - replacements[0]) * 1000d / 216d * ChY / MathHelper.min(ChY, ChX)), 14));
	}

	private static int[] extractCenterOffsetAndFarEdgeY(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[2];
		result[0] = TypeHelper.toInt(MathHelper.round(21600 - labels[1].getValue() / 1000f * 216f / ChY * MathHelper.min(ChY, ChX)), 14);
		result[1] = TypeHelper.toInt(MathHelper.round(10800 - labels[0].getValue() / 2000f * 216f), 14);
		return result;
	}

	private static void applyCenterOffsetAndEdgeY(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		labels[0].setValue(TypeHelper.toLong(MathHelper.round((10800 - replacements[1]) * 2000d / 216d), 14));
		labels[1].setValue(TypeHelper.toLong(MathHelper.round(replacements[0] * 1000d / 216d * ChY / MathHelper.min(ChY, ChX)), 14));
	}

	private static int[] extractCenterOffsetAndEdgeY(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[2];
		result[0] = TypeHelper.toInt(MathHelper.round(labels[1].getValue() / 1000f * 216f / ChY * MathHelper.min(ChY, ChX)), 14);
		result[1] = TypeHelper.toInt(MathHelper.round(10800 - labels[0].getValue() / 2000f * 216f), 14);
		return result;
	}

	private static void applyEdgeXWithFixedSize(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		labels[0].setValue(TypeHelper.toLong(MathHelper.round(replacements[0] * 1000d / 216d * ChX / MathHelper.min(ChY, ChX)), 14));
		// The second label is always the constant 115470; only replacements[0] is read.
		labels[1].setValue(115470);
	}

	private static int[] extractEdgeXWithFixedSize(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[1];
		// Only one value is returned, because the second label is not derived from an adjustment.
		result[0] = TypeHelper.toInt(MathHelper.round(labels[0].getValue() / 1000f * 216f / ChX * MathHelper.min(ChY, ChX)), 14);
		return result;
	}

	private static void applyFixedSizes(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		// Replacements are ignored and both labels get constants, so the extract method returns an
		// empty array.
		labels[0].setValue(105146);
		labels[1].setValue(110557);
	}

	private static int[] extractFixedSizes(float ChX, float ChY, LabelInfo[] labels) {
		return new int[0];
	}

	private static void applyCenterOffsetFirstAndEdgeY(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		// Unlike the CenterOffsetAndEdgeY pair, the center offset here comes from replacements[0]
		// and the edge from replacements[1], with no index swap.
		labels[0].setValue(TypeHelper.toLong(MathHelper.round((10800 - replacements[0]) * 2000d / 216d), 14));
		labels[1].setValue(TypeHelper.toLong(MathHelper.round(replacements[1] * 1000d / 216d * ChY / MathHelper.min(ChY, ChX)), 14));
	}

	private static int[] extractCenterOffsetFirstAndEdgeY(float ChX, float ChY, LabelInfo[] labels) {
		int[] result = new int[2];
		result[0] = TypeHelper.toInt(MathHelper.round(10800 - labels[0].getValue() / 2000f * 216f), 14);
		result[1] = TypeHelper.toInt(MathHelper.round(labels[1].getValue() / 1000f * 216f / ChY * MathHelper.min(ChY, ChX)), 14);
		return result;
	}

	private static void applyArcSizes(float ChX, float ChY, LabelInfo[] labels, int[] replacements) {
		// Let k be 1000/216 times ChY over the smaller dimension. Label 0 is (2*r1 - r0 -
		// 21600)*k, and label 1 is 2*(r1 - r0)*k minus the rounded label 0, so the two sum to
		// 2*(r1 - r0)*k. In square bounds with r0=5400 and r1=10800, label 0 is -5400*k and label
		// 1 is 16200*k.
		labels[0].setValue(TypeHelper.toLong(MathHelper.round((2 * replacements[1] - replacements[0] - 21600) * 1000d / 216d * ChY / MathHelper.min(ChX, ChY)), 14));
		labels[1].setValue(TypeHelper.toLong(MathHelper.round(2 * (replacements[1] - replacements[0]) * 1000d / 216d * ChY / MathHelper.min(ChX, ChY)), 14) - labels[0].getValue());
		// 466560000 is 21600 squared
		double ratio = MathHelper.sqrt(466560000d - (double) replacements[2] * replacements[2]) / 21600d;
		// sqrt(1 - ratio^2) equals |r2|/21600, so r2 = 10800 gives a ratio of about 0.866 and a
		// label of 50000 times ChX over the smaller dimension. The sign of r2 is not kept.
		labels[2].setValue(TypeHelper.toLong(MathHelper.round(MathHelper.sqrt(1d - ratio * ratio) * 100000d * ChX / MathHelper.min(ChX, ChY)), 14));
	}

	private static int[] extractArcSizes(float ChX, float ChY, LabelInfo[] labels) {
		double minSize = MathHelper.min(ChX, ChY);
		// Once the aspect factor is removed, a equals 2*r1 - r0 and b equals r1 - r0. In the
		// square example, a = -5400 + 21600 = 16200 and b = (-5400 + 16200)/2 = 5400.
		double a = labels[0].getValue() * minSize / ChY * 216d / 1000d + 21600d;
		double b = (labels[0].getValue() + labels[1].getValue()) * minSize / ChY * 216d / 1000d / 2d;
		int[] result = new int[3];
		// result[1] must be set first because result[0] is derived from it: 16200 - 5400 = 10800,
		// then 10800 - 5400 = 5400.
		result[1] = TypeHelper.toInt(MathHelper.round(a - b), 14);
		result[0] = TypeHelper.toInt(MathHelper.round(result[1] - b), 14);
		// Undoes the label 2 formula: a label of 50000 in square bounds gives sqrt(1 -
		// 0.25)*21600, about 18706, and the next line returns sqrt(21600^2 - 18706^2), about
		// 10800, never negative.
		double scaledRoot = MathHelper.sqrt(1 - MathHelper.pow(labels[2].getValue() * minSize / ChX / 100000d, 2d)) * 21600d;
		result[2] = TypeHelper.toInt(MathHelper.round(MathHelper.sqrt(466560000d - scaledRoot * scaledRoot)), 14);
		return result;
	}
}
