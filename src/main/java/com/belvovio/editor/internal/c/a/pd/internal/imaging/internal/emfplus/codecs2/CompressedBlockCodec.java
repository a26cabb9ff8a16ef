/*
 * Frames a font program as a 32-bit size followed by a path that PathCodec writes with its flag
 * set to true. Writing builds the path in a memory stream to learn its length, then emits that
 * length and the bytes. Reading passes the size on to PathCodec.readPath.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.pdf.model.FontResource;

public final class CompressedBlockCodec {

    private CompressedBlockCodec() {
    }

    public static FontResource readCompressed(BinaryReader2 reader) {
        FontResource compressedBlock = new FontResource();
        int bufferSize = reader.readInt32();
        compressedBlock.setFontProgram(PathCodec.readPath(reader, true, bufferSize));

        return compressedBlock;
    }

    public static void writeCompressed(FontResource compressedBlock, BinaryWriter writer) {
        MemoryStream2 ms = new MemoryStream2();
        try {
            BinaryWriter bw = new BinaryWriter(ms);
            try {
                PathCodec.writePath(compressedBlock.getFontProgram(), bw, true);
                // The length is taken from the memory stream only after the whole path is in it,
                // and before anything reaches the outer writer.
                writer.writeInt32((int) ms.getLength());
                writer.writeBytes(ms.toArray());
            } finally {
                bw.dispose();
            }
        } finally {
            ms.dispose();
        }

    }
}
