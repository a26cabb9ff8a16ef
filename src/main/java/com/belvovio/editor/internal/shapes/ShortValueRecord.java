/*
 * Builds a record of type 443 whose 2-byte payload holds a value passed in as an int.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ShortValueRecord extends RecordBase2 {
    ShortValueRecord(int i) {
        setType(443);
        setLengthInt(2);
        this.data = new byte[getLength()];
        // Only the first two of the bytes that ByteConverter2 produces for the int are kept.
        System.arraycopy(ByteConverter2.getBytes(i), 0, this.data, 0, 2);
    }
}
