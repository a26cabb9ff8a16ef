/*
 * Keeps one java.awt.Point as a 4-byte payload of two shorts, y first and then x, and parse and
 * write use the same order so a parsed point is written back unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.core;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

/**
 * Base class for metafile records with point data fields
 */
public abstract class PointRecord extends BaseRecord {

    /**
     * Contained point
     */
    protected Point point;

    /**
     * Constructor
     */
    protected PointRecord() {
    }

    /**
     * Constructor
     */
    public PointRecord(int x, int y) {
        point = new Point(x, y);
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) throws MetafileException, IOException {
        // The short at pos is y and the one at pos + 2 is x, matching write.
        point = new Point(ByteUtil.readShort(buffer, pos + 2), ByteUtil.readShort(buffer, pos));
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        // Coordinates are narrowed to short, so values outside -32768..32767 wrap when written.
        ByteUtil.writeShort(buffer, pos, (short) point.y);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) point.x);
        pos += 2;
        return pos;
    }
}
