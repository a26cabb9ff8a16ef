/*
 * Holds a body of one Point, taken as 8 bytes by read and put back by write, which returns the
 * offset 8 bytes further on.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.baserecords;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

/**
 * Alternative base class for records with a Point parameter,
 * with a setter for the point.
 */
public abstract class PointAltRecord extends Record {

    protected Point point;

    @Override
    public void read(byte[] buffer, int offset, int recordSize) throws MetafileException, IOException {
        this.point = ByteUtil.readPoint(buffer, offset);
    }

    @Override
    public int getSize() {
        return 8;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        ByteUtil.writePoint(buffer, offset, this.point);
        offset += 8;
        return offset;
    }

    public void setPoint(Point point) {
        // The Point object itself is kept, not a copy, so changes made to it before write are what
        // get written.
        this.point = point;
    }
}
