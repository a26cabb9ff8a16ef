/*
 * Reads a FormatHeader from a binary stream: eight integer fields and a transform, followed by a
 * name decoded as ANSI text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FormatHeader;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public final class RecordReader {
    private RecordReader() {
    }

    public static FormatHeader readRecord(BinaryReader2 reader) {
        // The start is taken as 8 bytes before the current position, so read equals those 8 bytes
        // plus everything the fields and the transform consumed, and that many further bytes are
        // read as the name.
        long recordStartPosition = reader.getStream().getPosition() - 8;
        FormatHeader record = new FormatHeader();

        record.setPitchValue(reader.readInt32());
        record.setTable2(reader.readInt32());
        record.setPitch(reader.readInt32());
        record.setColorDepth(reader.readInt32());
        record.setTable(TransformIo.readTransform(reader));
        record.setChannels(reader.readInt32());
        record.setQuality(reader.readInt32());
        record.setStride(reader.readInt32());

        int read = (int)(reader.getStream().getPosition() - recordStartPosition);
        if (read > 0) {
            byte[] data = reader.readByteArray(read);
            String name = TextEncoding.getAnsi().decode(data);
            record.setName(name);
        }
        return record;
    }
}
