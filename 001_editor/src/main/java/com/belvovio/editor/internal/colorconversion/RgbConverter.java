/*
 * Passes RGB through unchanged: raw byte triples are copied as they are, and packed ARGB ints are
 * split into three bytes per pixel, red first.
 */
package com.belvovio.editor.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.pixels3.PixelFormat2;

public class RgbConverter extends ColorConverter2 {

	public RgbConverter(RawRowSink transformBuffer) {
		transform = transformBuffer;
		colorSpace = PixelFormat2.getRgb24Bpp();
	}

	@Override
	protected void convertPixels(byte[] rawPixels, byte[] buffer) {
		// Copies exactly rawPixels.length bytes, so buffer must be at least that long.
		System.arraycopy(rawPixels, 0, buffer, 0, rawPixels.length);
	}

	@Override
	protected byte[] packPixels(int[] pixels) {
		byte[] buffer = new byte[3 * pixels.length];
		int pos = 0;

		for (int i = 0; i < pixels.length; i++) {
			int argb = pixels[i];

			// The alpha byte is dropped.
			buffer[pos++] = (byte) ((argb >> 16) & 0xFF);
			buffer[pos++] = (byte) ((argb >> 8) & 0xFF);
			buffer[pos++] = (byte) (argb & 0xFF);
		}
		return buffer;
	}
}
