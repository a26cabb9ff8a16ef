/*
 * Converts 8-bit RGB pixels, given either as raw byte triples or as packed ARGB ints, into four
 * bytes per pixel of inverted CMYK, where zero ink is stored as 255. The constructor picks the
 * path. When both ICC profile streams are given, it builds a ColorTransform2 and every pixel goes
 * through it. Otherwise the plain formula in the two WithoutTransform methods is used.
 * convertPixels and packPixels, called from the ColorConverter2 base, only choose between these
 * paths based on whether colorTransform was set.
 */
package com.belvovio.editor.internal.colorconversion;

import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorTransform2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class CmykConverter extends ColorConverter2 {
	/**
	 * Null when either profile stream was missing; that null is what makes convertPixels and
	 * packPixels take the formula-based path.
	 */
	private ColorTransform2 colorTransform;

	public CmykConverter(RawRowSink transformBuffer, SeekableStream sourceProfile,
			SeekableStream destProfile) {
		transform = transformBuffer;
		colorSpace = PixelFormat2.getCmyk32Bpp();

		// Returning here with colorTransform left null, rather than failing, selects the
		// profile-free conversion for the object's whole life.
		if (sourceProfile == null || destProfile == null)
			return;

		colorTransform = new ColorTransform2();

		// The source profile is loaded before the destination profile. If it raises
		// ConfigException, the built-in sRGB profile is loaded in its place so the transform still
		// gets a source.
		try {
			colorTransform.load(sourceProfile);
		} catch (ConfigException ex) {
			colorTransform.load(IccProfiles.loadSrgbProfile()
					.getNode());
		}

		try {
			// Same fallback for the destination, using the built-in CMYK profile.
			colorTransform.load(destProfile);
		} catch (ConfigException ex) {
			colorTransform.load(IccProfiles.loadCmykProfile()
					.getNode());
		}
	}

	@Override
	protected void convertPixels(byte[] rawPixels, byte[] buffer) {
		if (colorTransform != null)
			convertWithTransform(rawPixels, buffer, colorTransform);
		else
			convertWithoutTransform(rawPixels, buffer);
	}

	@Override
	protected byte[] packPixels(int[] pixels) {
		return colorTransform != null
				? packWithTransform(pixels, colorTransform)
				: packWithoutTransform(pixels);
	}

	private void convertWithTransform(byte[] rawPixels, byte[] buffer,
			ColorTransform2 transform) {
		if (rawPixels.length % 3 != 0 && buffer.length % 4 != 0)
			throw new InvalidOperationException2();

		int pos = 0;
		double c, m, y, k;

		double[] color = new double[3];
		double[] cmyk = new double[4];

		// Reads three bytes per pixel and writes four, so buffer needs at least 4/3 of
		// rawPixels.length. A rawPixels length that is not a multiple of 3 makes the i + 1 or i +
		// 2 read throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < rawPixels.length; i += 3) {
			// Masking with 0xFF turns the signed byte into 0..255 before it is scaled to the
			// 0.0..1.0 range passed to the transform.
			color[0] = (rawPixels[i] & 0xFF) / 255.0;
			color[1] = (rawPixels[i + 1] & 0xFF) / 255.0;
			color[2] = (rawPixels[i + 2] & 0xFF) / 255.0;

			transform.transform(color, cmyk);

			c = cmyk[0];
			m = cmyk[1];
			y = cmyk[2];
			k = cmyk[3];

			// Each ink is inverted and clamped: c = 0 gives 255, c = 1 gives 0, and transform
			// results outside 0..1 are pinned to the byte range.
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - c), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - m), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - y), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - k), 0.0, 255.0)), 14);
		}
	}

	private byte[] packWithTransform(int[] pixels, ColorTransform2 transform) {
		int pos = 0;
		double c, m, y, k;

		// Four output bytes per input int.
		byte[] buffer = new byte[4 * pixels.length];

		double[] color = new double[3];
		double[] cmyk = new double[4];

		for (int i = 0; i < pixels.length; i++) {
			int argb = pixels[i];

			// Bits 24-31 (alpha) are dropped; the byte cast and the 0xFF mask below give back the
			// same 0..255 channel value.
			int red = (byte) ((argb >> 16) & 0xFF);
			int green = (byte) ((argb >> 8) & 0xFF);
			int blue = (byte) (argb & 0xFF);

			color[0] = ((byte) red & 0xFF) / 255.0;
			color[1] = ((byte) green & 0xFF) / 255.0;
			color[2] = ((byte) blue & 0xFF) / 255.0;

			transform.transform(color, cmyk);

			c = cmyk[0];
			m = cmyk[1];
			y = cmyk[2];
			k = cmyk[3];

			buffer[pos++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - c), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - m), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - y), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(clamp(255.0 * (1.0 - k), 0.0, 255.0)), 14);
		}

		return buffer;
	}

	// Plain RGB to CMYK conversion, used when no ICC profiles are available
	private void convertWithoutTransform(byte[] rawPixels, byte[] buffer) {
		int pos = 0;
		double c, m, y, k, r, g, b;

		for (int i = 0; i < rawPixels.length; i += 3) {
			r = (rawPixels[i] & 0xFF) / 255.0;
			g = (rawPixels[i + 1] & 0xFF) / 255.0;
			b = (rawPixels[i + 2] & 0xFF) / 255.0;

			// K is one minus the brightest channel. Example, red 255,0,0: k = 0, c = 0, m = 1, y =
			// 1, stored as 255,0,0,255.
			k = (1 - MathHelper.max(b,
					MathHelper.max(r, g)));

			// Black or near-black makes 1 - k close to zero, so c, m and y are set to 0 instead of
			// dividing; black 0,0,0 is stored as 255,255,255,0.
			if (MathHelper.abs(k - 1) < 0.001) {
				c = 0;
				m = 0;
				y = 0;
			} else {
				c = (1 - r - k) / (1 - k);
				m = (1 - g - k) / (1 - k);
				y = (1 - b - k) / (1 - k);
			}

			buffer[pos++] = TypeHelper
					.toByte(Double.valueOf(clamp(255.0 * (1.0 - c), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper
					.toByte(Double.valueOf(clamp(255.0 * (1.0 - m), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper
					.toByte(Double.valueOf(clamp(255.0 * (1.0 - y), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper
					.toByte(Double.valueOf(clamp(255.0 * (1.0 - k), 0.0, 255.0)), 14);
		}
	}

	/**
	 * Same formula as convertWithoutTransform, but reads packed ARGB ints and allocates its own
	 * result of four bytes per pixel.
	 */
	private byte[] packWithoutTransform(int[] pixels) {
		int pos = 0;
		double c, m, y, k, r, g, b;

		byte[] buffer = new byte[4 * pixels.length];

		for (int i = 0; i < pixels.length; i++) {
			int argb = pixels[i];

			int red = (byte) ((argb >> 16) & 0xFF);
			int green = (byte) ((argb >> 8) & 0xFF);
			int blue = (byte) (argb & 0xFF);

			r = ((byte) red & 0xFF) / 255.0;
			g = ((byte) green & 0xFF) / 255.0;
			b = ((byte) blue & 0xFF) / 255.0;

			k = (1 - MathHelper.max(b,
					MathHelper.max(r, g)));

			if (MathHelper.abs(k - 1) < 0.001) {
				c = 0;
				m = 0;
				y = 0;
			} else {
				c = (1 - r - k) / (1 - k);
				m = (1 - g - k) / (1 - k);
				y = (1 - b - k) / (1 - k);
			}

			buffer[pos++] = TypeHelper
					.toByte(Double.valueOf(clamp(255.0 * (1.0 - c), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper
					.toByte(Double.valueOf(clamp(255.0 * (1.0 - m), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper
					.toByte(Double.valueOf(clamp(255.0 * (1.0 - y), 0.0, 255.0)), 14);
			buffer[pos++] = TypeHelper
					.toByte(Double.valueOf(clamp(255.0 * (1.0 - k), 0.0, 255.0)), 14);
		}

		return buffer;
	}

	/**
	 * Pins a value to [min, max]; NaN is returned unchanged because both comparisons are false for
	 * it.
	 */
	private static double clamp(double value, double min, double max) {
		if (value < min)
			return min;
		if (value > max)
			return max;
		return value;
	}
}
