/*
 * Builds a 256-entry byte lookup table from curve points. buildTransferLut holds the table flat
 * before the first point and after the last one. It fills each span between neighbouring points
 * with a Catmull-Rom segment from interpolateSegment, then writes every point exactly.
 * interpolateSegment uses multiplyMatrices to get the forward-difference start values it steps
 * with. Results reach the caller through the holders lut[0] and c[0].
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.ext.lib.imaging.internal.utils.TypeHelper;

public final class CurveUtils {

	public static void buildTransferLut(byte[][] lut, int pointCount, byte[] hrzn, byte[] vrtc, byte[] cnty) {
		if (pointCount < 1 || pointCount > hrzn.length || pointCount > vrtc.length || pointCount > cnty.length) {
			return;
		}
		// Inputs left of the first point take that point's y; a first point at (20, 40) fills
		// entries 0 to 19 with 40.
		for (int i = 0; i < (hrzn[0] & 255); i++) {
			lut[0][i] = vrtc[0];
		}
		int last = hrzn[pointCount - 1] & 255;
		for (int i2 = last; i2 < 256; i2++) {
			lut[0][i2] = vrtc[pointCount - 1];
		}
		// Each span needs the point before it and the point after it, clamped at the ends, so
		// three points give the spans (0,0,1,2) and (0,1,2,2).
		for (int i3 = 0; i3 < pointCount - 1; i3++) {
			int i4 = i3 == 0 ? i3 : i3 - 1;
			int i5 = i3;
			int i6 = i3 + 1;
			int i7 = i3 == pointCount - 2 ? pointCount - 1 : i3 + 2;
			interpolateSegment(lut, hrzn, vrtc, cnty, new int[]{i4}, new int[]{i5}, new int[]{i6}, new int[]{i7});
		}
		// Points are written last so each given point keeps its exact y even where a rounded
		// spline sample landed on the same x.
		for (int i8 = 0; i8 < pointCount; i8++) {
			int x = hrzn[i8] & 255;
			int y = vrtc[i8] & 255;
			lut[0][x] = (byte) y;
		}
	}

	// Walks the spline segment between the two middle points using forward differences
	public static void interpolateSegment(byte[][] lut, byte[] hrzn, byte[] vrtc, byte[] cnty, int[] iA, int[] iB, int[] iC, int[] iD) {
		double[][] tmp = new double[4][4];
		double[][] coeffs = new double[4][4];
		double[][] t = new double[4][4];
		double[][] dInit = new double[4][4];
		// A flag of 1 marks a corner. The outer neighbour becomes the point itself, which turns
		// the tangent at B from 0.5*(C-A) into 0.5*(C-B). The holders are created fresh for each
		// call, so the change stays inside this call.
		if ((cnty[iB[0]] & 255) == 1) {
			iA[0] = iB[0];
		}
		if ((cnty[iC[0]] & 255) == 1) {
			iD[0] = iC[0];
		}
		for (int i = 0; i < 4; i++) {
			coeffs[i][2] = 0.0d;
			coeffs[i][3] = 0.0d;
		}
		coeffs[0][0] = hrzn[iA[0]] & 255;
		coeffs[1][0] = hrzn[iB[0]] & 255;
		coeffs[2][0] = hrzn[iC[0]] & 255;
		coeffs[3][0] = hrzn[iD[0]] & 255;
		coeffs[0][1] = vrtc[iA[0]] & 255;
		coeffs[1][1] = vrtc[iB[0]] & 255;
		coeffs[2][1] = vrtc[iC[0]] & 255;
		coeffs[3][1] = vrtc[iD[0]] & 255;
		// 512 steps of 1/512 move t from 0, which is point B, to 1, which is point C.
		double sChange = 0.001953125d;
		double sChange2 = sChange * sChange;
		double sChange3 = sChange2 * sChange;
		// The rows yield the value and the first three forward differences of the cubic at t=0 for
		// this step size.
		t[0][0] = 0.0d;
		t[0][1] = 0.0d;
		t[0][2] = 0.0d;
		t[0][3] = 1.0d;
		t[1][0] = sChange3;
		t[1][1] = sChange2;
		t[1][2] = sChange;
		t[1][3] = 0.0d;
		t[2][0] = 6.0d * sChange3;
		t[2][1] = 2.0d * sChange2;
		t[2][2] = 0.0d;
		t[2][3] = 0.0d;
		t[3][0] = 6.0d * sChange3;
		t[3][1] = 0.0d;
		t[3][2] = 0.0d;
		t[3][3] = 0.0d;
		multiplyMatrices(DropShadowEffect.catmullRomBasis, coeffs, new double[][][]{tmp});
		multiplyMatrices(t, tmp, new double[][][]{dInit});
		double x = dInit[0][0];
		double dx2 = dInit[1][0];
		double dx3 = dInit[2][0];
		double dx4 = dInit[3][0];
		double y = dInit[0][1];
		double dy2 = dInit[1][1];
		double dy3 = dInit[2][1];
		double dy4 = dInit[3][1];
		int xi = TypeHelper.roundToInt(PsdIoHelper.clampDouble(x, 0.0d, 255.0d));
		int yi = TypeHelper.roundToInt(PsdIoHelper.clampDouble(y, 0.0d, 255.0d));
		lut[0][xi] = (byte) yi;
		// Each step adds every difference into the order below it, so a sample needs only
		// additions. Clamping keeps any overshoot inside the 0..255 table.
		for (int i2 = 0; i2 < 512; i2++) {
			x += dx2;
			dx2 += dx3;
			dx3 += dx4;
			double dx5 = x;
			y += dy2;
			dy2 += dy3;
			dy3 += dy4;
			double dy5 = y;
			int xii = TypeHelper.roundToInt(PsdIoHelper.clampDouble(TypeHelper.roundToInt(dx5 + 0.5d), 0.0d, 255.0d));
			int yii = TypeHelper.roundToInt(PsdIoHelper.clampDouble(TypeHelper.roundToInt(dy5 + 0.5d), 0.0d, 255.0d));
			if (xi != xii || yi != yii) {
				lut[0][xii] = (byte) yii;
			}
			xi = xii;
			yi = yii;
		}
	}

	/**
	 * Writes a*b into c[0] while a and b are still being read, so c[0] must be its own 4x4 array.
	 */
	public static void multiplyMatrices(double[][] a, double[][] b, double[][][] c) {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				c[0][i][j] = (a[i][0] * b[0][j]) + (a[i][1] * b[1][j]) + (a[i][2] * b[2][j]) + (a[i][3] * b[3][j]);
			}
		}
	}

	private CurveUtils() {
	}
}
