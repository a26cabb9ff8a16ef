/*
 * Builds a 2-byte record of type 0x1026 holding the first two bytes of
 * ByteConverter2.toBytes(value).
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ShortValueRecord3 extends RecordBase2 {

    ShortValueRecord3(int value) {
        setType(0x1026);
        setLengthInt(2);
        data = new byte[2];
        System.arraycopy(ByteConverter2.toBytes(value), 0, data, 0, 2);
    }
}
