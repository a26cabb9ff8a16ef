/*
 * Holds one flag, set from a boolean or from stored record bytes, and writes it back in the
 * 26-byte record layout.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Initial fill rule record: whether the fill starts with all pixels, a 16-bit flag at bytes 2-3.
 */
public class InitialFillRuleRecord extends VectorPathRecord {

    private boolean fillStartsWithAllPixels;

    public InitialFillRuleRecord(boolean fillStartsWithAllPixels) {
        this.fillStartsWithAllPixels = fillStartsWithAllPixels;
    }

    public InitialFillRuleRecord(byte[] data) {
        // Any nonzero value, in either byte of the field, counts as true.
        this.fillStartsWithAllPixels = ByteConverter2.toInt16(data, 2) != 0;
    }

    public final boolean isFillStartsWithAllPixels() {
        return fillStartsWithAllPixels;
    }

    @Override
    public short getType() {
        return VectorPathType.InitialFillRuleRecord;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[getRecordLength()];
        // Byte 0 stays zero; the type code fits in the second byte of the 16-bit field.
        bytes[1] = (byte) VectorPathType.InitialFillRuleRecord;
        // Only 0 or 1 is written, whatever nonzero value was read.
        bytes[3] = fillStartsWithAllPixels ? (byte) 1 : (byte) 0;
        return bytes;
    }
}
