/*
 * Recognizes the lnsr chunk by its signature pair and keeps its payload unparsed. readEmbedded
 * reads the 4-byte length stored after the signature, reads that many bytes and wraps them in a
 * LayerSettingsResource, leaving the stream just after them.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerSettingsResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class RawResourceLoader implements ChunkReader {
    
    @Override
    public final boolean canReadChunk(StreamContainer stream, int chunkSize) {
        // A read shorter than 8 bytes leaves the result false.
        byte[] buf = new byte[8];
        boolean result = false;
        // "8BIM" signature followed by the "lnsr" key
        if (stream.read(buf) == 8)
            result = ByteConverter2.toInt32(buf, 0) == 943868237 && (1819177842) == ByteConverter2.toInt32(buf, 4);
        return result;
    }
    
    @Override
    public final ResourceBlock readEmbedded(StreamContainer stream, int chunkSize) {
        // Offset 8 skips the signature pair, so the next 4 bytes give the payload length.
        stream.seek(8, 0);
        int resourceLen = ByteConverter2.toInt32(PsdIoHelper.readBytes(stream, 4), 0);
        byte[] resource = PsdIoHelper.readBytes(stream, resourceLen);
        return new LayerSettingsResource(resource);
    }
}
