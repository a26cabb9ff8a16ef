package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.ContentStreamHolder;

public final class CompressedStreamCodec {

    private CompressedStreamCodec() {
    }

    public static ContentStreamHolder readCompressedStream(BinaryReader2 reader) {
        ContentStreamHolder unmanagedEmbeddedBuffer = new ContentStreamHolder();
        int bufferSize = reader.readInt32();
        unmanagedEmbeddedBuffer.setContentStream(PathCodec.readPath(reader, true, bufferSize));

        return unmanagedEmbeddedBuffer;
    }

    public static void writeCompressedStream(ContentStreamHolder unmanagedEmbeddedBuffer, BinaryWriter writer) {
        // The prefix comes from getBytes() rather than measured output, so it matches the reader
        // only if writePath writes exactly those bytes.
        writer.writeInt32(unmanagedEmbeddedBuffer.getContentStream().getBytes().length);
        PathCodec.writePath(unmanagedEmbeddedBuffer.getContentStream(), writer, true);
    }
}
