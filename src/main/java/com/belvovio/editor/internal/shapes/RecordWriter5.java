/*
 * Builds a fixed eight-byte record of type 128 whose payload is filled field by field: two-byte
 * words at offsets 0 and 2, and single bytes at 4 and 6.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class RecordWriter5 extends RecordBase2 {
    RecordWriter5() {
        this.setType(128);
        this.setLengthInt(8);
        this.data = new byte[8];
    }

    void setWordAt2(int value) {
        System.arraycopy(ByteConverter2.getBytes(value), 0, this.data, 2, 2);
    }

    void setByteAt6(byte value) {
        this.data[6] = value;
    }

    void setWordAt0(int value) {
        System.arraycopy(ByteConverter2.getBytes(value), 0, this.data, 0, 2);
    }

    void setByteAt4(byte value) {
        this.data[4] = value;
    }
}
