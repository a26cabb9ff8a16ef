/*
 * Builds a fixed four-byte record of type 0x1040: byte 0 gets value 1 for axis labels and value 2
 * for shadow, and byte 2 gets 18.
 */
package com.belvovio.editor.internal.shapes;

class FlagsRecord extends RecordBase2 {

    FlagsRecord(RecordStream stream) {
        this.setType(0x1040);
        this.setLengthInt(4);
        data = new byte[4];
        if (stream.hasAxisLabels()) {
            data[0] = 1;
        }
        if (stream.hasShadow()) {
            data[0] |= 2;
        }
        data[2] = 18;
    }
}
