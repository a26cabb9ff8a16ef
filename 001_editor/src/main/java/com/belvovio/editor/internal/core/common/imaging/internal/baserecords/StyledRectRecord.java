/*
 * Holds a Rectangle followed by a RectRegion style: the body is 16 rect bytes, a 4-byte style
 * length, then the style's own bytes, so a 12-byte style gives getSize 32.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.baserecords;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base class for all records with a Rect parameter and a RegionStyle parameter.
 */
public abstract class StyledRectRecord extends Record {

    Rectangle bounds;

    public RectRegion style;

    @Override
    public void read(byte[] buffer, int offset, int recordSize) throws MetafileException, IOException {
        this.bounds = ByteUtil.readRect(buffer, offset);
        offset += 16;

        // Skip the stored style size
        offset += 4;
        style = new RectRegion();
        style.readFrom(buffer, offset);
    }

    @Override
    public int getSize() {
        return 20 + style.getSize();
    }

    @Override
    public int write(byte[] buffer, int offset) {
        ByteUtil.writeRect(buffer, offset, this.bounds);
        offset += 16;

        // Writes the current style.getSize(), not the length skipped in read; style must be set
        // before getSize or write.
        ByteUtil.writeInt(buffer, offset, this.style.getSize());
        offset += 4;

        offset = this.style.writeTo(buffer, offset);

        return offset;
    }
}
