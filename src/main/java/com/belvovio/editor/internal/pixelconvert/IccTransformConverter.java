/*
 * Converts pixels between color spaces through one caching transform built from a source and a
 * destination ICC profile. The constructor loads both profiles and falls back to built-in ones
 * when a stream has the wrong type. convert then passes each pixel through the transform as
 * normalized doubles, reading and writing one byte per channel.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.curves.CachingTransform;
import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.c.a.e.internal.curves.IccTypeMismatchException;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/// <summary>
/// Converts colors using a specified source ICC profile and destination ICC profile
/// </summary>
public class IccTransformConverter extends PixelConverter {

	protected ColorTransform2 colorTransform;
	private Dictionary<Object, double[]> profileCache = new Dictionary<Object, double[]>();

	public IccTransformConverter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								 PixelFormat2 dstFormat, int comprBitsPerPixel,
								 OffsetStream sourceICCProfile, OffsetStream destinationICCProfile) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);

		colorTransform = new CachingTransform();
		// source profile
		try {
			// A source profile of mismatched type is replaced by sRGB, and a destination one by
			// the profile from loadRswopProfile; the source is added before the destination.
			colorTransform.addProfile(sourceICCProfile.getBaseStream());
		} catch (IccTypeMismatchException e) {
			// fallback
			colorTransform.addProfile(IccProfileLoader.loadSrgbProfile().getStream());
		}

		// destination profile
		try {
			colorTransform.addProfile(destinationICCProfile.getBaseStream());
		} catch (IccTypeMismatchException e) {
			// fallback
			colorTransform.addProfile(IccProfileLoader.loadRswopProfile().getStream());
		}
	}

	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {

		final int srcChannels = srcFormat.getChannelCount();
		final int dstChannels = dstFormat.getChannelCount();

		for (int y = 0; y < height; y++) {
			int srcdstOffset = srcOffset + y * srcStride;
			int dstOffsetStride = dstOffset + y * dstStride;

			// Both pixel buffers are allocated once per row and reused for every pixel. srcIndex
			// advances by srcChannels bytes per pixel, while the destination position is computed
			// from x and dstChannels.
			double[] srcDoublePixel = new double[srcChannels];
			double[] dstDoublePixel = new double[dstChannels];

			int srcIndex = srcdstOffset;
			for (int x = 0; x < width; x++) {
				for (int c = 0; c < srcChannels; c++) {
					// Bytes are read unsigned and scaled to [0,1], so 255 becomes 1.0 rather than
					// a negative value.
					srcDoublePixel[c] = (srcScan0[srcIndex++] & 0xff) / 255.0;
				}

				colorTransform.transform(srcDoublePixel, dstDoublePixel);


				for (int c = 0; c < dstChannels; c++) {
					// Results are scaled back by 255 and truncated by the cast, so 0.5 becomes
					// 127.
					dstScan0[dstOffsetStride + x * dstChannels + c] = (byte) (dstDoublePixel[c] * 255.0);
				}
			}
		}
	}
}
