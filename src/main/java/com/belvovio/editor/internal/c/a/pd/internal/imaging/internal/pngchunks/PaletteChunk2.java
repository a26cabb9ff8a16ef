package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;

class PaletteChunk2
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     *
     * @return int
     */
    @Override
    public int getChunkType()
    {
        return 0x504c5445;
    }

    /**
     * Parses the data.
     *
     * @param stream The byte stream.
     * @param length The chunk length.
     * @return Palette chunk data.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        // Each entry is three bytes: red, green, blue. Lengths not divisible by 3 are rejected,
        // and a length of 0 gives an empty palette.
        if (length % 3 != 0)
        {
            throw new ImageLoadException("Corrupted palette segment.");
        }

        int[] palette = new int[length / 3];

        byte[] data = new byte[length];

        // A short read throws rather than building colors from unfilled zero bytes.
        if (stream.read(data, 0, data.length) < length)
        {
            throw new InvalidDataException("Corrupted stream");
        }

        for (int i = 0, j = 0; i < length; i += 3, j++)
        {
            // Packed as opaque ARGB, so the bytes 0x10, 0x20, 0x30 become 0xFF102030.
            int color = 0xff << 24;
            color |= (data[i] & 0xff) << 16;
            color |= (data[i + 1] & 0xff) << 8;
            color |= (data[i + 2] & 0xff);
            palette[j] = color;
        }

        return new PaletteChunk(new ColorPalette2(palette));
    }
}
