package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The META_RECTANGLE record: a rectangle outlined with the current pen and filled with the current
 * brush. The rectangle is a value: it is copied on the way in and out.
 */
public class WmfRectangle
    extends WmfObject {
    private Rectangle rectangle = new Rectangle();

    public Rectangle getRectangle() {
        return this.rectangle.Clone();
    }

    public void setRectangle(Rectangle value) {
        this.rectangle = value.Clone();
    }
}
