/*
 * Converts 16-bit gray samples to 8 bits and ORs them into one channel of existing ARGB colors,
 * using the channel shifts inherited from Rgb24Converter; an out-of-range channel index writes
 * nothing.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class Gray16Unpacker extends Rgb24Converter implements BlockBody {
@Override public void unpack(int channelIndex, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int
	bitOffset) {
	if (channelIndex < 0 || channelIndex >= channelShifts.length)
		return;
	int shift = channelShifts[channelIndex];
	for (int pixel = 0; pixel < count; pixel++) {
		// Dividing by 257 with rounding maps 0..65535 onto 0..255; for example, 32896 gives 128.
		byte value = (byte)(int)(ByteConverter2.readUInt16(src, srcIndex) / 257.0 + 0.5);
		colors[destIndex] = (colors[destIndex++] | (((int)value & (int)0xFF) << shift));
		srcIndex += 2;
	}
}
}
