/*
 * Produces one bit per pixel. When the region's left edge falls on a byte boundary, the packed
 * bits are copied from the image's byte buffer row by row. Otherwise each pixel's band 0 sample is
 * read from the raster through a tile iterator and written into a BitCursor over the output.
 * mapIndex picks each pixel's bit from the channel average and a set of color ranges.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.BitCursor;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.TileIterator;
import com.belvovio.editor.internal.raster2.TileIterator.TileAction;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BitThresholdConverter extends BaseRasterConverter {
	
	private final double redWeight = 0.212655;
	private final double greenWeight = 0.715158;
	private final double blueWeight = 0.072187;

	public BitThresholdConverter(RasterBitmap image, LockInfo info) {
		super(image, info);
	}

	@Override
	protected void writePacked(byte[] bytes) {
		
		// Whole source bytes line up with output bytes only when the left edge is a multiple of 8.
		if (left % 8 == 0)
		{
			copyRegion(bytes, left, top, width, height);
		}
		else
		{
			final WritableRaster raster = getRaster();
			TileIterator iterator = createTileIterator(bytes);
			iterator.forEachTile(new TileAction() {
				@Override
				public void apply(int x, int y, int xx, int yy, ByteCursor cursor) {
					int sample = raster.getSample(xx, yy, 0);
					writePixel(sample, cursor);
				}
			});
		}
	}	

	private void copyRegion(byte[] destinationBuffer, int xl, int yt, int w, int h) {
		byte[] sourceBuffer = ((DataBufferByte) getDataBuffer()).getData();
		// Rows hold eight pixels per byte and round up, so a 13-pixel row takes 2 bytes.
		int sourceStride = (int) Math.ceil(getImage().getWidth() / 8.0f);
		int destinationStride = (int) Math.ceil(w / 8.0f);

		int mod = w % 8;
		int sourceOffset = xl / 8 + yt * sourceStride;
		int destOffset = 0;
		for (int y = 0; y < h; y++)
		{			
			if (mod == 0)
			{				
				System.arraycopy(sourceBuffer, sourceOffset, destinationBuffer, destOffset, destinationStride);
			}
			else
			{
				System.arraycopy(sourceBuffer, sourceOffset, destinationBuffer, destOffset, destinationStride - 1);
				// With w = 13, mod is 5 and the mask 255 << 3 & 0xFF is 0xF8, which keeps the five
				// high-order bits of the last byte.
				int lastPos = destOffset + destinationStride - 1;
				// Keep only the bits of the last byte that belong to the region
				destinationBuffer[lastPos] = (byte) (sourceBuffer[sourceOffset + destinationStride - 1] & (255 << (8 - mod) & 0xFF));
			}

			sourceOffset += sourceStride;
			destOffset += (dataSize + destinationStride);
		}
	}

	@Override
	protected ByteCursor createPixelSource(byte[] targetBuffer) {
		return new BitCursor(width, dataSize, targetBuffer);
	}

	@Override
	protected void writePixel(int pixel, ByteCursor cursor) {
		cursor.writeByte((byte) pixel);
	}
	
	/**
	 * True when one channel is below 176, another is below 128 and the third is below 96, with the
	 * three limits assigned to the channels in any order.
	 */
	private boolean isPassThrough(int r, int g, int b)
	{
		return r < 176  && g < 128  && b < 96
			|| r < 176  && g < 96   && b < 128
			|| b < 176  && g < 128  && r < 96
			|| b < 176  && g < 96   && r < 128
			|| g < 176  && r < 128  && b < 96
			|| g < 176  && r < 96   && b < 128;
	}
	
	private float average(int r, int g, int b)
	{
		int sum = r + g + b;
		return sum / 3.0f;
	}

	@Override
	protected int mapIndex(int argb) {
		int r = (argb >> 16 & 0xFF);
		int g = (argb >> 8 & 0xFF);
		int b = (argb & 0xFF);

		float avg = average(r, g, b);
		boolean isEnough = avg > 127;
		// Example: 175, 127, 95 averages 132.3, which is above 127, but it falls inside the
		// pass-through ranges and gives 0. By contrast, 200, 200, 200 gives 1.
		return  isEnough && !isPassThrough(r, g, b) ? 1 : 0;
	}
}
