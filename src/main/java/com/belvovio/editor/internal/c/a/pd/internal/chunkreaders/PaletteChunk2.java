/*
 * Turns a palette chunk body into packed ARGB ints, one per 3-byte RGB entry with alpha always
 * 0xFF. The ints are wrapped in a ByteArrayStream inside a png4 PaletteChunk2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.PaletteException;

class PaletteChunk2 extends ChunkReader {
    @Override
    public int getType() {
        return 0x504C5445; // "PLTE"
    }

    @Override
    protected ChunkWriter parseBody(BigEndianStream stream) {
        // The body must be whole RGB triples: 9 bytes give 3 entries, while 10 bytes throw.
        if (this.chunkLength % 3 != 0) {
            throw new PaletteException("Corrupted palette segment.");
        }

        int[] palette = new int[this.chunkLength / 3];
        byte[] segment = new byte[this.chunkLength];
        int read = stream.read(segment, 0, segment.length);
        // A short read means the body is truncated, and that is reported as corrupt.
        if (read < this.chunkLength) {
            throw new InvalidDataException("Corrupted stream");
        }

        int i = 0;
        for (int index = 0; index < this.chunkLength; index += 3) {
            // For example, with toUnsignedInt yielding the byte's value, the bytes 0x12, 0x34,
            // 0x56 pack to 0xFF123456.
            palette[i] = 0xff000000 |
                    TypeHelper.toUnsignedInt(segment[index], 6) << 16 |
                    TypeHelper.toUnsignedInt(segment[index + 1], 6) << 8 |
                    TypeHelper.toUnsignedInt(segment[index + 2], 6);
            i++;
        }

        return new com.belvovio.editor.internal.c.a.pd.internal.png4.PaletteChunk2(new ByteArrayStream(palette));
    }
}
