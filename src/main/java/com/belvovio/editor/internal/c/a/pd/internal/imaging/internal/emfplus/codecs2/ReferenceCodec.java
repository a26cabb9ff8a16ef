package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.ContentStreamRef;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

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
        // The prefix is the size of the path that follows (what readReference passes to readPath
        // as the bound), so the path is first written to memory, as in CompressedStreamCodec.
        MemoryStream2 buffer = new MemoryStream2();
        BinaryWriter pathWriter = new BinaryWriter(buffer);
        PathCodec.writePath(ref.getStream(), pathWriter, true);
        pathWriter.flush();
        byte[] bytes = buffer.toArray();
        writer.writeInt32(bytes.length);
        writer.write(bytes);
    }
    
}
