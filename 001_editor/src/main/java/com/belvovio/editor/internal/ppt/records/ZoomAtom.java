/*
 * Holds a record of type 61763 whose 4-byte body is one signed 32-bit value; readData and
 * writeData move it unchanged, and getRecordSize stays 4 to match.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ZoomAtom extends Record {
    public ZoomAtom() {
        getHeader().setRecordType(61763);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        value = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(value);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }
    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
