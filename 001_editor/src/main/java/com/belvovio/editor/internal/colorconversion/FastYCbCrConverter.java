/*
 * Converts RGB to one luma byte per pixel with the weights 0.299, 0.587 and 0.114 in 16.16 fixed
 * point, using a static table built once at class load. Raw byte triples go through convertPixels
 * and packed ARGB ints through packPixels. Both sum three table entries and shift right by 16.
 */
package com.belvovio.editor.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.pixels3.PixelFormat2;

public class FastYCbCrConverter extends ColorConverter2 {
	/**
	 * The segments at 0, 256 and 512 hold the red, green and blue luma terms for each value
	 * 0..255.
	 */
	private static final int[] lookupTable;

	static {
		lookupTable = buildTable();
	}

	public FastYCbCrConverter(RawRowSink transformBuffer) {
		super();
		transform = transformBuffer;
		colorSpace = PixelFormat2.getGrayscale();
	}

	@Override
	protected void convertPixels(byte[] rawPixels, byte[] buffer) {
		int k = 0;
		int[] lookupM = lookupTable;
		byte r, g, b;

		for (int i = 0; i < rawPixels.length; i += 3) {
			r = rawPixels[i];
			g = rawPixels[i + 1];
			b = rawPixels[i + 2];

			// The rounding half is built into the blue segment, so the shift rounds to nearest;
			// white 255,255,255 sums to about 255.5 in 16.16 and gives 255.
			buffer[k++] = (byte) ((lookupM[0 + (r & 0xFF)] + lookupM[256 + (g & 0xFF)]
					+ lookupM[512 + (b & 0xFF)]) >> 16);
		}
	}

	@Override
	protected byte[] packPixels(int[] pixels) {
		int pos = 0;
		// One byte per pixel; the alpha byte is ignored.
		byte[] buffer = new byte[pixels.length];

		int[] lookupY2 = lookupTable;

		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];

			byte red = (byte) ((pixel >> 16) & 0xFF);
			byte green = (byte) ((pixel >> 8) & 0xFF);
			byte blue = (byte) (pixel & 0xFF);

			buffer[pos++] = (byte) ((lookupY2[0 + (red & 0xFF)] + lookupY2[256 + (green & 0xFF)]
					+ lookupY2[512 + (blue & 0xFF)]) >> 16);
		}

		return buffer;
	}

	// 16.16 fixed-point RGB to YCbCr coefficients, 256 entries per term
	private static int[] buildTable() {
		int[] lookupM = new int[256 * 8];

		for (int i = 0; i <= 255; i++) {
			lookupM[0 + i] = toFixed(0.299) * i;
			lookupM[256 + i] = toFixed(0.587) * i;
			// 1 << 15 is 0.5 in 16.16; adding it once per pixel through the blue term makes the
			// final shift round.
			lookupM[512 + i] = toFixed(0.114) * i + 1 * (1 << 15);

			lookupM[768 + i] = -toFixed(0.16874) * i;
			lookupM[1024 + i] = -toFixed(0.33126) * i;
			// 128 << 16 is the chroma offset 128; adding (1 << 15) - 1 rounds just below one half.
			lookupM[1280 + i] = toFixed(0.5) * i + 128 * (1 << 16) + (1 << 15) - 1;

			lookupM[1536 + i] = -toFixed(0.41869) * i;
			lookupM[1792 + i] = -toFixed(0.08131) * i;
		}

		return lookupM;
	}

	/**
	 * Scales by 65536 and adds 0.5 before TypeHelper converts the result to int.
	 */
	private static int toFixed(double d) {
		return TypeHelper.toInt(Double.valueOf(d * (1 << 16) + 0.5), 14);
	}
}
