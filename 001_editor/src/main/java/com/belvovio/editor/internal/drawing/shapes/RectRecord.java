/*
 * Base for records whose only stored data is a 16-byte bounding rectangle. Subclasses add drawing
 * on top of the shared read, write and size.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectRecord extends Record {

    protected Rectangle bounds;

    @Override
    public void read(byte[] data, int offset, int count) throws MetafileException, IOException {
        bounds = ByteUtil.readRect(data, offset);
        offset += 16;
    }

    @Override
    public int getSize() {
        return 16;
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeRect(data, offset, bounds);
        // Returns the offset just after the rectangle, the next free byte for the caller.
        offset += 16;
        return offset;
    }


}
