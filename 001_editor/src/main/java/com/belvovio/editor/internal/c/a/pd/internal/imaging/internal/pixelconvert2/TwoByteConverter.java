/*
 * Base for converters that emit two-byte values, adding toTwoBytes, which passes a byte through
 * BitmapCropper.crop and splits the result with the low byte first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapprocessing.BitmapCropper;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

public abstract class TwoByteConverter extends RasterConverterBase
{
	protected TwoByteConverter(Bitmap2 image, LockedRegion bitsData)
	{
		super(image, bitsData);
	}

	/**
	 * Only results above 255 keep bits 8–15 in the second byte, e.g. 300 gives {44, 1}. Any other
	 * result, negative ones included, gets 0 there.
	 */
	protected byte[] toTwoBytes(byte b)
	{
		byte[] result = new byte[2];
		int value = BitmapCropper.crop(b);

		if (value > 255)
		{
			result[0] = (byte) (value & 0xff);
			result[1] = (byte) ((value >> 8) & 0xff);
		}
		else
		{
			result[0] = (byte) (value & 0xff);
			result[1] = 0;
		}

		return result;
	}
}
