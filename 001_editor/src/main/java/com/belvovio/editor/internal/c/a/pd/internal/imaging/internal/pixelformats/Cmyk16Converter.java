/*
 * Copies pixels with four 16-bit channels into a raster by reading each channel as a little-endian
 * pair, and gives subclasses computeIndex for reducing a byte pair to 8 bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

/**
 * LockedRegion copier for pixels with four 16-bit channels.
 */
public abstract class Cmyk16Converter extends PixelTranscoder
{
	protected Cmyk16Converter(Bitmap2 rasterBitmap, LockedRegion region, LockedBitmap sourceBitmap)
	{
		super(rasterBitmap, region, sourceBitmap);
	}

	@Override
	protected RegionPixelIterator.PixelVisitor createCopyVisitor()
	{
		return new RegionPixelIterator.PixelVisitor()
		{
			@Override
			public void accept(RasterCursor cursor, PixelStream stream)
			{
				// Each channel is stored low byte first; pairs 0 to 3 are named c, m, y, k.
				int l0 = stream.readByte() & 0xff;
				int h0 = stream.readByte() & 0xff;
				int l1 = stream.readByte() & 0xff;
				int h1 = stream.readByte() & 0xff;
				int l2 = stream.readByte() & 0xff;
				int h2 = stream.readByte() & 0xff;
				int l3 = stream.readByte() & 0xff;
				int h3 = stream.readByte() & 0xff;

				int k = h3 << 8 | l3;
				int y = h2 << 8 | l2;
				int m = h1 << 8 | l1;
				int c = h0 << 8 | l0;

				// Samples go out in y, m, c, k order, so the first and third stored channels trade
				// places; Cmyk16Writer applies the same swap on the way back.
				cursor.writeSample(y);
				cursor.writeSample(m);
				cursor.writeSample(c);
				cursor.writeSample(k);
			}
		};
	}

    /**
     * Weights high by 255, not 256, then shifts right by 5; e.g. low 0 and high 16 give 4080, then
     * 127. Once the shifted value passes 255 (index 8192 or more), IntMath.clampToByte is used
     * instead and masked to 8 bits.
     */
    protected int computeIndex(int low, int high)
	{
		int index = high * 255 + low;

		if ((index >> 5) > 255)
		{
			index = IntMath.clampToByte(index) & 0xFF;
		}
		else
		{
			index = (index >> 5) & 0xFF;
		}

		return index;
	}
}
