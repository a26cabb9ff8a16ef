package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GraphicsControlBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class to read GIF graphics control block.
 */
public class GraphicsControlExtensionReader extends GifBlockReader
{
    /**
     * Checks if at the current position this streamContainer contains graphics control block.
     * streamContainer's content will not be changed.
     *
     * @param streamContainer Stream container.
     * @return Returns boolean value, <c>true</c> if at the current position this streamContainer contains graphics control block; otherwise <c>false</c>.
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
        // Fewer than two available bytes gives false rather than an exception.
        if (streamContainer.readInto(buffer) == buffer.length)
        {
            result = (
                    TypeHelper.castToInt64(buffer[0], 6) == (byte) 0x21 && TypeHelper.castToInt64(buffer[1], 6) == 0xF9);
        }

        return result;
    }

    /**
     * Reads graphics control extension block.
     *
     * @param streamContainer The streamContainer container with image data.
     * @param globalPalette   The global streamContainer palette.
     * @return Returns read GraphicsControlBlock.
     */
    @Override
    public StreamWriter2 read(Section2 streamContainer, PaletteSource globalPalette)
    {
        // The whole block is 8 bytes including the terminator, the same as
        // GraphicsControlBlock.LENGTH, so no sub-blocks follow and nothing more is read.
        byte[] buffer = ImageStreamHelper.readBytes(streamContainer, 8);

        if (buffer[0] != 0x21)
        {
            throw new ImageException2("Extension introducer is unexpected for graphics control block.");
        }

        if (buffer[1] != (byte) 0xF9)
        {
            throw new ImageException2("Extension label is unexpected for graphics control block.");
        }

        if (buffer[2] != GraphicsControlBlock.BLOCK_SIZE)
        {
            throw new ImageException2("Extension block size is unexpected for graphics control block.");
        }

        // Byte 7 must be the zero terminator; a data sub-block longer than the fixed four bytes is
        // not accepted.
        if (buffer[7] != 0x0)
        {
            throw new ImageException2("Extension block terminator value is unexpected for graphics control block.");
        }

        // Packed fields pass through unchecked, so reserved bits and disposal values 4-7 are kept.
        byte packedFields = buffer[3];
        // The delay is bytes 4-5 and the transparent index is byte 6, the same order
        // GraphicsControlBlock.writeTo uses.
        int delay = BitConverter2.toUInt16(buffer, 4);
        byte transparentIndex = buffer[6];

        return new GraphicsControlBlock(packedFields, delay, transparentIndex);
    }
}
