/*
 * Reduces 16-bit CMYK samples to 8 bits, inverts them and ORs the result into one channel of
 * existing ARGB colors, using the shifts from CmykConverter.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class InvertedCmyk16Unpacker extends CmykConverter implements BlockBody {
	@Override
	public void unpack(int channelIndex, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int bitOffset) {
		if (channelIndex < 0 || channelIndex >= channelShifts.length) {
			return;
		}
		int shift = channelShifts[channelIndex];
		for (int pixel = 0; pixel < count; pixel++) {
			// Rounds to 0..255, then subtracts from 255: 0 becomes 255 and 65535 becomes 0.
			int value = (0xFF - (int)(ByteConverter2.readUInt16(src, srcIndex) / 257.0 + 0.5)) & (int)0xFF;
			colors[destIndex] = (colors[destIndex++] | (value << shift));
			srcIndex += 2;
		}
	}
}
