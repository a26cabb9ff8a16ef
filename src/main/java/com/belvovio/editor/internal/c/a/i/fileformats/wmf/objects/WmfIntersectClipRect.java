package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The META_INTERSECTCLIPRECT record: the new clip region is the intersection of the current one
 * and the rectangle. The rectangle is a value: it is copied on the way in and out.
 */
public class WmfIntersectClipRect extends WmfObject {
	private Rectangle rectangle = new Rectangle();

	public Rectangle getRectangle() {
		return this.rectangle.Clone();
	}

	public void setRectangle(Rectangle value) {
		this.rectangle = value.Clone();
	}
}
