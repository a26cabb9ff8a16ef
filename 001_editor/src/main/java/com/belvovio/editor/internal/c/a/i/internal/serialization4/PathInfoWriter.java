/*
 * Serializes a table record as its packed tag, a 64-bit count and then each row in turn, handing
 * every row to PathSegmentWriter; PathWriter reuses the tag helper.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization4;

import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.layout.model.PackedIndexRecord;
import com.belvovio.editor.internal.layout.model.Region2;
import com.belvovio.editor.internal.layout.model.TableRecord;

public class PathInfoWriter {

    public static void writePathInfo(TableRecord source, BinaryWriter writer) {
        writeTag(source.getTag(), writer);

        writer.writeLong(source.getCount());
        for (Region2 row : source.getRows()) {
            PathSegmentWriter.writeSegment(row, writer);
        }
    }

    static void writeTag(PackedIndexRecord source, BinaryWriter writer) {
        // The version fills the low 12 bits and the signature sits above them, e.g. signature 3
        // and version 5 give (3 << 12) | 5 = 12293.
        writer.writeInt32((source.getSignature() << 12) | source.getVersion());
    }
}
