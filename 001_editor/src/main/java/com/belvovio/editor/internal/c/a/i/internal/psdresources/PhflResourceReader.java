/*
 * Parses a chunk identified by a fixed signature and key into a Lab color resource whose class
 * depends on a 2-byte version. readEmbedded reads the length at absolute offset 8, peeks at the
 * version, rewinds, and passes the whole payload, version included, to the chosen constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LabColorFixed;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LabColorFloat;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class PhflResourceReader implements ChunkReader {
    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean matches = false;
        byte[] header = new byte[8];
        // "8BIM" signature followed by the "phfl" key
        if (streamContainer.read(header) == 8 && 943868237 == ByteConverter2.readInt32(header, 0) && 1885890156 == ByteConverter2.readInt32(header, 4)) {
            matches = true;
        }
        return matches;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        streamContainer.seek(8, 0);
        int readInt32 = ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0);
        // Remembering the payload start lets the version be peeked and then read again as part of
        // the payload, so each constructor sees it at index 0.
        long position = streamContainer.getPosition();
        short readInt16 = ByteConverter2.readInt16(PsdIoHelper.readBytes(streamContainer, 2), 0);
        streamContainer.seek(position, 0);
        byte[] readBytes = PsdIoHelper.readBytes(streamContainer, (long) readInt32);
        // Version 2 gives LabColorFixed and 3 gives LabColorFloat. Any other value, such as 1,
        // throws NotSupportedException after the payload has already been consumed.
        switch (readInt16) {
            case 2:
                return new LabColorFixed(readBytes);
            case 3:
                return new LabColorFloat(readBytes);
            default:
                throw new NotSupportedException("Version of PhflResource is not supported");
        }
    }
}
