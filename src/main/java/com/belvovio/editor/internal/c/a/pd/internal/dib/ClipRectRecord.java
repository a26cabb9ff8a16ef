/*
 * Stores one rectangle for a clip-intersection record and shares it by reference with callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Intersects the clip region with a rectangle (META_INTERSECTCLIPRECT).
 */
public class ClipRectRecord extends ImageRecord {
    private Rectangle2 rectangle = new Rectangle2();

    /**
     * Returns the stored object itself, so edits by the caller change this record.
     */
    public Rectangle2 getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        rectangle = value;
    }
}
