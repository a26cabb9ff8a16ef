/*
 * Stores a path inside a size-prefixed block. write renders the path into a memory buffer to learn
 * its byte count, then writes that count and the bytes. read takes the count and hands it to
 * PathCodec along with the reader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.pdf.model.ResourceReference;

public final class EmbeddedStreamCodec {
    /**
     * Reads a size-prefixed path.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="ResourceReference"/> instance.
     */
    public static ResourceReference read(BinaryReader2 br) {
        ResourceReference data = new ResourceReference();
        int size = br.readInt32();

        long startPosition = br.getStream().getPosition();
        data.setTarget(PathCodec.readPath(br, true, size));
        // Only overrunning the declared size is rejected; a path that uses fewer bytes is accepted
        // and the reader is left where the path ended.
        if ((int) (br.getStream().getPosition() - startPosition) > size) {
            throw new InvalidDataException("Stream position is out of object bounds.");
        }

        return data;
    }

    public static void write(ResourceReference value, BinaryWriter bw) {
        MemoryStream2 ms = new MemoryStream2();
        byte[] data;
        try {
            BinaryWriter bw2 = new BinaryWriter(ms);
            try {
                PathCodec.writePath(value.getTarget(), bw2, true);
            } finally {
                bw2.dispose();
            }

            data = ms.toArray();
        } finally {
            ms.dispose();
        }

        // Count first, then bytes, matching the layout read expects.
        bw.writeInt32(data.length);
        bw.writeBytes(data, 0, data.length);
    }

    private EmbeddedStreamCodec() {
    }
}
