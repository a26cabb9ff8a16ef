package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.ContentStreamRef;

/**
 * Codec responsible for reading and writting link to the stream
 */
public final class ReferenceCodec {   

    private ReferenceCodec() {
    }
    
    public static ContentStreamRef readReference(BinaryReader2 reader) {
        ContentStreamRef record = new com.belvovio.editor.internal.pdf.model.ContentStreamRef();
        record.setStream(PathCodec.readPath(reader, true, reader.readInt32()));
        return record;
    }

    public static void writeReference(ContentStreamRef ref, BinaryWriter writer) {
        writer.writeInt32(ref.getStream().getPoints().length);
        PathCodec.writePath(ref.getStream(), writer, true);
    }
    
}
