/*
 * Record of type 4135 with a six-byte payload that starts zeroed.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class SixByteRecord extends RecordBase2
{
    SixByteRecord() {
        this.setType(4135);
        this.setLengthInt(6);
        super.data = new byte[6];
    }

    void setFirstByte(final byte b) {
        this.data[0] = b;
    }

    /**
     * Byte 1 is not written; offsets 2 and 4 get the first two bytes of each value's
     * ByteConverter2 form.
     */
    void setHeaderFields(final byte b, final int firstValue, final int secondValue) {
        this.data[0] = b;
        System.arraycopy(ByteConverter2.toBytes(firstValue), 0, this.data, 2, 2);
        System.arraycopy(ByteConverter2.toBytes(secondValue), 0, this.data, 4, 2);
    }
}
