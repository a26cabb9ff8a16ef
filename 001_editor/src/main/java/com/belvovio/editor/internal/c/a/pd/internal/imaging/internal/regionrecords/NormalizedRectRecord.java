/*
 * Turns the rectangle read by RectangleRecord into one with non-negative width and height, and
 * clips the renderer to it with mode 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;

import java.awt.Rectangle;
import java.io.IOException;

public final class NormalizedRectRecord extends RectangleRecord {

	Rectangle normalizedRect;

	@Override
	public void read(byte[] recorddata, int offset, int datasize) throws ImageFormatException, IOException {
		super.read(recorddata, offset, datasize);
		// A negative width moves x to the left edge, so x 10 and width -4 become x 6 and width 4.
		if (bounds.width < 0) {
			// Works on a copy so that bounds keeps the values as read.
			normalizedRect = new Rectangle(bounds);
			normalizedRect.x += normalizedRect.width;
			normalizedRect.width = -normalizedRect.width;
		}
		if (bounds.height < 0) {
			if (normalizedRect == null) {
				normalizedRect = new Rectangle(bounds);
			}

			normalizedRect.y += normalizedRect.height;
			normalizedRect.height = -normalizedRect.height;
		}

		// When neither side is negative, normalizedRect is the same object as bounds.
		if (normalizedRect == null) {
			normalizedRect = bounds;
		}
	}

	@Override
	public int getRecordType() {
		return 0x0000001E;
	}

	@Override
	protected void render(MetafileRenderer renderer, Metafile metafile, int flags) throws ImageFormatException {
		renderer.clipRegion(this.normalizedRect, 1);
	}
}
