package com.belvovio.editor.internal.c.a.s.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.pixels3.PixelFormat2;

/**
 * Writes each packed pixel as four separate bytes. The colour space is the given format, so the
 * same converter serves both CMYK and YCCK output.
 */
public class PixelConverter extends com.belvovio.editor.internal.colorconversion.ColorConverter2 {

	public PixelConverter(RawRowSink transformBuffer, PixelFormat2 pixelFormat) {
		transform = transformBuffer;
		colorSpace = pixelFormat;
	}

	@Override
	protected void convertPixels(byte[] rawPixels, byte[] buffer) {
		// Byte rows are already in the target layout and pass through unchanged.
		System.arraycopy(rawPixels, 0, buffer, 0, rawPixels.length);
	}

	@Override
	protected byte[] packPixels(int[] pixels) {
		// Splits each packed pixel into four bytes, most significant first; pixel n starts at byte 4n.
		byte[] buffer = new byte[4 * pixels.length];
		int pos = 0;

		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];

			buffer[pos++] = (byte) ((pixel >> 24) & 0xFF);
			buffer[pos++] = (byte) ((pixel >> 16) & 0xFF);
			buffer[pos++] = (byte) ((pixel >> 8) & 0xFF);
			buffer[pos++] = (byte) (pixel & 0xFF);
		}
		return buffer;
	}
}
