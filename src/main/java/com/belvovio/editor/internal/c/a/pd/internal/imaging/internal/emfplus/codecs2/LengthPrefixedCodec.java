/*
 * Wraps a typed payload from TypedPayloadCodec in a 32-bit byte-count prefix. write serialises the
 * payload into a memory stream first so the count is known before the bytes. read checks that the
 * payload consumed exactly the declared count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.pdf.model.IndexedRefHolder;

public final class LengthPrefixedCodec {

    public static IndexedRefHolder read(BinaryReader2 br) {
        IndexedRefHolder data = new IndexedRefHolder();
        int size = br.readInt32();

        long startPosition = br.getStream().getPosition();
        data.setRef(TypedPayloadCodec.readTyped(br));

        // A mismatch in either direction fails: with size 12, consuming 16 bytes or only 8 both
        // throw.
        if (size != (int) (br.getStream().getPosition() - startPosition))
            throw new InvalidDataException("Readed more bytes than the object size.");

        return data;
    }

    public static void write(IndexedRefHolder value, BinaryWriter bw) {
        MemoryStream2 ms = new MemoryStream2();
        BinaryWriter bw2 = new BinaryWriter(ms);
        try {
            TypedPayloadCodec.writeTyped(value.getRef(), bw2);
        } finally {
            bw2.dispose();
        }

        byte[] data = ms.toArray();
        bw.writeInt32(data.length);
        bw.writeBytes(data, 0, data.length);
    }

    private LengthPrefixedCodec() {
    }
}
