/*
 * Builds a 4-byte record of type 0x225. setFlagsAndIndex puts flags in byte 0 and an index in
 * bytes 2-3; by default byte 2 holds -1.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class SheetPropertiesRecord extends RecordBase2 {
    SheetPropertiesRecord() {
        setType(0x225);
        setLengthInt(4);
        data = new byte[]{0, 0, -1, 0};
    }

    void setFlagsAndIndex(byte flags, int index) {
        data[0] = flags;
        System.arraycopy(ByteConverter2.toBytes(index), 0, data, 2, 2);
    }
}
