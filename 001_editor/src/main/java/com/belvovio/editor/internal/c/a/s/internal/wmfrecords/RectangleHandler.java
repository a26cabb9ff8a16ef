/*
 * Runs a pixel-effect raster operation. It builds two rectangles from a record and passes them,
 * with a source bitmap and the record's effect flags, to the inherited renderBitmap. The source is
 * the record's own picture when the length-mismatch flag is set. Otherwise it is a fresh bitmap,
 * sized to the device context header, into which the current clip region is drawn.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TargetedShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class RectangleHandler extends PixelEffectBase {
	@Override
	public void applyRop(RecordBase record, RenderContext2 context, DeviceContext dc) {
		TargetedShortRecord rect = (TargetedShortRecord) record;
		// Both rectangles are square, with their side equal to the record's third value. The first
		// sits at (left, top) and the second at (right, bottom); for example, left 10, top 20 and
		// third 5 give a 5-by-5 square at (10, 20).
		final Rectangle2 rect1 = new Rectangle2(rect.getLeft(), rect.getTop(), rect.getThird(), rect.getThird());
		final Rectangle2 rect2 = new Rectangle2(rect.getRight(), rect.getBottom(), rect.getThird(),
				rect.getThird());
		// The same mismatch flag both chooses the source and is passed on to renderBitmap.
		renderBitmap(rect.getEffectFlags(), createSource(rect.isLengthMismatch(), rect.getTarget(), dc), rect1.getBounds(),
				rect2.getBounds(), rect.isLengthMismatch(), context, dc);
	}

	// Uses the record's bitmap, or else a copy of the device context's current surface.
	private RasterBitmap createSource(boolean isCompressed, PictureHeader pictureHeader, DeviceContext deviceContext) {
		// When the flag is set, the record's picture header is converted directly and the device
		// context is not read.
		if (isCompressed)
			return pictureHeader.toRecord();
		else {
			// Otherwise the copy takes the header's width and height, and the clip region is drawn
			// over the bitmap's full area starting at (0, 0).
			RasterBitmap rasterBitmap = new RasterBitmap(deviceContext.getHeaderWidth(), deviceContext.getHeaderHeight());
			RenderContext2 tmpContext = RenderContext2.forImage(rasterBitmap);
			// The temporary context is disposed in finally, so it is released even when drawing
			// throws. Only the bitmap is returned.
			try {
				tmpContext.setOriginY(1);
				tmpContext.setFlags(7);
				tmpContext.drawImage(deviceContext.getClipRegion(),
						new Rectangle2(0, 0, deviceContext.getHeaderWidth(), deviceContext.getHeaderHeight()));
			} finally {
				if (tmpContext != null)
					tmpContext.dispose();
			}
			return rasterBitmap;
		}
	}
}
