/*
 * Turns the body of a background color chunk into one of three chunk objects, chosen by the
 * chunk's declared length from getLength: a palette index, a gray level or an opaque packed color,
 * read from the reader in stored order.
 */
package com.belvovio.editor.internal.imaging.internal.chunkreaders;

import com.belvovio.editor.internal.imaging.internal.chunks.BackgroundChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundColorChunk;
import com.belvovio.editor.internal.imaging.internal.chunks.BackgroundGrayscaleChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundIndexChunk;
import com.belvovio.editor.internal.imaging.internal.chunks.PngChunk;
import com.belvovio.editor.internal.imaging.internal.format.CorruptDataException;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;

/**
 * Reads the background color chunk.
 */
class BackgroundChunk2 extends Chunk {
    /**
     * Gets Chunk type.
     *
     * @return Chunk type value.
     */
    @Override
    public int getType() {
        return 1649100612;
    }

    /**
     * Parses chunk data.
     *
     * @param reader The reader.
     * @return Returns parsed chunk.
     */
    @Override
    protected PngChunk parse(PngDataStream reader) {
        BackgroundChunk chunk;
        // One byte holds a palette index, two bytes a single 16-bit gray level and six bytes three
        // 16-bit samples; no other length is accepted.
        switch (getLength()) {
            case 1:
                BackgroundIndexChunk colorIndexChunk = new BackgroundIndexChunk();
                colorIndexChunk.setPaletteIndex(reader.readByte());
                chunk = colorIndexChunk;
                break;
            case 2:
                BackgroundGrayscaleChunk colorGrayscaleChunk = new BackgroundGrayscaleChunk();
                colorGrayscaleChunk.setGrayLevel(reader.readUInt16());
                chunk = colorGrayscaleChunk;
                break;
            case 6:
                BackgroundColorChunk colorRgbChunk = new BackgroundColorChunk();
                // Masking keeps each sample unsigned, in the range 0 to 65535.
                int r = reader.readUInt16() & 0xFFFF;
                int g = reader.readUInt16() & 0xFFFF;
                int b = reader.readUInt16() & 0xFFFF;
                // Packs opaque ARGB: samples 0x12, 0x34 and 0x56 give 0xFF123456.
                colorRgbChunk.setColor(0xFF000000 | r << 16 | g << 8 | b);
                chunk = colorRgbChunk;
                break;
            default:
                // Any other length, zero included, ends parsing with CorruptDataException.
                throw new CorruptDataException("Corrupt chunk.");
        }
        return chunk;
    }
}
