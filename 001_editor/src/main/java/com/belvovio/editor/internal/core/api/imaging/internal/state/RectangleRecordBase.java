/*
 * Base for records whose payload is four 32-bit edges in the order left, top, right, bottom,
 * sixteen bytes in all; read and write use the same order, so a read followed by a write
 * reproduces the bytes. Subclasses supply record type and playback.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.io.IOException;

abstract class RectangleRecordBase extends Record {

    int left;
    int top;
    int right;
    int bottom;

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        // Edges are stored exactly as read and are not reordered, so right may be less than left.
        left = ByteUtil.readInt(data, offset);
        offset += 4;
        top = ByteUtil.readInt(data, offset);
        offset += 4;
        right = ByteUtil.readInt(data, offset);
        offset += 4;
        bottom = ByteUtil.readInt(data, offset);
        offset += 4;
    }

    @Override
    public int getSize()
    {
        return 16;
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeInt(data, offset, left);
        offset += 4;
        ByteUtil.writeInt(data, offset, top);
        offset += 4;
        ByteUtil.writeInt(data, offset, right);
        offset += 4;
        ByteUtil.writeInt(data, offset, bottom);
        offset += 4;
        // Returns offset + 16; an offset of 8 returns 24.
        return offset;
    }

}
