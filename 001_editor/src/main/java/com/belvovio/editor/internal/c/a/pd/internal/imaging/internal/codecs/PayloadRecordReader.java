/*
 * Builds an EmfDrawRecord from a comment payload whose identifier the caller has already read,
 * keeping its header fields and skipping the data they describe.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfDrawRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public final class PayloadRecordReader
{
    public static EmfDrawRecord read(ObjectBase lObject, BinaryReader2 reader, int type, long publicCommentIdentifier)
    {
        EmfDrawRecord record = new EmfDrawRecord(lObject);

        // type is the outer comment identifier passed in by the caller, and it is stored next to
        // the public identifier.
        record.setIdentifier(type);
        record.setPublicCommentIdentifier(publicCommentIdentifier);
        record.setMode(reader.readInt16());

        // This int16 is read only to move past it, and its value is discarded.
        reader.readInt16();

        record.setX(reader.readInt32());
        record.setReserved(reader.readInt32());
        record.setLength(reader.readInt32());

        // Skip the embedded data
        reader.getStream().seek(record.getLength(), 1);

        return record;
    }


    private PayloadRecordReader()
    {
    }
}
