package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class ConditionalFormattingRecord3 extends BaseRecord {
    ConditionalFormattingRecord3() {
        this.recordId = 461;
    }

    /**
     * Layout: 4-byte condition count, 4-byte recalculation flag, 4 more header bytes, then 16
     * bytes per cell area. Example: 3 areas give 12 + 3 * 16 = 60 bytes.
     */
    void writeRecord(FormatConditionCollection value) {
        int ptr = 0;

        // reserve space for the structure of the record
        this.data = new byte[12 + value.areas.getCount() * 16];

        // write the number of conditional formatting
        ptr = 0;
        System.arraycopy(ByteConverter2.getBytes(value.getCount()), 0,
                this.data, ptr, 4);
        ptr += 4;

        // write NeedsRecalculation
        if (value.needsRecalculation)
            this.data[ptr] = (byte) 1;
        else
            this.data[ptr] = (byte) 0;
        // Only the first of the flag's four bytes is written; the other three stay zero from array
        // creation.
        ptr += 4;

        // write cell areas
        BinaryRecordIO.writeCellAreas(value.areas, this.data, ptr);
    }
}
