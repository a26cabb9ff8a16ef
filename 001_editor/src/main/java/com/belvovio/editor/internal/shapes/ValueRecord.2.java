/*
 * Builds an 8-byte record of type 449 with fixed leading bytes, whose bytes 4 to 7 end up holding
 * the given int as ByteConverter2.getBytes lays it out.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ValueRecord extends BaseRecord2 {
    ValueRecord(int value) {
        this.setRecordType(449);
        this.setDataLength(8);
        this.data = new byte[8];
        this.data[0] = -63;
        this.data[1] = 1;
        this.data[4] = 34;
        this.data[5] = -66;
        this.data[6] = 1;
        System.arraycopy(ByteConverter2.getBytes(value), 0, this.data, 4, 4);
    }
}
