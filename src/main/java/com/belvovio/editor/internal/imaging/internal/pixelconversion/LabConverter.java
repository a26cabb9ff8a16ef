/*
 * Moves Lab pixel data in both directions. unpack ORs raw bytes into the channel of an ARGB int
 * chosen by the shift table. pack reads the red, green and blue channels back as L, a and b, then
 * converts each pixel through XYZ to RGB bytes.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.IColorToRawChannelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;

public class LabConverter implements IColorToRawChannelConverter, BlockBody {
private static int alphaShift = 24;
private static int redShift = 16;
private static int greenShift = 8;
private static int blueShift = 0;
/**
 * Built from the four shift fields during static initialization, so those fields must stay
 * declared above it.
 */
public static int[] channelShifts = { redShift, greenShift, blueShift, alphaShift };
@Override public final void unpack(int bitDepth, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int
	bitOffset) {
	// bitDepth serves as the channel index here.
	int shift = channelShifts[bitDepth];
	for (int pixel = 0; pixel < count; pixel++) {
		byte value = src[srcIndex++];
		colors[destIndex] = (colors[destIndex++] | ((int)value & (int)0xFF) << shift);
	}
}
// Treats the stored channels as L, a and b and converts them to RGB bytes.
@Override public final byte[] pack(int[] colors, int colorIndex, int count) {
	byte[] bytes = new byte[count * channelShifts.length];
	for (int i = 0, index = 0; i < count; i++) {
		int argb = colors[colorIndex++];
		byte r0 = 0;
		byte g0 = 0;
		byte b0 = 0;
		double r = (double)(((int)((argb >> redShift) & (int)0xFF)));
		double g = (double)(((int)((argb >> greenShift) & (int)0xFF)));
		double b = (double)(((int)((argb >> blueShift) & (int)0xFF)));
		// The red channel rescales 0..255 to an L of 0..100, so 255 gives 100. Green and blue are
		// re-centered, so a stored 128 gives 0 for a and b.
		r = r / 255d * 100d;
		g -= 128d;
		b -= 128d;
		double x = 0;
		double y = 0;
		double z = 0;
		// Single-element arrays act as out parameters for the converter calls below.
		double[] tempVar = new double[] {x};
		double[] tempVar2 = new double[] {y};
		double[] tempVar3 = new double[] {z};
		ColorConverter3.labToXyz(r, g, b, tempVar, tempVar2, tempVar3);
		x = tempVar[0];
		y = tempVar2[0];
		z = tempVar3[0];
		int red = 0;
		int green = 0;
		int blue = 0;
		byte[] tempVar4 = new byte[] {r0};
		byte[] tempVar5 = new byte[] {g0};
		byte[] tempVar6 = new byte[] {b0};
		ColorConverter3.xyzToRgb(x, y, z, tempVar4, tempVar5, tempVar6);
		r0 = tempVar4[0];
		g0 = tempVar5[0];
		b0 = tempVar6[0];
		bytes[index++] = r0;
		bytes[index++] = g0;
		bytes[index++] = b0;
	}
	return bytes;
}
}
