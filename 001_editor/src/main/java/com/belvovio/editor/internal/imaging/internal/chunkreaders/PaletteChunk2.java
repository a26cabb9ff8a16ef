/*
 * Parses a palette chunk body of RGB byte triples into a Palette of opaque ARGB ints: parse checks
 * the declared length, reads the body through readData, rejects a short read and packs each triple
 * into one entry.
 */
package com.belvovio.editor.internal.imaging.internal.chunkreaders;

import com.belvovio.editor.internal.imaging.internal.chunks.PaletteChunk;
import com.belvovio.editor.internal.imaging.internal.chunks.PngChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.imaging.internal.format.CorruptDataException;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.Palette;

import java.io.ByteArrayOutputStream;

/**
 * PLTE chunk of PNG specification.
 */
class PaletteChunk2 extends Chunk {
    /**
     * Gets Chunk type.
     *
     * @return Chunk type value.
     */
    @Override
    public int getType() {
        return 1347179589;
    }

    /**
     * Parses chunk data from original stream.
     *
     * @param reader Binary reader instance.
     * @return Returns the palette chunk.
     */
    @Override
    protected PngChunk parse(PngDataStream reader) {
        // Each entry needs exactly three bytes; a length of zero passes and gives an empty
        // palette.
        if (getLength() % 3 != 0) {
            throw new ImageFormatException("Corrupted palette segment.");
        }

        byte[] buffer = readData(reader, getLength());
        // readData stops early when the data runs out, so a shorter buffer means the body was
        // truncated.
        if (buffer.length < getLength()) {
            throw new CorruptDataException("Corrupted stream");
        }
        // One entry per triple: a 768-byte body gives 256 entries.
        int[] numArray = new int[getLength() / 3];

        int index1 = 0;
        for (int index2 = 0; index2 < getLength(); index2 += 3) {
            // Bytes 0x10, 0x20 and 0x30 give 0xFF102030; masking with 0xFF stops sign extension of
            // bytes above 0x7F.
            numArray[index1] = 0xFF000000
                    | (buffer[index2] & 0x000000FF) << 16
                    | (buffer[index2 + 1] & 0x000000FF) << 8
                    | (buffer[index2 + 2] & 0x000000FF);
            index1++;
        }

        return new PaletteChunk(new Palette(numArray));
    }

    /**
     * Reads up to length bytes in blocks of at most 8192, stopping when a read returns zero or
     * less, so the result can be shorter than length but never longer.
     */
    private static byte[] readData(PngDataStream reader, int length) {
        int blockSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(blockSize);
        byte[] block = new byte[blockSize];
        int remaining = length;
        while (remaining > 0) {
            int read = reader.readBytes(block, 0, Math.min(remaining, block.length));
            if (read <= 0) {
                break;
            }
            out.write(block, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }
}
