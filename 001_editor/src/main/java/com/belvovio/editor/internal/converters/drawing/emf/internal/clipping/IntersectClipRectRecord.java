/*
 * Replays record type 30 by combining the clip with the loaded rectangle in mode 1. Before that,
 * load turns any negative width or height into a positive one.
 */
package com.belvovio.editor.internal.converters.drawing.emf.internal.clipping;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.RectRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import java.awt.Rectangle;
import java.io.IOException;

public final class IntersectClipRectRecord extends RectRecord {
	/**
	 * Bounds with non-negative width and height. It is the same object as bounds when neither is
	 * negative and a copy otherwise, so bounds itself is never changed.
	 */
	Rectangle normalizedRect;

	@Override
	public void load(byte[] bytes, int offs, int size) throws EmfException2, IOException {
		super.load(bytes, offs, size);
		if (this.bounds.width < 0) {
			this.normalizedRect = new Rectangle(this.bounds);
			// Moving x to the other edge keeps the covered span the same: x 10 with width -4
			// becomes x 6 with width 4.
			this.normalizedRect.x += this.normalizedRect.width;
			this.normalizedRect.width = (-this.normalizedRect.width);
		}
		if (this.bounds.height < 0) {
			// Reuse the copy made for the width, so both flips apply to one object.
			if (this.normalizedRect == null) {
				this.normalizedRect = new Rectangle(this.bounds);
			}
			this.normalizedRect.y += this.normalizedRect.height;
			this.normalizedRect.height = (-this.normalizedRect.height);
		}
		if (this.normalizedRect == null) {
			this.normalizedRect = this.bounds;
		}
	}

	@Override
	public int getRecordType() {
		return 30;
	}

	@Override
	protected void renderRecord(GraphicsModeController graphics, Metafile player, int nIndex) throws EmfException2 {
		// mode 1: intersect the clip with the rectangle
		graphics.combineClipTransformed(this.normalizedRect, 1);
	}
}
