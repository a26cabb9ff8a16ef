/*
 * Parses a GIF graphics control extension, which has a fixed length of 8 bytes. It checks the
 * introducer, the 0xf9 label, the block size 4 and the trailing zero terminator, then builds a
 * GraphicsControlBlock from the packed flags, the delay time and the transparent color index.
 * matches tests only the first two bytes and returns false instead of throwing.
 */
package com.belvovio.editor.internal.gif.readers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.color.ColorMap2;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.DataLoadException;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.gif2.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.GraphicsControlBlock;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;

/**
 * Reader for the graphics control extension block.
 */
public class GraphicsControlReader extends BlockReader
{
    /**
     * Returns a value indicating whether stream matches to expected format.
     * <param name="streamContainer">Stream to check.</param>
     * True if is matches.
     */
    @Override
    public boolean matches(OffsetStream streamContainer)
    {
        if (streamContainer == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        byte[] buffer = new byte[2];
        boolean result = false;
        if (streamContainer.readBytes(buffer) == buffer.length)
        {
            // Each byte is passed through TypeConverter.castToLong before it is compared with 0x21
            // and 0xf9.
            result = TypeConverter.castToLong(Byte.valueOf(buffer[0]), 6) == 0x21
                    && TypeConverter.castToLong(Byte.valueOf(buffer[1]), 6) == 0xf9;
        }

        return result;
    }

    /**
     * Reads block entry.
     * <param name="streamContainer">Stream containing blocks data.</param>
     * <param name="colorMap">This value is ignored.</param>
     * Block read.
     */
    @Override
    public ScanLine read(OffsetStream streamContainer, ColorMap2 colorMap)
    {
        // Layout: [0] 0x21, [1] 0xf9, [2] size 4, [3] packed fields, [4..5] delay time, [6]
        // transparent index, [7] terminator 0.
        byte[] buffer = GifBlockUtils.readBytes(streamContainer, 8);

        if (buffer[0] != 0x21)
        {
            throw new DataLoadException("Extension introducer is unexpected for graphics control block.");
        }

        if (buffer[1] != (byte) 0xf9)
        {
            throw new DataLoadException("Extension label is unexpected for graphics control block.");
        }

        if (buffer[2] != 0x04)
        {
            throw new DataLoadException("Extension block size is unexpected for graphics control block.");
        }

        // Because the terminator is part of the fixed 8 bytes, no sub-blocks are read and the
        // stream ends up just past this block.
        if (buffer[7] != 0x00)
        {
            throw new DataLoadException("Extension block terminator value is unexpected for graphics control block.");
        }

        byte packedFields = buffer[3];
        // The two bytes at offsets 4 and 5 become the delay, read by ByteConverter2.readUInt16.
        int delayTime = ByteConverter2.readUInt16(buffer, 4);
        byte transparentColorIndex = buffer[6];

        // This uses the raw constructor, so the disposal method and both flags stay encoded in
        // packedFields exactly as read.
        return new GraphicsControlBlock(packedFields, delayTime, transparentColorIndex);
    }
}
