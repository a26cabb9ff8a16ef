/*
 * Converts RGB to YCCK, four bytes per pixel. Each pixel is first mapped to CMYK through an ICC
 * ColorTransform2. The C, M and Y results are inverted into an RGB-like triple, converted to Y, Cb
 * and Cr with the JPEG weights, and then inverted again. K is inverted and stored as the fourth
 * byte. Unlike CmykConverter there is no formula path, so every constructor call builds the
 * transform.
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

public class YcckConverter extends ColorConverter2 {
	/**
	 * Assigned in the constructor and used by both conversion methods for every pixel.
	 */
	private final ColorTransform2 colorTransform;

	public YcckConverter(RawRowSink transformBuffer, SeekableStream sourceProfile,
			SeekableStream destProfile) {
		super();
		transform = transformBuffer;
		colorSpace = PixelFormat2.getYcck();
		colorTransform = new ColorTransform2();

		// A ConfigException on the source profile falls back to the built-in sRGB profile; one on
		// the destination falls back to the built-in CMYK profile.
		try {
			colorTransform.load(sourceProfile);
		} catch (ConfigException ex) {
			colorTransform.load(IccProfiles.loadSrgbProfile()
					.getNode());
		}

		try {
			colorTransform.load(destProfile);
		} catch (ConfigException ex) {
			colorTransform.load(IccProfiles.loadCmykProfile()
					.getNode());
		}
	}

	@Override
	protected void convertPixels(byte[] rawPixels, byte[] buffer) {
		if (rawPixels.length % 3 != 0 && buffer.length % 4 != 0)
			throw new InvalidOperationException2();

		int pos = 0;
		double r, g, b, l;

		double[] color = new double[3];
		// Reused across pixels as the transform output; its K slot is overwritten with the output
		// byte value before the next transform call refills it.
		double[] cmyk = new double[4];

		for (int i = 0; i < rawPixels.length; i += 3) {
			color[0] = (rawPixels[i] & 0xFF) / 255.0;
			color[1] = (rawPixels[i + 1] & 0xFF) / 255.0;
			color[2] = (rawPixels[i + 2] & 0xFF) / 255.0;

			colorTransform.transform(color, cmyk);

			r = 255.0 * cmyk[0];
			g = 255.0 * cmyk[1];
			b = 255.0 * cmyk[2];

			// C, M and Y are clamped to the byte range and inverted, so zero ink gives 255.
			r = 255.0 - clamp(r, 0.0, 255.0);
			g = 255.0 - clamp(g, 0.0, 255.0);
			b = 255.0 - clamp(b, 0.0, 255.0);

			l = r * 0.299 + g * 0.587 + b * 0.114;

			double cb = 128 - 0.16874 * r - 0.33126 * g + 0.5 * b;
			double cr = 128 + 0.5 * r - 0.41869 * g - 0.08131 * b;

			// Y, Cb and Cr are clamped and inverted. Example: a CMYK result of 0,0,0,0 gives r = g
			// = b = 255, l = 255 and cb = cr = 128, stored as 0,127,127, with K stored as 255.
			l = 255.0 - clamp(l, 0.0, 255.0);
			cb = 255.0 - clamp(cb, 0.0, 255.0);
			cr = 255.0 - clamp(cr, 0.0, 255.0);

			// K becomes 255 for no black ink and 0 for full black.
			cmyk[3] = 255.0 - clamp(255.0 * cmyk[3], 0.0, 255.0);

			buffer[pos++] = TypeHelper.toByte(Double.valueOf(l), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(cb), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(cr), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(cmyk[3]), 14);
		}
	}

	@Override
	protected byte[] packPixels(int[] pixels) {
		int pos = 0;
		double r, g, b;
		byte[] buffer = new byte[4 * pixels.length];

		double[] color = new double[3];
		double[] cmyk = new double[4];

		for (int i = 0; i < pixels.length; i++) {
			int argb = pixels[i];

			// Alpha is dropped; the byte cast and the 0xFF mask below give back the same 0..255
			// value.
			int red = (byte) ((argb >> 16) & 0xFF);
			int green = (byte) ((argb >> 8) & 0xFF);
			int blue = (byte) (argb & 0xFF);

			color[0] = ((byte) red & 0xFF) / 255.0;
			color[1] = ((byte) green & 0xFF) / 255.0;
			color[2] = ((byte) blue & 0xFF) / 255.0;

			colorTransform.transform(color, cmyk);

			r = 255.0 * cmyk[0];
			g = 255.0 * cmyk[1];
			b = 255.0 * cmyk[2];

			r = 255.0 - clamp(r, 0.0, 255.0);
			g = 255.0 - clamp(g, 0.0, 255.0);
			b = 255.0 - clamp(b, 0.0, 255.0);

			double l = r * 0.299 + g * 0.587 + b * 0.114;

			double cb = 128 - 0.16874 * r - 0.33126 * g + 0.5 * b;
			double cr = 128 + 0.5 * r - 0.41869 * g - 0.08131 * b;

			l = 255.0 - clamp(l, 0.0, 255.0);
			cb = 255.0 - clamp(cb, 0.0, 255.0);
			cr = 255.0 - clamp(cr, 0.0, 255.0);

			cmyk[3] = 255.0 - clamp(255.0 * cmyk[3], 0.0, 255.0);

			buffer[pos++] = TypeHelper.toByte(Double.valueOf(l), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(cb), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(cr), 14);
			buffer[pos++] = TypeHelper.toByte(Double.valueOf(cmyk[3]), 14);
		}

		return buffer;
	}

	/**
	 * Pins a value to [min, max]; NaN is returned as it is.
	 */
	private static double clamp(double value, double min, double max) {
		if (value < min)
			return min;
		if (value > max)
			return max;
		return value;
	}
}
