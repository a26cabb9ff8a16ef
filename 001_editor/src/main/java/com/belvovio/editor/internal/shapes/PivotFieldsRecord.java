/*
 * Builds record type 182 describing pivot fields, with one 6-byte entry per field in collection
 * order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

import java.util.ArrayList;

class PivotFieldsRecord extends RecordBase2 {
    PivotFieldsRecord() {
        setType(182);
    }

    void writeFields(PivotFieldCollection fields) {
        // For example, three fields give 18 bytes of data.
        setLength((short) (6 * fields.getCount()));
        data = new byte[getLength()];
        int offset = 0;
        int baseIndex = fields.firstIndex;
        for (PivotField field : (ArrayList<PivotField>) fields.items) {
            // Each entry holds the field's base index, its cache field index, and a running index
            // that starts at fields.firstIndex and rises by one per field.
            System.arraycopy(ByteConverter2.toBytes((short) field.getBaseIndex()), 0, data, offset, 2);
            System.arraycopy(ByteConverter2.toBytes(field.cacheField.index), 0, data, offset + 2, 2);
            System.arraycopy(ByteConverter2.toBytes(baseIndex++), 0, data, offset + 4, 2);
            offset += 6;
        }
    }
}
