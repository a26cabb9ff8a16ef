/*
 * Recognizes a chunk by a fixed 8-byte signature and key, then loads its length-prefixed payload
 * into a PsdTxt2Resource. canReadChunk consumes the header, so readEmbedded seeks to absolute
 * offset 8 itself and treats offset 0 as the chunk start.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.FontDictionaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PsdTxt2Resource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class EmbeddedDataResourceReader implements ChunkReader {
    @Override
    public boolean canReadChunk(StreamContainer streamContainer, int i) {
        // A short read fails the check just as a mismatch does, so a stream with fewer than 8
        // bytes left yields false.
        boolean matches = false;
        byte[] header = new byte[8];
        // "8BIM" signature followed by the "Txt2" key
        if (streamContainer.read(header) == 8 && 943868237 == ByteConverter2.readInt32(header, 0) && 1417180210 == ByteConverter2.readInt32(header, 4)) {
            matches = true;
        }
        return matches;
    }

    @Override
    public ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        streamContainer.seek(8L, 0);
        // The 4-byte length at offset 8 sets the payload size; e.g. a length of 120 reads bytes 12
        // to 131.
        byte[] readBytes = PsdIoHelper.readBytes(streamContainer, (long) ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0));
        PsdTxt2Resource psdTxt2Resource = new PsdTxt2Resource();
        psdTxt2Resource.setData(readBytes);
        // The filled resource goes to the loadFrom method of a new FontDictionaryWriter before
        // being returned; the writer is not kept.
        new FontDictionaryWriter().loadFrom(psdTxt2Resource);
        return psdTxt2Resource;
    }
}
