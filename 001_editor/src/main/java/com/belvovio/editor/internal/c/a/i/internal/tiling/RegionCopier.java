/*
 * Takes a rectangular region out of a row-major raster whose full size is the converter's X and Y
 * resolution, with rows packed by bits per pixel. The copy methods return an array that holds only
 * the region, or the whole source when the region covers the image. The crop methods instead pack
 * the region's rows toward the front of the same buffer.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiling;

import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;

public final class RegionCopier
{

	// Moves the rows of the region together in place
	public static void cropBytes(byte[] data, Rectangle region, RawDataSettings rawSettings, TiffRasterConverter baseData)
	{
		// A region as wide as the image is already packed, so nothing moves.
		if (region.getWidth() >= baseData.getXResolution())
		{
			return;
		}
		int bitsPerPixel = rawSettings.getPixelDataFormat().getBitsPerPixel();
		int start = region.getLeft() * bitsPerPixel / 8;
		// This is the byte span that covers the region's bits: with left 3, right 10 and 4 bits
		// per pixel, start is 1 and len is 39/8 - 1 + 1 = 4.
		int len = ((region.getRight() * bitsPerPixel - 1) / 8) - start + 1;
		byte[] tmp = new byte[len];
		// The source row pitch is the buffer length divided by the image height in rows.
		int pitch = data.length / baseData.getYResolution();
		// Row 0 already sits at offset 0; row y moves from y*pitch to y*len, so with pitch 100 and
		// len 30, row 1 moves from 100 to 30.
		for (int y = 1, count = region.getHeight(); y < count; y++)
		{
			int src = y * pitch;
			int trg = y * len;
			// When the target ends at or before the source start, the two ranges do not overlap;
			// otherwise the row is routed through tmp.
			if (trg + len <= src)
			{
				System.arraycopy(data, src, data, trg, len);
			}
			else
			{
				System.arraycopy(data, src, tmp, 0, len);
				System.arraycopy(tmp, 0, data, trg, len);
			}
		}
	}

	// Moves the rows of the region together in place
	public static void cropStream(ByteSource stream, Rectangle region, RawDataSettings rawSettings, TiffRasterConverter baseData)
	{
		if (region.getWidth() >= baseData.getXResolution())
		{
			return;
		}
		int bitsPerPixel = rawSettings.getPixelDataFormat().getBitsPerPixel();
		int start = region.getLeft() * bitsPerPixel / 8;
		int len = ((region.getRight() * bitsPerPixel - 1) / 8) - start + 1;
		byte[] tmp = new byte[len];
		// This is the same packing as in cropBytes, except that the pitch comes from the stream
		// length.
		int pitch = stream.length() / baseData.getYResolution();
		for (int y = 1; y < region.getHeight(); y++)
		{
			int src = y * pitch;
			int trg = y * len;
			if (trg + len <= src)
			{
				ByteBuffer2.copy(stream, src, stream, trg, len);
			}
			else
			{
				ByteBuffer2.copy(stream, src, tmp, 0L, len);
				ByteBuffer2.copy(tmp, 0L, stream, trg, len);
			}
		}
	}

	// <summary>
	// Extract region from scanline data.
	// </summary>
	public static byte[] copyRegionFromStream(ByteSource stream, Rectangle region, RawDataSettings rawSettings, TiffRasterConverter baseData)
	{
		byte[] data;
		if (region.getWidth() >= baseData.getXResolution() && region.getHeight() >= baseData.getYResolution())
		{
			if (stream instanceof ByteArrayBuffer)
			{
				// For a whole-image request on an array-backed buffer, its array is handed back
				// without a new allocation.
				data = (byte[])((ByteArrayBuffer)stream).getArray();
			}
			else
			{
				data = (byte[])AllocatorFactory.sharedAllocator(2).allocateRawArray(byte.class, stream.length());
				ByteBuffer2.copy(stream, 0L, data, 0L, data.length);
			}
		}
		else
		{
			int bitsPerPixel = rawSettings.getPixelDataFormat().getBitsPerPixel();
			data = (byte[])AllocatorFactory.sharedAllocator(2).allocateRawArray(byte.class, (long)region.getWidth() * region.getHeight() * bitsPerPixel / 8L);
			if (region.getWidth() == baseData.getXResolution())
			{
				// Full-width rows are contiguous, so a single copy from the top row's offset is
				// enough; with top 5, width 100 and 8 bits per pixel, that offset is byte 500.
				ByteBuffer2.copy(stream, (region.getTop()* (long)baseData.getXResolution()) * bitsPerPixel / 8L, data, 0L, data.length);
			}
			else
			{
				int trgPitch = region.getWidth() * bitsPerPixel / 8;
				for (int y = region.getTop(), count = region.getBottom(); y < count; y++)
				{
					// Each row starts at (y*width + left)*bits/8, which is byte 510 for width 100,
					// left 10, y 5 and 8 bits per pixel; it is written at (y - top) times the
					// region's row bytes.
					ByteBuffer2.copy(stream, ((y* (long)baseData.getXResolution()) + region.getLeft()) * bitsPerPixel / 8L, data, (y - region.getTop()) * (long)trgPitch, trgPitch);
				}
			}
		}
		return data;
	}

	public static byte[] copyRegionFromBytes(byte[] data, Rectangle region, RawDataSettings rawSettings, TiffRasterConverter baseData)
	{
		byte[] copy;
		if (region.getWidth() >= baseData.getXResolution() && region.getHeight() >= baseData.getYResolution())
		{
			// When the region covers the image, the input array itself is returned rather than a
			// new one.
			copy = data;
		}
		else
		{
			int bitsPerPixel = rawSettings.getPixelDataFormat().getBitsPerPixel();
			copy = (byte[])AllocatorFactory.sharedAllocator(2).allocateRawArray(byte.class, (long)region.getWidth() * region.getHeight() * bitsPerPixel / 8L);
			if (region.getWidth() == baseData.getXResolution())
			{
				System.arraycopy(data, region.getTop()* baseData.getXResolution() * bitsPerPixel / 8, copy, 0, copy.length);
			}
			else
			{
				int trgPitch = region.getWidth() * bitsPerPixel / 8;
				for (int y = region.getTop(), count = region.getBottom(); y < count; y++)
				{
					System.arraycopy(data, (y * baseData.getXResolution() + region.getLeft()) * bitsPerPixel / 8, copy, (y - region.getTop()) * trgPitch, trgPitch);
				}
			}
		}
		return copy;
	}

}
