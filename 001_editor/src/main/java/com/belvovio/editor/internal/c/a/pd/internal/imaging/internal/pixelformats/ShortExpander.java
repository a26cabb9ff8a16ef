/*
 * Adds a byte-to-16-bit widening helper for writers that emit 16-bit channels, with mapValue left
 * as identity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapCropper;

/**
 * LockedRegion copier for converting 32-bit colors into 16-bit samples
 */
public abstract class ShortExpander extends MultiChannelRowWriter
{
	protected ShortExpander(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
	}

	@Override
	protected int mapValue(int value)
	{
		return value;
	}

	/**
	 * Widens value through BitmapCropper.scaleUp and returns a new two-byte array, low byte first;
	 * results up to 255 get a zero high byte.
	 */
	protected byte[] expandByte(byte value)
	{
		byte[] bytes = new byte[2];

		int a0 = BitmapCropper.scaleUp(value);

		if (a0 > 255)
		{
			bytes[0] = (byte) (a0 & 0xFF);
			bytes[1] = (byte) ((a0 >> 8) & 0xFF);
		}
		else
		{
			bytes[0] = (byte) (a0 & 0xFF);
			bytes[1] = 0;
		}

		return bytes;
	}
}
