/*
 * Copies 8-bit gray samples into one channel of existing ARGB colors with a bitwise OR, leaving
 * the other channels as they were.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;

public class Gray8Unpacker extends Rgb24Converter implements BlockBody {
@Override public void unpack(int channelIndex, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int
	bitOffset) {
	if (channelIndex < 0 || channelIndex >= channelShifts.length)
		return;
	int shift = channelShifts[channelIndex];
	for (int pixel = 0; pixel < count; pixel++) {
		byte value = src[srcIndex++];
		// The index on the left is taken before destIndex++ runs, so the read and the write hit
		// the same element.
		colors[destIndex] = (colors[destIndex++] | (((int)value & (int)0xFF) << shift));
	}
}
}
