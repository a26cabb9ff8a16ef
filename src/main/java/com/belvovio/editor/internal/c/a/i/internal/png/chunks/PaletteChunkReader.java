/*
 * Decodes a palette chunk. The payload is read in one call into a byte buffer and split into
 * three-byte RGB triples. Each triple is packed into an opaque int colour, and the colours go into
 * a ColorPalette wrapped in a PngChunkPalette.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkPalette;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

class PaletteChunkReader extends PngChunkReader {
    @Override
    public int getChunkType() {
        return 0x504C5445;
    }

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        // Only whole triples are accepted: a 10-byte payload is rejected, while 9 bytes give three
        // colours.
        if (chunkLength % 3 != 0)
            throw new ImageLoadException("Corrupted palette segment.");

        int[] values = new int[chunkLength / 3];

        byte[] buffer = new byte[chunkLength];
        // A short read means the stream ended inside the chunk, so decoding stops with an
        // exception instead of using zero-filled entries.
        if (pngDataStream.read(buffer, 0, buffer.length) < chunkLength)
            throw new PngImageException("Corrupted stream");

        int offset = 0;
        for (int i = 0; i < buffer.length; i += 3) {
            int r = buffer[i] & 0xff;
            int g = buffer[i + 1] & 0xff;
            int b = buffer[i + 2] & 0xff;
            // The bytes 0x12, 0x34, 0x56 become 0xFF123456; the & 0xff on each byte stops sign
            // extension from setting the upper bits.
            values[offset++] = 0xff000000 | r << 16 | g << 8 | b;
        }

        return new PngChunkPalette(new ColorPalette(values));
    }
}
