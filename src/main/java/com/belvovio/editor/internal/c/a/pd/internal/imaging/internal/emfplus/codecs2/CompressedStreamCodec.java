package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.ContentStreamHolder;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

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
        // The prefix is the size of the path that follows, so the path is first written to
        // memory. Its padding is counted from the path's start, which stays 4-byte aligned in the
        // output because the 4-byte prefix follows an aligned record position.
        MemoryStream2 buffer = new MemoryStream2();
        BinaryWriter pathWriter = new BinaryWriter(buffer);
        PathCodec.writePath(unmanagedEmbeddedBuffer.getContentStream(), pathWriter, true);
        pathWriter.flush();
        byte[] bytes = buffer.toArray();
        writer.writeInt32(bytes.length);
        writer.write(bytes);
    }
}
