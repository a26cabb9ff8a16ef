/*
 * Record of type 11009 holding one unsigned 32-bit number that starts at 1. It reads with
 * readUInt32, writes the value masked to 32 bits and reports a fixed 4-byte body.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class SlideNumberAtom extends BlipRecord {
    private long slideNumber;

    public SlideNumberAtom() {
        this.getHeader().setRecordType(11009);
        // Default value is 1.
        this.setSlideNumber(1);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.slideNumber = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.write(slideNumber & 0xFFFFFFFFL);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    public final void setSlideNumber(int value) {
        // Masking maps a negative int into the unsigned range; for example, -2 is stored as
        // 4294967294.
        this.slideNumber = (long) (value & 0xFFFFFFFFL);
    }
}
