/*
 * Maps photometric interpretation, compression and bits per sample onto a JpegProcessType baseline
 * category, checking rules in a fixed order and returning the first that fits. Only data type 0 is
 * classified; other types, and any combination no rule covers, yield UNKNOWN.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffresources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs3.JpegProcessType;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public final class ImageTypeClassifier
{
	private ImageTypeClassifier()
	{
	}

	public static int classify(ImageInfo options)
	{
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		if (options.getDataType() == 0)
		{
			int photometrics = options.getPhotometric();
			int compression = options.getCompression();
			// Sample widths are masked with 0xFFFF so they compare as unsigned 16-bit values.
			int[] bitsPerSample = options.getBitsPerSample();

			// photometric 0/1 = min-is-white/min-is-black; compression 1 = none, 32773 = PackBits, 2 = CCITT RLE
			if ((photometrics == 0 || photometrics == 1)
				&& (compression == 1
					|| compression == 32773
					|| compression == 2)
				&& bitsPerSample.length == 1
				&& (bitsPerSample[0] & 0xFFFF) == 1)
			{
				// Example: photometric 1, compression 32773, bitsPerSample {1} gives
				// BASELINE_BILEVEL. The same input with {8} falls through to grayscale.
				return JpegProcessType.BASELINE_BILEVEL;
			}

			// Compression 2 is accepted only by the bilevel rule, so photometric 0, compression 2,
			// {8} ends as UNKNOWN.
			if ((photometrics == 0 || photometrics == 1)
				&& (compression == 1
					|| compression == 32773)
				&& bitsPerSample.length == 1
				&& ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8))
			{
				return JpegProcessType.BASELINE_GRAYSCALE;
			}

			// photometric 3 = palette
			if (photometrics == 3
				&& (compression == 1
					|| compression == 32773)
				&& bitsPerSample.length == 1
				&& ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8))
			{
				return JpegProcessType.BASELINE_PALETTE_COLOR;
			}

			// photometric 2 = RGB
			if (photometrics == 2
				&& (compression == 1
					|| compression == 32773)
				&& bitsPerSample.length >= 3
				&& ((bitsPerSample[0] & 0xFFFF) == 8)
				&& ((bitsPerSample[1] & 0xFFFF) == 8)
				&& ((bitsPerSample[2] & 0xFFFF) == 8)
				&& ((options.getSamplesPerPixel() & 0xFFFF) >= 3)
				&& options.getColorMap() == null)
			{
				return JpegProcessType.BASELINE_RGB_FULL_COLOR;
			}
		}

		return JpegProcessType.UNKNOWN;
	}
}
