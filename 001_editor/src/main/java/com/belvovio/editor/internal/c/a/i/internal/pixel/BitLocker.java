/*
 * Moves a region of one-bit pixels into the bitmap. Regions whose left edge is byte-aligned are
 * copied as packed rows; any other region is read sample by sample through a BitPackedStream and
 * set in the raster. lookupColor maps index 0 to opaque black and any other index to opaque white.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.BitPackedStream;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.RegionIterator;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BitLocker extends AbstractPixelConverter {

	private static final int black = Color2.fromArgb(0xFF, 0, 0, 0).toArgb();
	private static final int white = Color2.fromArgb(0xFF, 0xFF, 0xFF, 0xFF).toArgb();

	public BitLocker(Bitmap2 bitmap, DecoderOptions context, BitmapData2 bmpData)
	{
		super(bitmap, context, bmpData);
	}

	@Override
	protected void convertPixels()
	{
		byte[] map = readSourceBytes();

		// A left edge that is a multiple of 8 lines source and destination bits up inside each
		// byte, so rows can be copied as bytes; any other offset would need bit shifting, which
		// the per-pixel path avoids.
		if (originX % 8 == 0)
		{
			writeBitRows(map);
		}
		else
		{

			WritableRaster raster = getRaster3();
			PackedStream buffer = createBuffer(map);
			new RegionIterator(originX, originY, bitsPerPixel, channels, buffer).forEachPixel(new RegionIterator.PixelVisitor()
			{
				@Override
				public void visit(int x, int y, int column, int row, PackedStream stream)
				{
					byte indexed = stream.readByte();
					raster.setSample(column, row, 0, indexed);
				}
			});

			

		}
	}

	private void writeBitRows(byte[] map)
	{
		byte[] indexes = ((DataBufferByte)getDataBuffer4()).getData();

		// Example: bitmap width 20 gives 3 destination bytes per row, and bitsPerPixel 13 gives 2
		// source bytes with 5 bits used in the last one; the mask (0xFF << 3) & 0xFF = 0xF8 keeps
		// those 5 high bits and sets the rest of the final destination byte to zero.
		int dstRowBytes = (int)Math.ceil((float)getBitmap().getWidth() / 8);
		int srcRowBytes = (int)Math.ceil((float)bitsPerPixel / 8);
		int unpacked = bitsPerPixel % 8;

		for (int src = 0, dest = originX / 8 + originY * dstRowBytes, y = 0; y < channels; y++, src += srcRowBytes + rowStride, dest += dstRowBytes)
		{
			if (unpacked == 0)
			{
				// bytes aligned
				System.arraycopy(map, src, indexes, dest, srcRowBytes);
			}
			else
			{
				System.arraycopy(map, src, indexes, dest, srcRowBytes - 1);

				// padding last byte
				indexes[dest + srcRowBytes - 1] = (byte)(map[src + srcRowBytes - 1] & (byte)((0xFF << (8 - unpacked)) & 0xFF));
			}
		}
	}

	@Override
	protected PackedStream createBuffer(byte[] map)
	{
		return new BitPackedStream(bitsPerPixel, rowStride, map);
	}



	@Override
	protected int lookupColor(int ind)
	{
		return ind == 0 ? black : white;
	}



}
