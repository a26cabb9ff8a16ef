/*
 * Loads an absolute region from a tiled ARGB image by walking the tile rows the region touches
 * and, within each, the tile columns it crosses. For each tile it asks the source for the
 * tile-relative section, shifts that section to image coordinates and passes the pixels on. When a
 * tile row spans several tile columns, the pieces are merged into a band buffer first and handed
 * to the final loader once; a single column goes straight to the final loader.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PartialArgb32Loader;

//fills output buffer for requested region
//processes tiles one by one
public class TiledArgb32Loader
{
	private final int imageWidth;
	private final int tileWidth;
	private final int tileHeight;
	private final IPartialArgb32PixelLoader loader;

	public TiledArgb32Loader(int imageWidth, int tileWidth, int tileHeight, IPartialArgb32PixelLoader loader)
	{
		this.imageWidth = imageWidth;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.loader = loader;
	}

	//rectangle is absolute
	//source contains only tile-relative source
	public void loadRegion(Rectangle region, Argb32TileSource source)
	{
		// This counts tiles per image row, rounded up: a width of 100 with 32-pixel tiles gives 4,
		// which turns a tile row and column into a linear tile index.
		int xtiles = (imageWidth + (tileWidth - 1)) / tileWidth;
		int firstTileRow = region.getY() / tileHeight;
		// The last covered row and column come from the last pixel inside the region: y 10, height
		// 20 and 16-row tiles give tile rows 0 to 1.
		int lastTileRow = (region.getY() + (region.getHeight() - 1)) / tileHeight;
		int firstTileCol = region.getX() / tileWidth;
		int lastTileCol = (region.getX() + (region.getWidth() - 1)) / tileWidth;
		for (int tileRow = firstTileRow; tileRow <= lastTileRow; tileRow++)
		{
			int tileTop = tileRow * tileHeight;
			int firstRow = tileRow == firstTileRow ? region.getY() % tileHeight : 0;
			// Only the first tile row starts partway into a tile, and only the last is cut at the
			// region's bottom: in that example tile row 0 gives rows 10 to 15 (6 rows) and tile
			// row 1 gives 14 rows, up to bottom 30.
			int rowCount = tileRow == lastTileRow ? region.getBottom() - tileTop - firstRow : tileHeight - firstRow;

			//special optimization, use row buffer for merging pixels
			if (lastTileCol > firstTileCol)
			{
				// The band covers the region's full width for the rows of this tile row, in image
				// coordinates.
				Rectangle trg = new Rectangle(region.getX(), tileTop + firstRow, region.getWidth(), rowCount);
				PartialArgb32Loader targetLoader = new PartialArgb32Loader(trg.Clone());
				for (int tileCol = firstTileCol; tileCol <= lastTileCol; tileCol++)
				{
					int tileLeft = tileCol * tileWidth;
					int firstCol = tileCol == firstTileCol ? region.getX() % tileWidth : 0;
					int colCount = tileCol == lastTileCol ? region.getRight() - tileLeft - firstCol : tileWidth - firstCol;
					//copy from current tile to target row
					int tileIndex = tileRow * xtiles + tileCol;
					Rectangle section = new Rectangle(firstCol, firstRow, colCount, rowCount);
					int[] tile = source.getTile(tileIndex, tileCol, tileRow, section.Clone());
					if (tile != null)
					{
						// The section is moved from tile-relative to image coordinates before it
						// is written.
						section.offset(tileLeft, tileTop);
						targetLoader.process(section, tile, section.getLocation(), new Point(section.getRight(), section.getBottom()));
					}
				}
				if (targetLoader.getPixels() != null)
				{
					//copy from row buffer to final image buffer
					loader.process(trg, targetLoader.getPixels(), trg.getLocation(), new Point(trg.getRight(), trg.getBottom()));
				}
			}
			//special optimization, read directly to image buffer
			else if (lastTileCol == firstTileCol)
			{
				int tileCol = firstTileCol;
				int tileLeft = tileCol * tileWidth;
				// Within a single tile column, the start is x mod tileWidth and the width runs to
				// the region's right edge.
				int firstCol = region.getX() % tileWidth;
				int colCount = region.getRight() - tileLeft - firstCol;
				//copy from tile to trg
				int tileIndex = tileRow * xtiles + tileCol;
				Rectangle section = new Rectangle(firstCol, firstRow, colCount, rowCount);
				int[] tile = source.getTile(tileIndex, tileCol, tileRow, section);
				if (tile != null)
				{
					section.offset(tileLeft, tileTop);
					loader.process(section, tile, section.getLocation(), new Point(section.getRight(), section.getBottom()));
				}
			}
		}
	}
}
