/*
 * Builds a 4-byte record tagged 4146, with border flags in byte 2 and a visibility bit in byte 0.
 */
package com.belvovio.editor.internal.shapes;

/**
 * ChartFrame（4146）
 */
class ChartFrameRecord extends RecordBase2 {

    ChartFrameRecord(byte borderFlags) {
        setTag(4146);
        setLengthInt(4);
        data = new byte[4];
        data[2] = borderFlags;
    }

    void applyFrameFlags(ChartFrame frame) {
        if (frame.isBorderVisible())
            data[0] |= 4;
    }
}
