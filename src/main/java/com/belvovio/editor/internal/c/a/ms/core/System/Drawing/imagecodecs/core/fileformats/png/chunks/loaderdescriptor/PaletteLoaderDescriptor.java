/*
 * Reads a palette chunk body of RGB triples and turns each triple into one opaque packed int in a
 * ColorPalette. The body is read in blocks by readBytes. A length that is negative or not
 * divisible by 3, or a stream that ends early, raises an exception instead of producing a partial
 * palette.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PaletteChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.io.ByteArrayOutputStream;

class PaletteLoaderDescriptor extends PngChunkLoaderDescriptor {
    /**
     * Upper bound on each read call in readBytes, so large bodies are gathered in several reads.
     */
    private static final int ReadBlockSize = 8192;
    public int getType() {
        // "PLTE"
        return 1347179589;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        // For example, length 768 gives 256 entries and length 10 is rejected. Length 0 passes and
        // yields an empty palette.
        if (this.length < 0 || this.length % 3 != 0) {
            throw new ImageLoadException("Corrupted palette segment.");
        }

        byte[] paletteBytes = readBytes(pngStream, this.length);
        // readBytes stops early when the stream returns no data, so a short array here means the
        // stream ended inside the chunk.
        if (paletteBytes.length < this.length) {
            throw new PngImageException("Corrupted stream");
        }
        int[] palette = new int[length / 3];

        int pos = 0;
        for (int index = 0; index < length; index += 3) {
            // Alpha 255 goes in the top byte, then red, green and blue. Bytes 0x10, 0x20, 0x30
            // become 0xFF102030.
            palette[pos] = (255 << 24) |
                    Operators.castToInt32(paletteBytes[index], 6) << 16 |
                    Operators.castToInt32(paletteBytes[index + 1], 6) << 8 |
                    Operators.castToInt32(paletteBytes[index + 2], 6);
            pos++;
        }

        return new PaletteChunk(new ColorPalette(palette));
    }

    /**
     * Loops until count bytes are gathered or a read returns zero or less, so the result can be
     * shorter than count but never longer.
     */
    private static byte[] readBytes(PngStream pngStream, int count) {
        // Math.min keeps small bodies from allocating a full 8192-byte block. For count 0 the
        // block is empty, the loop is skipped, and an empty array is returned.
        byte[] block = new byte[Math.min(count, ReadBlockSize)];
        ByteArrayOutputStream output = new ByteArrayOutputStream(block.length);
        int remaining = count;
        while (remaining > 0) {
            int read = pngStream.read(block, 0, Math.min(remaining, block.length));
            if (read <= 0) {
                break;
            }
            output.write(block, 0, read);
            remaining -= read;
        }
        return output.toByteArray();
    }
}
