/*
 * Writes 48-bit pixels, three little-endian 16-bit channels in blue, green, red order, either from
 * raster samples through the visitor or from a packed color through writePixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;

/**
 * LockedRegion copier for writing 24-bit RGB colors as 16-bit samples.
 */
public class Rgb24Writer extends ShortExpander
{
	public Rgb24Writer(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
	}

	@Override
	protected RegionPixelIterator.PixelVisitor createVisitor()
	{
		return new RegionPixelIterator.PixelVisitor()
		{
			@Override
			public void accept(RasterCursor cursor, PixelStream stream)
			{
				// Samples are read r, g, b and written in reverse; bits above 16 are dropped.
				int r = cursor.readSample();
				int g = cursor.readSample();
				int b = cursor.readSample();

				stream.writeByte((byte) (b & 0xFF));
				stream.writeByte((byte) ((b >> 8) & 0xFF));

				stream.writeByte((byte) (g & 0xFF));
				stream.writeByte((byte) ((g >> 8) & 0xFF));

				stream.writeByte((byte) (r & 0xFF));
				stream.writeByte((byte) ((r >> 8) & 0xFF));
			}
		};
	}

	/**
	 * Splits a packed color into its low three bytes, ignoring alpha, and writes each one widened
	 * to two bytes by expandByte, six bytes in all.
	 */
	@Override
	protected void writePixel(int color, PixelStream stream)
	{
		byte r = (byte) ((color >> 16) & 0xff);
		byte g = (byte) ((color >> 8) & 0xff);
		byte b = (byte) (color & 0xff);

		// Blue goes first to match the visitor's byte order.
		for (byte b0 : expandByte(b))
		{
			stream.writeByte(b0);
		}

		for (byte g0 : expandByte(g))
		{
			stream.writeByte(g0);
		}

		for (byte r0 : expandByte(r))
		{
			stream.writeByte(r0);
		}
	}
}
