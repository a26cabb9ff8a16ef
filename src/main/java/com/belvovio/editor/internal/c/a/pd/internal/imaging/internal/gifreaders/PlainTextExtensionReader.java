package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.PlainTextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

/**
 * GIF plain text extension block reader.
 */
public class PlainTextExtensionReader extends GifBlockReader
{
    /**
     * Checks if at the current position this streamContainer contains plain text extension block.
     * streamContainer's content will not be changed.
     *
     * @param streamContainer Stream container.
     * @return Returns boolean value, <c>true</c> if at the current position this streamContainer contains plain text extension block; otherwise <c>false</c>.
     */
    @Override
    public boolean canRead(Section2 streamContainer)
    {
        if (streamContainer == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        boolean result = false;

        byte[] buffer = new byte[2];
        if (streamContainer.readInto(buffer) == buffer.length)
        {
            // 0x01 matches PlainTextBlock.LABEL; fewer than two available bytes gives false.
            result = (buffer[0] == 0x21 && buffer[1] == 0x01);
        }

        return result;
    }

    /**
     * Reads plain text extension block.
     *
     * @param streamContainer The streamContainer container with image data.
     * @param globalPalette   The global streamContainer palette.
     * @return Returns plain text extension block.
     */
    @Override
    public StreamWriter2 read(Section2 streamContainer, PaletteSource globalPalette)
    {
        // 15 is PlainTextBlock.HEADER_LENGTH: introducer, label, size byte and 12 header bytes.
        byte[] buffer = ImageStreamHelper.readBytes(streamContainer, 15);

        if (buffer[0] != 0x21)
        {
            throw new ImageException2("Extension introducer is unexpected for plain text extension block.");
        }

        if (buffer[1] != 0x01)
        {
            throw new ImageException2("Extension label is unexpected for plain text extension block.");
        }

        // The size byte must be 12; other sizes are rejected rather than skipped.
        if (buffer[2] != PlainTextBlock.BLOCK_SIZE)
        {
            throw new ImageException2("Extension block size is unexpected for plain text extension block.");
        }

        // Grid values are two-byte fields at offsets 3, 5, 7 and 9; the colors and cell sizes
        // follow at offsets 11 to 14.
        int left = BitConverter2.toUInt16(buffer, 3);
        int top = BitConverter2.toUInt16(buffer, 5);
        int width = BitConverter2.toUInt16(buffer, 7);
        int height = BitConverter2.toUInt16(buffer, 9);

        byte foregroundColor = buffer[11];
        byte backgroundColor = buffer[12];
        byte cellWidth = buffer[13];
        byte cellHeight = buffer[14];

        // The text comes from the sub-blocks after the header and reaches PlainTextBlock through
        // the constructor, so setText's at-least-one-byte check does not apply.
        byte[] text = ImageStreamHelper.readBlocks(streamContainer);

        return new PlainTextBlock(left, top, width, height, foregroundColor, backgroundColor, cellWidth, cellHeight, text);
    }
}
