package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The META_EXCLUDECLIPRECT record: the rectangle is cut out of the current clip region. The
 * rectangle is a value: it is copied on the way in and out.
 */
public class WmfExcludeClipRect extends WmfObject {
	private Rectangle rectangle = new Rectangle();

	public Rectangle getRectangle() {
		return this.rectangle.Clone();
	}

	public void setRectangle(Rectangle value) {
		this.rectangle = value.Clone();
	}
}
