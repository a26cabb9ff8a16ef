/*
 * Builds a type-434 record with an 18-byte payload whose first byte is 4 and whose bytes 10 to 13
 * start as 0xFF. setValidation then writes the collection count at offset 10 and the given value
 * at offset 14.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class DataValidationRecord2 extends RecordBase2 {
    DataValidationRecord2() {
        setType(434);
        setLengthInt(4 + 6 + 4 + 4);
        data = new byte[4 + 6 + 4 + 4];
        data[0] = 0x04;
        data[4 + 6] = (byte) 0xFF;
        data[4 + 6 + 1] = (byte) 0xFF;
        data[4 + 6 + 2] = (byte) 0xFF;
        data[4 + 6 + 3] = (byte) 0xFF;
    }

    void setValidation(ValidationCollection collection, int value) {
        System.arraycopy(ByteConverter2.getBytes(collection.getCount()), 0, data, 4 + 6, 4);
        System.arraycopy(ByteConverter2.getBytes(value), 0, data, 4 + 6 + 4, 4);
    }
}
