/*
 * Cuts a rectangular region out of a raster stored row after row, where the whole raster is
 * described by block and the bytes per pixel come from pixelFormat. The two copyRows methods work
 * in place: they move the region's rows to consecutive slots at the front of the same buffer, and
 * they only act when the region is narrower than the block. extractRegion and cropRegion return a
 * buffer sized to the region instead. They hand back the input when the region covers the whole
 * block, copy one contiguous range when the widths match, and otherwise copy row by row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;

public final class RasterRegionUtil
{
	// Packs the rows of a region narrower than the image so they follow each other without gaps.
	public static void copyRowsInPlace(byte[] sourcePixels, Rectangle2 region, RawDataSettings2 pixelFormat,
			CadEntity block)
	{
		if (region.getWidth() >= block.getWidth())
			return;

		final int steps = pixelFormat.getPixelDataFormat().getBitsPerPixel();

		// Byte span of one region row, derived from bit positions. Example: left 3, right 10, 4
		// bits per pixel gives rowStart 12/8 = 1 and rowLen (40-1)/8 - 1 + 1 = 4 bytes.
		int rowStart = region.getLeft() * steps / 8;
		int rowLen = (region.getRight() * steps - 1) / 8 - rowStart + 1;

		final byte[] rowBuffer = new byte[rowLen];
		// Source stride is the total length divided by the block height, so every row is assumed
		// to be the same length; any remainder bytes are ignored.
		final int sourceRowLen = sourcePixels.length / block.getHeight();

		int height = region.getHeight();

		// Row 0 already sits at offset 0, so the loop starts at row 1. Each row is read from the
		// start of its source row, and rowStart is only used to size rowLen.
		for (int yy = 1; yy < height; yy++)
		{
			int rawOffset = yy * sourceRowLen;
			int rowOffset = yy * rowLen;

			// Copy directly unless source and target ranges overlap.
			if (rowOffset + rowLen <= rawOffset)
			{
				System.arraycopy(sourcePixels, rawOffset, sourcePixels, rowOffset, rowLen);
			}
			else
			{
				// When the target range reaches into the source row, the row is copied into
				// rowBuffer first and then written back.
				System.arraycopy(sourcePixels, rawOffset, rowBuffer, 0, rowLen);
				System.arraycopy(rowBuffer, 0, sourcePixels, rowOffset, rowLen);
			}
		}
	}

	public static void copyRows(ByteRasterBuffer sourcePixels, Rectangle2 region, RawDataSettings2 pixelFormat,
			CadEntity block)
	{
		if (region.getWidth() >= block.getWidth())
			return;

		final int bits = pixelFormat.getPixelDataFormat().getBitsPerPixel();

		final int rowStart = region.getLeft() * bits / 8;
		final int rowLen = (region.getRight() * bits - 1) / 8 - rowStart + 1;

		byte[] rowBuffer = new byte[rowLen];
		// The buffer length is a long, so the stride is narrowed to int here.
		final int sourceRowLen = (int) (sourcePixels.getLength() / block.getHeight());

		for (int y = 1; y < region.getHeight(); y++)
		{
			int rowOffset = y * sourceRowLen;
			int offset = y * rowLen;

			if (offset + rowLen <= rowOffset)
			{
				BytePixelBuffer.copyBuffer(sourcePixels, rowOffset, sourcePixels, offset, rowLen);
			}
			else
			{
				BytePixelBuffer.copyBuffer(sourcePixels, rowOffset, rowBuffer, 0L, rowLen);
				BytePixelBuffer.copyBuffer(rowBuffer, 0L, sourcePixels, offset, rowLen);
			}
		}
	}

	public static byte[] extractRegion(ByteRasterBuffer pixels, Rectangle2 region, RawDataSettings2 pixelFormat,
			CadEntity block)
	{
		byte[] redPixels;
		// If the region covers the block, no copy is made for an array-backed buffer: the caller
		// gets its backing array and shares storage with pixels.
		if (region.getWidth() >= block.getWidth() && region.getHeight() >= block.getHeight())
		{
			if (pixels instanceof ByteArrayBuffer)
			{
				redPixels = (byte[]) pixels.getArray();
			}
			else
			{
				redPixels = (byte[]) AllocatorFactory.getAllocator(2).allocateSingleArray(byte.class, pixels.getLength());
				BytePixelBuffer.copyBuffer(pixels, 0L, redPixels, 0L, redPixels.length);
			}
		}
		else
		{
			final int bits = pixelFormat.getPixelDataFormat().getBitsPerPixel();

			redPixels = (byte[]) AllocatorFactory.getAllocator(2).allocateSingleArray(byte.class,
					region.getWidth() * region.getHeight() * bits / 8);

			// When widths match, the region's rows are contiguous in the source, so one copy
			// starting at the top row is enough.
			if (region.getWidth() == block.getWidth())
			{
				BytePixelBuffer.copyBuffer(pixels, region.getTop() * block.getWidth() * bits / 8, redPixels, 0L,
						redPixels.length);
			}
			else
			{
				// Example: width 6 at 4 bits per pixel gives rowLen 3. Row y is read from byte (y
				// * blockWidth + left) * bits / 8 and written at (y - top) * rowLen.
				int rowLen = region.getWidth() * bits / 8;
				for (int y = region.getTop(), s = region.getBottom(); y < s; y++)
				{
					BytePixelBuffer.copyBuffer(pixels, (long) (y * block.getWidth() + region.getLeft()) * bits / 8,
							redPixels, (y - region.getTop()) * (long) rowLen, rowLen);
				}
			}
		}

		return redPixels;
	}

	public static byte[] cropRegion(byte[] pixels, Rectangle2 region, RawDataSettings2 pixelFormat, CadEntity block)
	{
		byte[] redPixels;
		// The same array object is returned, not a copy, when the region covers the block.
		if (region.getWidth() >= block.getWidth() && region.getHeight() >= block.getHeight())
		{
			redPixels = pixels;
		}
		else
		{
			final int bits = pixelFormat.getPixelDataFormat().getBitsPerPixel();

			redPixels = (byte[]) AllocatorFactory.getAllocator(2).allocateSingleArray(byte.class,
					region.getWidth() * region.getHeight() * bits / 8);

			if (region.getWidth() == block.getWidth())
			{
				System.arraycopy(pixels, region.getTop() * block.getWidth() * bits / 8, redPixels, 0,
						redPixels.length);
			}
			else
			{
				int rowLen = region.getWidth() * bits / 8;
				for (int y = region.getTop(), s = region.getBottom(); y < s; y++)
				{
					System.arraycopy(pixels, (y * block.getWidth() + region.getLeft()) * bits / 8,
							redPixels, (y - region.getTop()) * rowLen, rowLen);
				}
			}
		}

		return redPixels;
	}
}
