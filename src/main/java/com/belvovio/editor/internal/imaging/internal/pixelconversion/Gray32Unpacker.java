/*
 * Converts 32-bit gray samples to 8 bits and ORs them into the chosen channel of existing ARGB
 * colors, so callers fill a pixel channel by channel; an invalid channel index is ignored.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class Gray32Unpacker extends Rgb24Converter implements BlockBody {
@Override public void unpack(int channelIndex, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int
	bitOffset) {
	if (channelIndex < 0 || channelIndex >= channelShifts.length)
		return;
	int shift = channelShifts[channelIndex];
	for (int pixel = 0; pixel < count; pixel++) {
		// 4294967295 / 16843009 is exactly 255, so the full 32-bit range rounds onto 0..255.
		byte value = (byte)(int)(ByteConverter2.readUInt32(src, srcIndex) / 16843009.0 + 0.5);
		colors[destIndex] = (colors[destIndex++] | (((int)value & (int)0xFF) << shift));
		srcIndex += 4;
	}
}
}
