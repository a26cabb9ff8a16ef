/*
 * Feeds raw image bytes into a deflate stream that writes to an in-memory stream. On flush it
 * reads the compressed bytes back and saves them to the PNG stream as a run of data chunks. The
 * calls must come in order: process any number of times, then flush once, because flush disposes
 * both streams.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors.DeflateCompressStream;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.DataChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

class PngDataCompressor implements IPartialRawDataLoader {
    /**
     * Largest data chunk body written by flush. For example, 70000 compressed bytes become chunks
     * of 32767, 32767 and 4466 bytes.
     */
    private static final int MaxChunkSize = 32767;
    private final PngStream pngStream;
    private MemoryStream compressedStream;
    private DeflateCompressStream compressStream;

    public PngDataCompressor(PngStream pngStream, int compressionLevel) {
        this.pngStream = pngStream;
        this.compressedStream = new MemoryStream();
        this.compressStream = new DeflateCompressStream(this.compressedStream, compressionLevel, true, true);
    }

    public void flush() {
        // Closing the deflate stream comes before the read-back so that bytes it still holds reach
        // the memory stream first.
        this.compressStream.dispose();

        // rewind to the start of the compressed data
        this.compressedStream.seek(0L, 0);
        byte[] buffer = BufferHelper.allocate((long) MaxChunkSize);
        int bytesRead;
        while ((bytesRead = this.compressedStream.read(buffer, 0, buffer.length)) > 0) {
            // A fresh array per chunk keeps each chunk from sharing the read buffer, which the
            // next loop pass overwrites.
            byte[] data = new byte[bytesRead];
            System.arraycopy(buffer, 0, data, 0, bytesRead);
            DataChunk dataChunk = new DataChunk();
            dataChunk.setData(data);
            dataChunk.save(this.pngStream);
        }

        this.compressedStream.dispose();
    }

    public void process(Rectangle imageFrame, byte[] rawData, Point point1, Point point2) {
        // The frame and points are ignored. The whole array is compressed in call order, so
        // callers must send rows in output order.
        this.compressStream.write(rawData, 0, rawData.length);
    }

    /**
     * Only the four-argument overload is implemented.
     */
    public void process(Rectangle imageFrame, byte[] rawData, Point point1, Point point2, LoadOptions options) {
        throw new NotImplementedException();
    }
}
