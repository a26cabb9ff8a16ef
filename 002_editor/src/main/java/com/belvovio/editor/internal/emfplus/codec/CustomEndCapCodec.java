/*
 * Reads and writes a custom end cap as an int byte count followed by a line cap encoded by
 * LineCapCodec. The reader checks the count against the bytes LineCapCodec actually consumed. The
 * writer buffers the cap in memory to learn that count before emitting it.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomEndCapData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Codec for {@link EmfPlusCustomEndCapData} objects.
 */
public final class CustomEndCapCodec {

    private CustomEndCapCodec() {
    }

    public static EmfPlusCustomEndCapData readCustomEndCap(BinaryReader ms) {
        EmfPlusCustomEndCapData result = new EmfPlusCustomEndCapData();
        int dataSize = ms.readInt();
        // The position is taken after the size field, so dataSize covers only the cap bytes; for
        // example, a size of 60 passes only if LineCapCodec consumes exactly 60 bytes.
        long position = ms.getBaseStream().getPosition();
        result.setCustomEndCap(LineCapCodec.readLineCap(ms));
        if (dataSize != (int)(ms.getBaseStream().getPosition() - position)) {
            throw new EmfException("Read bytes count is greater than the object size.");
        }
        return result;
    }

    public static void writeCustomEndCap(EmfPlusCustomEndCapData record, BinaryWriter output) {
        // the cap is written to a buffer first so that its size can precede it
        MemoryStream ms = new MemoryStream();
        BinaryWriter bw = new BinaryWriter(ms);
        try {
            LineCapCodec.writeLineCap(record.getCustomEndCap(), bw);
        } finally {
            bw.dispose();
        }
        byte[] data = ms.toArray();
        output.writeInt(data.length);
        output.write(data, 0, data.length);
    }
}
