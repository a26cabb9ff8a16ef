/*
 * Abstract lookup of a page transform or a drawing size by long index.
 */
package com.belvovio.editor.internal.layout4;

abstract class SeekableIndex {
    public abstract ShapeTransform3 getPageAt(long index);

    public abstract DrawingSize getRecordAt(long index);
}
