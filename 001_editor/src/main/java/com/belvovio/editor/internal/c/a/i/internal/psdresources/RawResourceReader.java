/*
 * Reads a chunk identified by a fixed signature and key into a ResourceBundle built from its raw
 * payload bytes, with no parsing. readEmbedded takes the length at absolute offset 8, reads that
 * many bytes and leaves the stream just past them.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceBundle;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class RawResourceReader implements ChunkReader {
    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean matches = false;
        byte[] header = new byte[8];
        // "8BIM" signature followed by the "shmd" key
        if (streamContainer.read(header) == 8 && 943868237 == ByteConverter2.readInt32(header, 0) && 1936223588 == ByteConverter2.readInt32(header, 4)) {
            matches = true;
        }
        return matches;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        streamContainer.seek(8, 0);
        int readInt32 = ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0);
        long position = streamContainer.getPosition();
        byte[] readBytes = PsdIoHelper.readBytes(streamContainer, (long) readInt32);
        // The stream is rewound to the payload start, then moved to start plus the bytes actually
        // read. With the length at offset 8 and 40 payload bytes, it ends at 52.
        streamContainer.seek(position, 0);
        ResourceBundle resourceBundle = new ResourceBundle(readBytes);
        streamContainer.seek(position + readBytes.length, 0);
        return resourceBundle;
    }
}
