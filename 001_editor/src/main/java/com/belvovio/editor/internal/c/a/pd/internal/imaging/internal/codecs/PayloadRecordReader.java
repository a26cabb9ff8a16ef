package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emf.PayloadCommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public final class PayloadRecordReader
{
    public static PayloadCommentRecord read(ObjectBase lObject, BinaryReader2 reader, int type, long publicCommentIdentifier)
    {
        PayloadCommentRecord record = new PayloadCommentRecord(lObject);

        record.setType(type);
        record.setPublicCommentIdentifier(publicCommentIdentifier);
        record.setVersion(reader.readInt16());

        reader.readInt16();

        record.setChecksum(reader.readInt32());
        record.setFlags(reader.readInt32());
        record.setDataSize(reader.readInt32());

        // Skip the embedded data
        reader.getStream().seek(record.getDataSize(), 1);

        return record;
    }


    private PayloadRecordReader()
    {
    }
}
