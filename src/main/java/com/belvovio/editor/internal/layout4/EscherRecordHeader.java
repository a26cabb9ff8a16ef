/*
 * Reads and writes an 8-byte record header made of a 32-bit word packing version in the low 4
 * bits, instance in the next 12 and type in the top 16, followed by a 32-bit length. readHeader
 * unpacks that word and writeTo packs the fields back in the same layout. When fewer than 8 bytes
 * remain, the stream is moved to its end and all fields stay 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class EscherRecordHeader {
    private int version;

    private int instance;

    private int type;

    private int length;

    EscherRecordHeader() {
    }

    EscherRecordHeader(BinaryReader2 reader) throws Exception {
        readHeader(reader);
    }

    @Override
    public final String toString() {
        return StringFormatter.format("EsHeader, Type:{0:X}, Version:{1}, Instance:{2}, Length:{3}", type, version,
                instance, length);
    }

    private void readHeader(BinaryReader2 reader) throws Exception {
        if (!MapUtil.hasBytes(reader, 8)) {
            // Not enough data for a header: move to the end of the stream.
            reader.getStream().seek(0L, 2);
            // The fields keep their default of 0 when the header could not be read.
            return;
        }

        int temp = reader.readInt();

        version = temp & 0xf;
        instance = (temp & 0xfff0) >> 4;
        // The long mask avoids sign extension, keeping the type in 0..0xFFFF; for example
        // 0xF00B0012 gives version 2, instance 1 and type 0xF00B.
        type = (int) ((temp & 0xffff0000L) >> 16);

        length = reader.readInt();

    }

    final void writeTo(BinaryWriter writer) throws Exception {
        int temp = 0;

        // Fields are OR-ed in without masking, so a version above 15 or an instance above 0xFFF
        // spills into the neighbouring bits.
        temp |= version;
        temp |= instance << 4;
        temp |= type << 16;

        writer.write(temp);
        writer.write(length);
    }

    final void setMaxVersion(boolean value) {
        // The argument is ignored; version becomes 0xF, the largest value the 4-bit field holds.
        version = 0xF;
    }

    final void setVersion(int value) {
        version = value;
    }

    final int getInstance() {
        return this.instance;
    }

    final void setInstance(int value) {
        this.instance = value;
    }

    final int getType() {
        return this.type;
    }

    final void setType(int value) {
        this.type = value;
    }

    final int getLength() {
        return this.length;
    }

    final void setLength(int value) {
        this.length = value;
    }
}
