/*
 * Reads a length-prefixed byte block into a FontRecord: a signed 16-bit length, the bytes
 * themselves, then two signed 16-bit values. The block is kept both as raw bytes and as text
 * decoded with the default encoding.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.FontRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class WmfBinaryDataRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        FontRecord fontRecord = new FontRecord(newRecord[0]);
        final BinaryReader2 reader = new BinaryReader2(oldStream);

        fontRecord.setWeight(reader.readInt16());

        int readSize = fontRecord.getWeight();
        // An odd length is rounded up to an even byte count; for example, a length of 5 reads 6
        // bytes, so the two values after the block are read at an even offset from its start.
        if (readSize % 2 != 0) {
            readSize = readSize + (readSize % 2);
        }
        final byte[] facenameData = reader.readBytes(readSize);
        // The pad byte added by the rounding is part of facenameData, so it is decoded and stored
        // along with the text.
        fontRecord.setFamily(TextEncodings.getDefault().decode(facenameData));
        fontRecord.setData(facenameData);

        fontRecord.setStyle(reader.readInt16());
        fontRecord.setSize(reader.readInt16());

        newRecord[0] = fontRecord;
        return true;
    }
}
