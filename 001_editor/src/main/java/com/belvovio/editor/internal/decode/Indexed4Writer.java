package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PaletteData;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.NibbleCursor;
import com.belvovio.editor.internal.raster2.TileIterator;
import com.belvovio.editor.internal.raster2.TileIterator.TileAction;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * Fills a 4-bit packed buffer from the locked region: two pixels per byte, the first in the high
 * nibble. Colors of another source format become the nearest entry of the 16-color palette.
 */
public class Indexed4Writer extends BaseRasterConverter {

	public Indexed4Writer(RasterBitmap image, LockInfo info) {
		super(image, info);
	}

	@Override
	protected void writePacked(byte[] bytes) {
		// Whole bytes are copied only when the region starts on a byte boundary (an even left);
		// otherwise the indexes are read one at a time from band 0.
		if (left % 2 == 0)
		{
			copyRegion(bytes);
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

	private void copyRegion(byte[] destinationBuffer) {
		byte[] sourceBuffer = ((DataBufferByte) getDataBuffer()).getData();
		// Source rows hold whole bytes: a width of 7 gives 4 bytes per row.
		int sourceStride = (int) Math.ceil(getImage().getWidth() / 2f);
		int destinationStride = (int) Math.ceil(width / 2f);
		// An odd width uses only the high nibble of the last byte; the low one is cleared.
		boolean halfLastByte = width % 2 != 0;
		int sourceOffset = left / 2 + top * sourceStride;
		int destOffset = 0;
		for (int y = 0; y < height; y++)
		{
			if (halfLastByte)
			{
				System.arraycopy(sourceBuffer, sourceOffset, destinationBuffer, destOffset, destinationStride - 1);
				destinationBuffer[destOffset + destinationStride - 1] = (byte) (sourceBuffer[sourceOffset + destinationStride - 1] & 0xF0);
			}
			else
			{
				System.arraycopy(sourceBuffer, sourceOffset, destinationBuffer, destOffset, destinationStride);
			}
			sourceOffset += sourceStride;
			// Destination rows are separated by dataSize bytes beyond the packed row.
			destOffset += destinationStride + dataSize;
		}
	}

	@Override
	protected ByteCursor createPixelSource(byte[] targetBuffer) {
		return new NibbleCursor(width, dataSize, targetBuffer);
	}

	@Override
	protected void writePixel(int pixel, ByteCursor cursor) {
		// Only the low four bits of the value reach the buffer.
		cursor.writeByte((byte) pixel);
	}

	/**
	 * The index of the palette color nearest to the RGB value (alpha ignored); on a tie the lower
	 * index wins.
	 */
	@Override
	protected int mapIndex(int argb) {
		int r = (argb >> 16) & 0xFF;
		int g = (argb >> 8) & 0xFF;
		int b = argb & 0xFF;
		int best = 0;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < PaletteData.PALETTE_16.length; i++) {
			int color = PaletteData.PALETTE_16[i];
			int dr = r - ((color >> 16) & 0xFF);
			int dg = g - ((color >> 8) & 0xFF);
			int db = b - (color & 0xFF);
			int distance = dr * dr + dg * dg + db * db;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = i;
			}
		}
		return best;
	}
}
