/*
 * Reads a Layer whose leading int32 is a byte limit for the path that follows, and rejects the
 * record if the path reader went past that limit.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.layout.model.Layer;

class BoundedRecordReader {

    public static Layer readBoundedRecord(BinaryReader2 reader) {
        Layer record = new Layer();
        record.setIndex(reader.readInt32());

        long startPos = reader.getBaseStream().getPosition();
        record.setOwner(PathReader.read(reader));

        // Checked after reading. A limit of 12 with 16 bytes consumed throws, while consuming
        // fewer bytes than the limit passes.
        if ((int) (reader.getBaseStream().getPosition() - startPos) > record.getIndex()) {
            throw new ParseException2("Stream position is out of object bounds.");
        }

        return record;
    }
}
