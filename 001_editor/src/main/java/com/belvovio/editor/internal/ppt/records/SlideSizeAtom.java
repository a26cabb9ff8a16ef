/*
 * Stores an 8-byte record of type 1019, instance 7: an unsigned 32-bit type followed by a signed
 * 32-bit value, read and written in that order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class SlideSizeAtom extends Record {
    SlideSizeAtom() {
        getHeader().setRecordType(1019);
        getHeader().setInstance((short) 7);
    }

    private long slideSizeType;
    private int slideSizeValue;

    final void setSlideSize(int size) {
        // Only 0 and 1 are handled, setting type 0 with 2160 or type 1 with 2880; any other size
        // leaves both fields unchanged.
        switch (size) {
            case 0: {
                slideSizeType = 0;
                slideSizeValue = 2160;
            }
            break;
            case 1: {
                slideSizeType = 1;
                slideSizeValue = 2880;
            }
            break;
        }
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        slideSizeType = reader.readUInt32();
        slideSizeValue = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeUInt32(slideSizeType);
        writer.writeInt32(slideSizeValue);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }
}
