/*
 * Reads and writes a typed payload framed by a 32-bit byte count, and hands the payload itself to
 * TypedPayloadCodec. Writing builds the payload in memory first, so its size is known before the
 * count goes out. Reading takes the count and then parses the payload straight from the bytes that
 * follow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.pdf.model.ColorSpaceRef;

public final class BufferedPayloadCodec {

    private BufferedPayloadCodec() {
    }

    public static ColorSpaceRef readBuffered(BinaryReader2 reader) {
        ColorSpaceRef bufferedPayload = new ColorSpaceRef();
        reader.readInt32(); // skip buffer size
        // The count just read plays no part here, so parsing ends wherever TypedPayloadCodec's
        // layout ends.
        bufferedPayload.setColorSpace(TypedPayloadCodec.readTyped(reader));

        return bufferedPayload;
    }

    public static void writeBuffered(ColorSpaceRef bufferedPayload, BinaryWriter writer) {
        MemoryStream2 ms = new MemoryStream2();
        BinaryWriter bufferedWriter = new BinaryWriter(ms);
        try {
            TypedPayloadCodec.writeTyped(bufferedPayload.getColorSpace(), bufferedWriter);
        } finally {
            bufferedWriter.dispose();
        }
        // The count written next equals the exact number of bytes copied after it.
        byte[] buffer = ms.toArray();
        writer.writeInt32(buffer.length);
        writer.writeBytes(buffer, 0, buffer.length);
    }
}
