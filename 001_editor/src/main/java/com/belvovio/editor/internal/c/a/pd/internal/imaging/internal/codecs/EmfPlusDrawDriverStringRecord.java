package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentStringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfPlusDrawDriverStringRecord extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectOut, BinaryReader2 reader, MetadataHolder metadata) {
        EmfCommentStringRecord dst = new EmfCommentStringRecord(objectOut[0]);
        dst.setFlags(reader.readInt32());
        dst.setBrushId(reader.readInt32());
        dst.setCharCount(reader.readInt32());
        dst.setExtraCount(reader.readInt32());
        int count = dst.getCharCount() + dst.getExtraCount();
        if (count > 0) {
            dst.setData(reader.readByteArray(count));
        }
        objectOut[0] = dst;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext ctx) {
        EmfCommentStringRecord src = TypeHelper.cast(record, EmfCommentStringRecord.class);
        writer.writeInt32(src.getFlags());
        writer.writeInt32(src.getBrushId());
        writer.writeInt32(src.getCharCount());
        writer.writeInt32(src.getExtraCount());
        if (src.getData() != null && src.getData().length > 0) {
            writer.writeBytes(src.getData(), 0, src.getData().length);
        }
    }
}
