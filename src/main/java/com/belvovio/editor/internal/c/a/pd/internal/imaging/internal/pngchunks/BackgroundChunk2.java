/*
 * Parses a background chunk whose payload size selects the form of the value: a one-byte palette
 * index, a single 16-bit gray level, or three 16-bit samples packed into one color int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundColorChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundIndexChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;

class BackgroundChunk2
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x624b4744;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Background chunk data.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        BackgroundChunk ret;
        // The chunk length tells which kind of background value is stored.
        switch (length)
        {
            case 1:
                ret = new BackgroundIndexChunk();
                ((BackgroundIndexChunk)ret).setPaletteIndex(stream.readByte());
                break;
            // Two bytes hold exactly one unsigned 16-bit gray value.
            case 2:
                ret = new GrayBackgroundChunk();
                ((GrayBackgroundChunk)ret).setGray(stream.readUInt16());
                break;
            case 6:
                ret = new BackgroundColorChunk();
                // The color starts fully opaque, with alpha 0xff in the top byte. For example,
                // samples 0x0012, 0x0034 and 0x0056 give 0x00120000 | 0x00003400 | 0x00000056, so
                // the result is 0xff123456.
                int color = 0xff << 24;
                color |= (stream.readUInt16() & 0xFFFF) << 16;
                color |= (stream.readUInt16() & 0xFFFF) << 8;
                color |= (stream.readUInt16() & 0xFFFF);
                ((BackgroundColorChunk)ret).setColor(color);
                break;
            // Any size other than 1, 2 or 6 bytes matches none of the supported layouts and aborts
            // parsing with InvalidDataException.
            default:
                throw new InvalidDataException("Corrupt chunk.");
        }

        return ret;
    }
}
