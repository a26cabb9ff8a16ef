/*
 * Walks the tiles the same way for raw pixel bytes: it covers every tile row and column the
 * absolute region touches, gets each tile's tile-relative section from the source, and writes that
 * section in image coordinates. Bands that cross several tile columns are assembled in a
 * PartialRawDataLoader built with the raw settings. Each band is then passed once to the final
 * loader together with the load options, while a region inside one tile column skips that buffer.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PartialRawDataLoader;

//fills output buffer for requested region
//processes tiles one by one
public class TiledRawLoader
{
	private final int imageWidth;
	private final int tileWidth;
	private final int tileHeight;
	private final IPartialRawDataLoader loader;
	private final RawDataSettings settings;
	private final LoadOptions options;

	public TiledRawLoader(int imageWidth, int tileWidth, int tileHeight, IPartialRawDataLoader loader, RawDataSettings settings, LoadOptions options)
	{
		this.imageWidth = imageWidth;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.loader = loader;
		this.settings = settings;
		this.options = options;
	}

	//rectangle is absolute
	//source contains only tile-relative source
	public final void loadRegion(Rectangle rectangle, Bitmap2 source)
	{

		// This counts tile columns per image row, rounded up, so that tileRow * xtiles + tileCol
		// numbers the tiles row by row.
		int xtiles = (imageWidth + (tileWidth - 1)) / tileWidth;
		int firstTileRow = rectangle.getY() / tileHeight;
		int lastTileRow = (rectangle.getY() + (rectangle.getHeight() - 1)) / tileHeight;
		int firstTileCol = rectangle.getX() / tileWidth;
		int lastTileCol = (rectangle.getX() + (rectangle.getWidth() - 1)) / tileWidth;
		for (int tileRow = firstTileRow; tileRow <= lastTileRow; tileRow++)
		{
			int tileTop = tileRow * tileHeight;
			int firstRow = tileRow == firstTileRow ? rectangle.getY() % tileHeight : 0;
			// This is the row span within this tile row: middle tile rows take the full tile
			// height, the first starts at y mod tileHeight, and the last stops at the region's
			// bottom.
			int rowCount = tileRow == lastTileRow ? rectangle.getBottom() - tileTop - firstRow : tileHeight - firstRow;
            //special optimization, use row buffer for merging pixels
			if (lastTileCol > firstTileCol)
			{
				Rectangle trg = new Rectangle(rectangle.getX(), tileTop + firstRow, rectangle.getWidth(), rowCount);
				PartialRawDataLoader targetLoader = new PartialRawDataLoader(trg.Clone(), settings);
				for (int tileCol = firstTileCol; tileCol <= lastTileCol; tileCol++)
				{
					int tileLeft = tileCol * tileWidth;
					int firstCol = tileCol == firstTileCol ? rectangle.getX() % tileWidth : 0;
					// This is the column span within this tile: with x 40, width 50 and 32-pixel
					// tiles, column 1 gives columns 8 to 31 (24 pixels) and column 2 gives 26
					// pixels, ending at right 90.
					int colCount = tileCol == lastTileCol ? rectangle.getRight() - tileLeft - firstCol : tileWidth - firstCol;
					//copy from current tile to target row
					int tileIndex = tileRow * xtiles + tileCol;
					Rectangle section = new Rectangle(firstCol, firstRow, colCount, rowCount);
					byte[] tile = source.getTile(tileIndex, tileCol, tileRow, section.Clone());
					// Tiles that the source returns as null are skipped, and that part of the band
					// is left unwritten.
					if (tile != null)
					{
						section.offset(tileLeft, tileTop);
						targetLoader.process(section.Clone(), tile, section.getLocation(), new Point(section.getRight(), section.getBottom()));
					}
				}
				if (targetLoader.getData() != null)
				{
					//copy from row buffer to final image buffer
					loader.process(trg.Clone(), targetLoader.getData(), trg.getLocation(), new Point(trg.getRight(), trg.getBottom()), options);
				}
			}
			//special optimization, read directly to image buffer
			else if (lastTileCol == firstTileCol)
			{
				int tileCol = firstTileCol;
				int tileLeft = tileCol * tileWidth;
				// Within a single tile column, the start is x mod tileWidth and the width runs to
				// the region's right edge.
				int firstCol = rectangle.getX() % tileWidth;
				int colCount = rectangle.getRight() - tileLeft - firstCol;
				//copy from tile to trg
				int tileIndex = tileRow * xtiles + tileCol;
				Rectangle section = new Rectangle(firstCol, firstRow, colCount, rowCount);
				byte[] tile = source.getTile(tileIndex, tileCol, tileRow, section.Clone());
				if (tile != null)
				{
					section.offset(tileLeft, tileTop);
					loader.process(section.Clone(), tile, section.getLocation(), new Point(section.getRight(), section.getBottom()), options);
				}
			}
		}
	}
}
