/*
 * Serializes a position as a 13-byte record: the type code, left and top as 4-byte big-endian
 * values, and a depth byte.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;

public class PositionRecord extends ChunkRecord {

    private int left;
    private int top;
    private int depth;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    @Override
    protected byte[] toBytes() {
        byte[] result = new byte[(Integer.BYTES + Integer.BYTES + Integer.BYTES + 1)];
        BigEndianBytes.writeInt32FromLong(1883789683L, result, 0);
        // Left sits at offset 4, top at offset 8 and depth at offset 12; unset fields default to
        // 0.
        BigEndianBytes.writeInt32FromLong(TypeHelper.toUnsignedLong(left, 9), result, Integer.BYTES);
        BigEndianBytes.writeInt32FromLong(TypeHelper.toUnsignedLong(top, 9), result, Integer.BYTES + Integer.BYTES);
        // depth keeps only a single byte, so its value must fit in one.
        result[Integer.BYTES + Integer.BYTES + Integer.BYTES] = TypeHelper.toByte(depth, 9);

        return result;
    }
}
