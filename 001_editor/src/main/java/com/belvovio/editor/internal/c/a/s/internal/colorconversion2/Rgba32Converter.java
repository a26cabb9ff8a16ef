/*
 * Serializes packed int pixels for the 32-bit CMYK format, each int becoming four bytes from its
 * top byte down, and leaves the stream check to StreamUtils.isValidStream.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconversion2;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.StreamUtils;

/** Packs 32-bit pixels into bytes, most significant byte first. */
public class Rgba32Converter extends BitmapColorConverter {
	@Override
	protected byte[] toBytes(final int[] resultPixels) {
		// Output holds channel-count bytes per pixel; for example 0x11223344 is written as 0x11,
		// 0x22, 0x33, 0x44.
		final byte[] result = new byte[resultPixels.length * this.getPixelFormat().getChannelCount()];
		for (int i = 0; i < resultPixels.length; i++) {
			result[i * 4] = (byte) ((resultPixels[i] >> 24) & 0xff);
			result[i * 4 + 1] = (byte) ((resultPixels[i] >> 16) & 0xff);
			result[i * 4 + 2] = (byte) ((resultPixels[i] >> 8) & 0xff);
			result[i * 4 + 3] = (byte) (resultPixels[i] & 0xff);
		}

		return result;
	}

	@Override
	protected boolean isSupported(final SeekableStream image) {
		return StreamUtils.isValidStream(image);
	}

	@Override
	protected PixelFormat2 getPixelFormat() {
		return PixelFormat2.getCmyk32Bpp();
	}
}
