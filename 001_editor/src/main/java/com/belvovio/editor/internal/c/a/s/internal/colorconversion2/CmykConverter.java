/*
 * Packs CMYK pixel chunks into a byte buffer, flattening an optional fifth alpha byte against a
 * background color. The constructor converts the background color taken from the options' data
 * context into four CMYK bytes once and keeps them as palette. packChunk then either adopts a
 * 4-byte-per-pixel chunk as the buffer or, for 5-byte pixels, lets blendPixels write blended
 * 4-byte pixels into a new buffer. In both cases it marks the whole buffer as filled through
 * bufferPosition.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconversion2;

import com.belvovio.editor.internal.codecs.PixelPacker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

public class CmykConverter extends PixelPacker.BufferedPacker {
	/**
	 * Background color as C, M, Y, K bytes in that order, computed once in the constructor and
	 * read for every partly or fully transparent pixel.
	 */
	private final byte[] palette;
	/**
	 * Render settings whose palette format chooses the packing path in packChunk.
	 */
	private final RenderSettings sourceFormat;

	public CmykConverter(TiffOptions2 options, int width, int height, int srcBitsPerPixel, RenderSettings settings) {
		super(options, width, height, srcBitsPerPixel, settings != null ? settings.getPalette().getBitsPerPixel() : 4);
		this.sourceFormat = settings;
		// The background color is read only here, so later changes to it do not reach blendPixels.
		this.palette = this.cmykToRgba(options.getDataContext());
	}

	@Override
	protected void packChunk(byte[] chunk, int startIndex, int length) {
		// For 4-byte CMYK the chunk array itself becomes the buffer, with no copy, so later writes
		// to that array by the caller show up in the buffer.
		if (PixelFormat2.areEquivalent(this.sourceFormat.getPalette(), PixelFormat2.getCmyk32Bpp()))
			this.buffer = chunk;
		else if (PixelFormat2.areEquivalent(this.sourceFormat.getPalette(), PixelFormat2.getCmyk40Bpp())) {
			// Blend this pixel with background value and save it to the buffer
			this.buffer = new byte[chunk.length / 5 * 4];
			// Each 5-byte input pixel becomes 4 output bytes, so a 10-byte chunk of two pixels
			// yields an 8-byte buffer.
			CmykConverter.blendPixels(chunk, this.buffer, this.palette);
		}

		// Marks every byte of the buffer as ready: bufferPosition equals its length after each
		// call.
		this.bufferPosition = this.buffer.length;
	}

	@Override
	protected void packChunk(int[] chunk, int startIndex, int length) {
		throw new NotImplementedException();
	}

	/** Blends pixels with background colors. */
	private static void blendPixels(final byte[] pixels, final byte[] result, final byte[] palette) {
		// i walks the input in 5-byte steps (four color bytes, then alpha) while j advances by 4
		// in result, so result must hold 4 bytes per input pixel.
		for (int i = 0, j = 0; i < pixels.length; i += 5) {
			// Get the alpha
			switch (pixels[i + 4]) {

			// If alpha is zero, use background color
			case 0:
				// Alpha 0: the pixel is replaced outright by the background CMYK bytes.
				result[j++] = palette[0];
				result[j++] = palette[1];
				result[j++] = palette[2];
				result[j++] = palette[3];
				break;

			// If alpha is 255, opaque current pixel
			case -1:
				// Java bytes are signed, so an alpha byte of 0xFF arrives here as -1; the pixel is
				// copied unchanged.
				result[j++] = pixels[i];
				result[j++] = pixels[i + 1];
				result[j++] = pixels[i + 2];
				result[j++] = pixels[i + 3];
				break;

			// Calculate the linear blend proportion
			default:
				// Masking with 0xFF turns the signed byte into 0..255 before scaling.
				double ta = pixels[i + 4] & 0xFF;
				final double alpha = ta / 0xFF;
				// ~a & 0xFF equals 255 - a, so alpha + beta = 1. Example: alpha byte 128 gives
				// alpha ≈ 0.502 and beta ≈ 0.498; a C of 200 over a background C of 0 blends to
				// about 100.4 before TypeHelper.toByte converts it.
				final double beta = (~pixels[i + 4] & 0xFF) / (double) 0xFF;
				result[j++] = TypeHelper.toByte(
						(pixels[i] & 0xFF) * alpha + (palette[0] & 0xFF) * beta, 14);
				result[j++] = TypeHelper.toByte(
						(pixels[i + 1] & 0xFF) * alpha + (palette[1] & 0xFF) * beta, 14);
				result[j++] = TypeHelper.toByte(
						(pixels[i + 2] & 0xFF) * alpha + (palette[2] & 0xFF) * beta, 14);
				result[j++] = TypeHelper.toByte(
						(pixels[i + 3] & 0xFF) * alpha + (palette[3] & 0xFF) * beta, 14);

				break;
			}
		}
	}

	/** Converts the background color to CMYK components. */
	private byte[] cmykToRgba(final Color2 backgroundColor) {
		// read red, green, blue
		final double ic = 1 - (backgroundColor.getRed() & 0xff) / (double) 0xFF;
		final double im = 1 - (backgroundColor.getGreen() & 0xff) / (double) 0xFF;
		final double iy = 1 - (backgroundColor.getBlue() & 0xff) / (double) 0xFF;
		// ic, im and iy are the complements of R, G and B in 0..1; K is their minimum, which
		// equals 1 minus the largest of R, G and B over 255.
		final double ik = MathHelper.min(MathHelper.min(ic, im), iy);

		// calculate the color components
		final double nck = 1 - ik;
		// When K is within 0.001 of 1 the color is black and 1 - K is near zero, so C, M and Y
		// become 0 instead of dividing. Example: pure red (255, 0, 0) gives K = 0, C = 0, M = 1, Y
		// = 1; black gives C = M = Y = 0 and K = 1.
		final double c = MathHelper.abs(ik - 1) < 0.001 ? 0 : (ic - ik) / nck;
		final double m = MathHelper.abs(ik - 1) < 0.001 ? 0 : (im - ik) / nck;
		final double y = MathHelper.abs(ik - 1) < 0.001 ? 0 : (iy - ik) / nck;

		// normalize the result
		final byte[] result = new byte[4];
		// Each component is scaled by 255 and clamped to 0..255 before TypeHelper.toByte, so pure
		// red becomes 0, 255, 255, 0.
		result[0] = TypeHelper.toByte(
				MathHelper.max(0d,
						MathHelper.min(255d, 255 * c)),
				14);
		result[1] = TypeHelper.toByte(
				MathHelper.max(0d,
						MathHelper.min(255d, 255 * m)),
				14);
		result[2] = TypeHelper.toByte(
				MathHelper.max(0d,
						MathHelper.min(255d, 255 * y)),
				14);
		result[3] = TypeHelper.toByte(
				MathHelper.max(0d,
						MathHelper.min(255d, 255 * ik)),
				14);

		return result;
	}
}
