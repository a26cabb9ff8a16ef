/*
 * Reads and writes a fixed layout: a Range of two unsigned 32-bit values, a 16-bit count, a
 * discarded word, an offset and another discarded word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class TableRecord extends BaseXmlWriter {

    /**
     * info and count are public and are read or set directly; offset has no accessor and is only
     * carried from read to write.
     */
    public Range info = new Range();

    public int count;

    private long offset;

    public static class Range extends BaseXmlWriter {
        private long rangeStart;

        private long rangeEnd;

        @Override
        protected void emitValue(BinaryReader2 reader) {
            // Unsigned 32-bit values are held in long so that values above the int range survive.
            this.rangeStart = BitConverter2.readUInt32(reader);
            this.rangeEnd = BitConverter2.readUInt32(reader);
        }

        @Override
        protected void emitAttribute(BinaryWriter writer) {
            BitConverter2.writeUInt32(writer, this.rangeStart);
            BitConverter2.writeUInt32(writer, this.rangeEnd);
        }
    }


    @Override
    protected void emitValue(BinaryReader2 reader) {
        this.info.writeValue(reader);
        this.count = BitConverter2.readUInt16(reader);
        BitConverter2.readUInt32(reader);
        this.offset = BitConverter2.readUInt32(reader);
        BitConverter2.readUInt32(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        this.info.writeValue(writer);
        BitConverter2.writeUInt16(writer, this.count);
        // The words skipped on read are written as zero, so their original values are not
        // preserved.
        BitConverter2.writeUInt32(writer, (long) 0);
        BitConverter2.writeUInt32(writer, this.offset);
        BitConverter2.writeUInt32(writer, (long) 0);
    }
}
