/*
 * Holds a numbered picture chunk: an index, a timestamp and an optional Bitmap2. The index
 * constructor goes through initBitmap, which attaches a new empty Bitmap2, while the no-argument
 * constructor leaves the bitmap null; deepCopy carries over all three fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.arithmetic;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

/**
 * Picture data.
 */
public class ImageBlock extends ImageNode {

    private int index;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        if (index != value) {
            index = value;
        }
    }

    private long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long value) {
        if (timestamp != value) {
            timestamp = value;
        }
    }

    private Bitmap2 bitmap;

    public Bitmap2 getBitmap() {
        return this.bitmap;
    }

    private void setBitmap(Bitmap2 value) {
        if (bitmap != value) {
            bitmap = value;
        }
    }

    public ImageBlock(int index) {
        initBitmap(index);
    }

    public ImageBlock() {
        setIndex(0);
        bitmap = null;
    }

    public ImageBlock deepCopy() {
        ImageBlock sprig = new ImageBlock();
        sprig.bitmap = bitmap;
        sprig.setBitmap(bitmap);
        sprig.setIndex(index);
        sprig.setTimestamp(timestamp);
        // A null bitmap stays null; otherwise the reference copied above is swapped for whatever
        // bitmap.copy() returns.
        if (sprig.bitmap != null) {
            sprig.bitmap = sprig.bitmap.copy();
        }
        return sprig;
    }

    /**
     * Resets this block in place to the given index with a new empty bitmap and returns this, so
     * the call can be chained after construction.
     */
    public ImageBlock initBitmap(int index) {
        setIndex(index);
        bitmap = new Bitmap2();
        return this;
    }
}
