package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.TimeChunk;

/**
 * Loader of the last modification time chunk (tIME): a 2-byte year, then month, day, hour, minute
 * and second, one byte each.
 */
class TimestampLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        return 1950960965;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        int year = pngStream.read2Bytes();
        int month = pngStream.readByte() & 0xFF;
        int day = pngStream.readByte() & 0xFF;
        int hour = pngStream.readByte() & 0xFF;
        int minute = pngStream.readByte() & 0xFF;
        int second = pngStream.readByte() & 0xFF;
        TimeChunk chunk = new TimeChunk();
        try {
            chunk.setTimeStamp(new DateTime(year, month, day, hour, minute, second));
        } catch (RuntimeException e) {
            // An impossible date (a damaged chunk) keeps the default time.
        }
        return chunk;
    }
}
