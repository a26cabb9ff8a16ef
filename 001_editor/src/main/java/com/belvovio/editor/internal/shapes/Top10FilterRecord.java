/*
 * Encodes a filter into 17 bytes: a flag byte built from isTop, isPercent and whether criteria is
 * present, then the item count and, if present, the criteria, each as 8 bytes of a double.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class Top10FilterRecord extends BaseRecord {
    Top10FilterRecord() {
        recordId = 170;
    }

    void writeFilter(final Top10Filter top10Filter) {
        data = new byte[17];
        int n = 0;
        if (top10Filter.isTop()) n |= 0x1;
        if (top10Filter.isPercent()) n |= 0x2;
        // This bit says whether bytes 9 to 16 hold a criteria value; without one they stay zero.
        if (top10Filter.getCriteria() != null) n |= 0x4;
        data[0] = (byte)n;
        System.arraycopy(ByteConverter2.toBytes((double)top10Filter.getItems()), 0, data, 1, 8);
        if (top10Filter.getCriteria() != null) {
            System.arraycopy(ByteConverter2.toBytes((double)top10Filter.getCriteria()), 0, data, 9, 8);
        }
    }
}
