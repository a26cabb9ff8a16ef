/*
 * Serializes a count as a 6-byte record: the type code followed by a 2-byte big-endian count.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;

public class CountRecord extends SizedRecord {

    /**
     * Stays 0 until setCount is called, so an unset record writes a zero count.
     */
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected byte[] toBytes() {
        byte[] result = new byte[(Integer.BYTES + Short.BYTES)];
        BigEndianBytes.writeInt32FromLong(1649100612, result, 0);
        // the count follows the 4-byte type
        BigEndianBytes.writeInt16BigEndian(count, result, Integer.BYTES);

        return result;
    }
}
