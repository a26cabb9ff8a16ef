/*
 * Same tile walk as the byte variant, but the decoder returns ARGB int pixels. Pieces from several
 * columns are gathered in an Argb32Buffer, and results go to an ImageProcessor without load
 * options. Column and row ranges, offsets and tile ids are computed identically, and null tiles
 * are skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Buffer;

public class TileGridProcessor
{
	private final int imageWidth;
	private final int tileWidth;
	private final int tileHeight;
	private final ImageProcessor tileConsumer;

	public TileGridProcessor(int imageWidth, int tileWidth, int tileHeight, ImageProcessor tileConsumer)
	{
		this.imageWidth = imageWidth;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.tileConsumer = tileConsumer;
	}

	public void processTiles(Rectangle2 region, TileArgbDecoder tileDecoder)
	{
		int nxtiles = (imageWidth + tileWidth - 1) / tileWidth;
		int firstTileRow = region.getY() / tileHeight;
		int lastTileRow = (region.getY() + region.getHeight() - 1) / tileHeight;
		int firstTileCol = region.getX() / tileWidth;
		int lastTileCol = (region.getX() + region.getWidth() - 1) / tileWidth;
		for (int r = firstTileRow; r <= lastTileRow; ++r)
		{
			int y = r * tileHeight;
			int offsetY = r == firstTileRow ? region.getY() % tileHeight : 0;
			// The first row starts at the region's offset within its tile, and the last row stops
			// at region.getBottom(). Rows in between take a full tileHeight.
			int actualHeight = r == lastTileRow ? region.getBottom() - y - offsetY : tileHeight - offsetY;
			Rectangle2 crop;
			if (lastTileCol > firstTileCol)
			{
				// Several tiles in this row: gather them into one strip before passing it on.
				final Rectangle2 regionToLoad = new Rectangle2(region.getX(), y + offsetY, region.getWidth(),
						actualHeight);
				// The buffer covers the region's full width for just this tile row's height.
				Argb32Buffer buffer = new Argb32Buffer(regionToLoad.Clone());
				for (int c = firstTileCol; c <= lastTileCol; ++c)
				{
					int x = c * tileWidth;
					int offsetX = c == firstTileCol ? region.getX() % tileWidth : 0;
					int actualWidth = c == lastTileCol ? region.getRight() - x - offsetX : tileWidth - offsetX;
					int tileId = r * nxtiles + c;
					crop = new Rectangle2(offsetX, offsetY, actualWidth, actualHeight);
					int[] pixels = tileDecoder.decodeTile(tileId, c, r, crop.Clone());
					if (pixels == null)
					{
						continue;
					}
					crop.offset(x, y);
					// crop has already been moved into image coordinates. It is passed without
					// Clone() here, unlike in the byte variant.
					buffer.process(crop, pixels, crop.getLocation(), new Point2(crop.getRight(), crop.getBottom()));
				}

				if (buffer.getData() != null)
				{
					tileConsumer.process(regionToLoad, buffer.getData(), regionToLoad.getLocation(),
							new Point2(regionToLoad.getRight(), regionToLoad.getBottom()));
				}
			}
			else if (lastTileCol == firstTileCol)
			{
				int x;
				int c = firstTileCol;
				x = c * tileWidth;
				int offsetX = region.getX() % tileWidth;
				int actualWidth = region.getRight() - x - offsetX;
				int tileId = r * nxtiles + c;
				crop = new Rectangle2(offsetX, offsetY, actualWidth, actualHeight);
				// The decoder receives crop itself. crop is then shifted by offset before being
				// forwarded, so both calls see the same object.
				int[] pixels = tileDecoder.decodeTile(tileId, c, r, crop);
				if (pixels == null)
				{
					continue;
				}
				crop.offset(x, y);
				tileConsumer.process(crop, pixels, crop.getLocation(),
						new Point2(crop.getRight(), crop.getBottom()));
			}
		}
	}
}
