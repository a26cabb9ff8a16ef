/*
 * Serializes a pivot item into a record body. The body holds a two-byte type, link index and data
 * index, then either the name's length and text or 0xFFFF when there is no name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.PivotItem;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotItemRecord extends RecordBase2 {
    PivotItemRecord() {
        setType(0xb2);
    }

    void writePivotItem(PivotItem item) {
        // Masking and then casting keeps only the low 16 bits of the item type.
        writeItem((short) (item.itemType & 0xFFFF), item.linkIndex, item.getIndex(), item.pivotName);
    }

    void writeItem(short type, int linkIndex, int dataIndex, String pivotName) {
        int offset = 0;

        // Eight bytes cover the three fields and the length slot; RecordUtils.sizeOf adds the
        // name's share, and the buffer is sized to match.
        setLength((short) (8 + RecordUtils.sizeOf(pivotName)));

        data = new byte[this.getLength()];

        System.arraycopy(ByteConverter2.getBytes(type), 0, data, offset, 2);
        offset += 2;
        System.arraycopy(ByteConverter2.getBytes(linkIndex), 0, data, offset, 2);
        offset += 2;
        System.arraycopy(ByteConverter2.getBytes(dataIndex), 0, data, offset, 2);
        offset += 2;

        if (pivotName == null) {
            // No string: the length field is filled with 0xFFFF
            data[offset++] = -1;
            data[offset++] = -1;
        } else {
            System.arraycopy(ByteConverter2.getBytes(pivotName.length()), 0, data, offset, 2);
            offset += 2;
            offset += RecordUtils.writeOptionalString(data, offset, pivotName);
        }
    }
}
