/*
 * Converts RGB to three bytes per pixel of Y, Cb and Cr, using 16.16 fixed-point lookup tables
 * built once at class load. Each output channel is one red, one green and one blue table entry
 * summed and shifted right by 16, so a channel costs three lookups and no multiplication.
 * convertPixels handles raw byte triples and packPixels handles packed ARGB ints, both with the
 * same table layout.
 */
package com.belvovio.editor.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.pd.internal.raw.ImagingException;
import com.belvovio.editor.internal.pixels3.PixelFormat2;

public class LookupYCbCrConverter extends ColorConverter2 {
	/**
	 * Segments of 256 entries: 0, 256 and 512 give Y; 768, 1024 and 1280 give Cb; 1280, 1536 and
	 * 1792 give Cr. The segment at 1280 serves both blue in Cb and red in Cr, since both weights
	 * are 0.5.
	 */
	protected static final int[] lookupTable;

	static {
		lookupTable = buildTable();
	}

	public LookupYCbCrConverter(RawRowSink buffer) {
		transform = buffer;
		colorSpace = PixelFormat2.getYCbCr();
	}

	// 16.16 fixed-point RGB to YCbCr coefficients, 256 entries per term
	private static int[] buildTable() {
		int[] lookupM = new int[256 * 8];

		for (int i = 0; i <= 255; i++) {
			lookupM[0 + i] = toFixed(0.299) * i;
			lookupM[256 + i] = toFixed(0.587) * i;
			lookupM[512 + i] = toFixed(0.114) * i + 1 * (1 << 15);

			lookupM[768 + i] = -toFixed(0.16874) * i;
			lookupM[1024 + i] = -toFixed(0.33126) * i;
			// Holds the 128 chroma offset, so Cb and Cr each pick it up exactly once through this
			// segment.
			lookupM[1280 + i] = toFixed(0.5) * i + 128 * (1 << 16) + (1 << 15) - 1;

			lookupM[1536 + i] = -toFixed(0.41869) * i;
			lookupM[1792 + i] = -toFixed(0.08131) * i;
		}

		return lookupM;
	}

	private static int toFixed(double d) {
		return TypeHelper.toInt(Double.valueOf(d * (1 << 16) + 0.5), 14);
	}

	@Override
	protected void convertPixels(byte[] rawPixels, byte[] buffer) {
		// Input and output are both three bytes per pixel, so their lengths must match; otherwise
		// ImagingException is thrown.
		if (rawPixels.length != buffer.length)
			throw new ImagingException("Cannot convert colors.");

		int k = 0;
		for (int i = 0; i < rawPixels.length; i += 3) {
			int r = rawPixels[i] & 0xFF;
			int g = rawPixels[i + 1] & 0xFF;
			int b = rawPixels[i + 2] & 0xFF;

			buffer[k++] = (byte) ((lookupTable[0 + r] + lookupTable[256 + g] + lookupTable[512 + b]) >> 16);
			buffer[k++] = (byte) ((lookupTable[768 + r] + lookupTable[1024 + g] + lookupTable[1280 + b]) >> 16);
			// Example, grey 128,128,128: the chroma weights for red, green and blue cancel out,
			// leaving only the offset, so Cb and Cr come out near 128.
			buffer[k++] = (byte) ((lookupTable[1280 + r] + lookupTable[1536 + g] + lookupTable[1792 + b]) >> 16);
		}
	}

	@Override
	protected byte[] packPixels(int[] pixels) {
		byte[] buffer = new byte[3 * pixels.length];

		int pos = 0;
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];

			byte red = (byte) ((pixel >> 16) & 0xFF);
			byte green = (byte) ((pixel >> 8) & 0xFF);
			byte blue = (byte) (pixel & 0xFF);

			// The alpha byte is ignored; these are the same three sums as in convertPixels.
			buffer[pos++] = (byte) ((lookupTable[(red & 0xFF) + 0]
					+ lookupTable[(green & 0xFF) + 256]
					+ lookupTable[(blue & 0xFF) + 512]) >> 16);
			buffer[pos++] = (byte) ((lookupTable[(red & 0xFF) + 768]
					+ lookupTable[(green & 0xFF) + 1024] + lookupTable[(blue & 0xFF) + 1280])
					>> 16);
			buffer[pos++] = (byte) ((lookupTable[(red & 0xFF) + 1280]
					+ lookupTable[(green & 0xFF) + 1536] + lookupTable[(blue & 0xFF) + 1792])
					>> 16);
		}

		return buffer;
	}
}
