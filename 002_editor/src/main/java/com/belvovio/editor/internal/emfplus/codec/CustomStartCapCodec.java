/*
 * Reads and writes a custom start cap as an int byte count followed by a LineCapCodec-encoded cap.
 * The writer buffers the cap to obtain that count. The reader skips the count and lets
 * LineCapCodec decide how much to consume.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomStartCapData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class CustomStartCapCodec {

    private CustomStartCapCodec() {
    }

    public static EmfPlusCustomStartCapData readCustomStartCap(BinaryReader ms) {
        EmfPlusCustomStartCapData record = new EmfPlusCustomStartCapData();
        // size of the custom start cap; read and ignored
        ms.readInt();

        // Because the size is not checked, the stream position after this call depends only on
        // what LineCapCodec reads.
        record.setCustomStartCap(LineCapCodec.readLineCap(ms));
        return record;
    }

    public static void writeCustomStartCap(EmfPlusCustomStartCapData record, BinaryWriter writer) {
        // the cap is written to a buffer first so that its size can precede it
        MemoryStream ms = new MemoryStream();
        BinaryWriter bw = new BinaryWriter(ms);
        try {
            LineCapCodec.writeLineCap(record.getCustomStartCap(), bw);
        } finally {
            bw.dispose();
        }
        byte[] data = ms.toArray();
        writer.writeInt(data.length);
        writer.write(data, 0, data.length);
    }
}
