/*
 * Keeps a rectangle as an 8-byte payload of four shorts in the order bottom, right, top, left,
 * which parse turns into a java.awt.Rectangle and write emits through ByteUtil.writeRectReversed.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.core;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base class for metafile records with rectangle data fields
 */
public abstract class RectangleRecord extends BaseRecord {

    /**
     * Contained rectangle
     */
    protected Rectangle bounds;

    /**
     * Constructor
     */
    protected RectangleRecord() {
    }

    /**
     * Constructor
     */
    public RectangleRecord(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) throws MetafileException, IOException {
        short left = ByteUtil.readShort(buffer, pos + 6);
        short top = ByteUtil.readShort(buffer, pos + 4);
        short right = ByteUtil.readShort(buffer, pos + 2);
        short bottom = ByteUtil.readShort(buffer, pos);
        // Y and height come from the smaller vertical edge and the absolute difference, so top 40
        // and bottom 10 give y 10 and height 30; width is right - left with no such swap, so right
        // below left gives a negative width.
        bounds = new Rectangle(left, top < bottom ? (int) top : (int) bottom, right - left, top < bottom ? bottom - top : top - bottom);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        ByteUtil.writeRectReversed(buffer, pos, bounds);
        pos += 8;
        return pos;
    }        
}
