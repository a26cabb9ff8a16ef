/*
 * Walks every tile a region overlaps, one tile row at a time. For each tile it asks a
 * TileByteDecoder for the cropped part and forwards the raw bytes to a RegionProcessor together
 * with the load options. When a tile row spans several tile columns, the pieces are assembled into
 * a ByteRegionBuffer covering that row's strip of the region, and the strip is forwarded once. A
 * single column forwards its piece directly. A tile whose decoder result is null is skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteRegionBuffer;

public class TileGridByteProcessor
{
	private final int imageWidth;
	private final int tileWidth;
	private final int tileHeight;
	private final RegionProcessor tileConsumer;
	private final RawDataSettings2 pixelFormat;
	private final ImageLoadOptions options;

	public TileGridByteProcessor(int imageWidth, int tileWidth, int tileHeight, RegionProcessor tileConsumer,
			RawDataSettings2 pixelFormat, ImageLoadOptions options)
	{
		this.imageWidth = imageWidth;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.tileConsumer = tileConsumer;
		this.pixelFormat = pixelFormat;
		this.options = options;
	}

	public final void processTiles(Rectangle2 region, TileByteDecoder tileDecoder)
	{
		// Ceiling division gives the tile columns per row. Example: imageWidth 1000 and tileWidth
		// 256 give 4, so tile (r, c) has id r * 4 + c.
		int nxtiles = (imageWidth + tileWidth - 1) / tileWidth;
		int firstTileRow = region.getY() / tileHeight;
		// Uses the last covered pixel, so a region ending exactly on a boundary does not pull in
		// the next tile row. Example: y 300, height 300, tileHeight 256 covers rows 1 to 2.
		int lastTileRow = (region.getY() + region.getHeight() - 1) / tileHeight;
		int firstTileCol = region.getX() / tileWidth;
		int lastTileCol = (region.getX() + region.getWidth() - 1) / tileWidth;
		for (int r = firstTileRow; r <= lastTileRow; ++r)
		{
			int y = r * tileHeight;
			// Continuing that example: row 1 gets offsetY 44 and height 212, and row 2 gets
			// offsetY 0 and height 600 - 512 = 88, which totals 300.
			int offsetY = r == firstTileRow ? region.getY() % tileHeight : 0;
			int actualHeight = r == lastTileRow ? region.getBottom() - y - offsetY : tileHeight - offsetY;
			Rectangle2 crop;
			if (lastTileCol > firstTileCol)
			{
				// Several tiles in this row: gather them into one strip before passing it on.
				final Rectangle2 regionToLoad = new Rectangle2(region.getX(), y + offsetY, region.getWidth(),
						actualHeight);
				ByteRegionBuffer buffer = new ByteRegionBuffer(regionToLoad.Clone(), pixelFormat);
				for (int c = firstTileCol; c <= lastTileCol; ++c)
				{
					int x = c * tileWidth;
					int offsetX = c == firstTileCol ? region.getX() % tileWidth : 0;
					int actualWidth = c == lastTileCol ? region.getRight() - x - offsetX : tileWidth - offsetX;
					int tileId = r * nxtiles + c;
					// crop is in tile-local coordinates for the decoder; offset later moves it
					// into image coordinates for the buffer.
					crop = new Rectangle2(offsetX, offsetY, actualWidth, actualHeight);
					byte[] pixels = tileDecoder.decodeTile(tileId, c, r, crop.Clone());
					if (pixels == null)
					{
						continue;
					}
					crop.offset(x, y);
					buffer.process(crop.Clone(), pixels, crop.getLocation(),
							new Point2(crop.getRight(), crop.getBottom()));
				}

				// The strip is forwarded only if the buffer holds data.
				if (buffer.getData() != null)
				{
					tileConsumer.process(regionToLoad.Clone(), buffer.getData(), regionToLoad.getLocation(),
							new Point2(regionToLoad.getRight(), regionToLoad.getBottom()), options);
				}
			}
			else if (lastTileCol == firstTileCol)
			{
				int x;
				int c = firstTileCol;
				x = c * tileWidth;
				int offsetX = region.getX() % tileWidth;
				// With one column, x + offsetX equals region.getX(), so actualWidth is the region
				// width.
				int actualWidth = region.getRight() - x - offsetX;
				int tileId = r * nxtiles + c;
				crop = new Rectangle2(offsetX, offsetY, actualWidth, actualHeight);
				byte[] pixels = tileDecoder.decodeTile(tileId, c, r, crop.Clone());
				if (pixels == null)
				{
					// A null tile here skips the whole tile row, since it is the row's only tile.
					continue;
				}
				crop.offset(x, y);
				tileConsumer.process(crop.Clone(), pixels, crop.getLocation().Clone(),
						new Point2(crop.getRight(), crop.getBottom()), options);
			}
		}
	}
}
