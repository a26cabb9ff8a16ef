/*
 * Parses a GIF plain text extension into a PlainTextBlock. It reads a 15-byte header and checks
 * the introducer 0x21, the label 0x01 and the block size 12. It then takes the positional fields,
 * cell size and color indexes from fixed offsets, and the sub-blocks that follow become the text.
 * matches checks only the first two bytes.
 */
package com.belvovio.editor.internal.gif.readers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.DataLoadException;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.gif2.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.PlainTextBlock;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.color.ColorMap2;

/**
 * Reader for the plain text extension block.
 */
public class PlainTextReader extends BlockReader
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
        // The two bytes are consumed either way; a short read leaves result false.
        if (streamContainer.readBytes(buffer) == buffer.length)
        {
            result = buffer[0] == 0x21 && buffer[1] == 0x01;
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
        // 15 bytes = 3 preamble bytes + 12 bytes of fixed fields, matching
        // PlainTextBlock.BlockSize.
        byte[] buffer = GifBlockUtils.readBytes(streamContainer, 15);

        if (buffer[0] != 0x21)
        {
            throw new DataLoadException("Extension introducer is unexpected for plain text extension block.");
        }

        if (buffer[1] != 0x01)
        {
            throw new DataLoadException("Extension label is unexpected for plain text extension block.");
        }

        if (buffer[2] != 0x0c)
        {
            throw new DataLoadException("Extension block size is unexpected for plain text extension block.");
        }

        // Four 16-bit values at offsets 3, 5, 7 and 9, in the order PlainTextBlock.writeTo writes
        // them.
        int left = ByteConverter2.readUInt16(buffer, 3);
        int top = ByteConverter2.readUInt16(buffer, 5);
        int width = ByteConverter2.readUInt16(buffer, 7);
        int height = ByteConverter2.readUInt16(buffer, 9);

        // The single-byte fields sit at offsets 11 to 14.
        byte cellWidth = buffer[11];
        byte cellHeight = buffer[12];
        byte foregroundColorIndex = buffer[13];
        byte backgroundColorIndex = buffer[14];

        // The sub-block bytes are passed to the constructor unchanged as the text array.
        byte[] text = GifBlockUtils.readSubBlocks(streamContainer);

        return new PlainTextBlock(
            left, top, width, height, cellWidth, cellHeight, foregroundColorIndex, backgroundColorIndex, text);
    }
}
