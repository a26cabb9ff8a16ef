/*
 * Parses one GIF image descriptor and turns it into a GifFrame block. canRead peeks at a single
 * byte for the 0x2C image separator. read takes the 10-byte descriptor, reads an optional local
 * palette and the LZW minimum code size, then walks the data sub-blocks without decoding them. It
 * records where the LZW data starts so GifFrameData can come back to it. The frame is built from
 * the chosen palette and the descriptor fields, then told to read from the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifFrameData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * GIF image block reader.
 */
public class ImageDescriptorReader extends GifBlockReader
{
    /**
     * Checks if at the current position this streamContainer contains image block.
     * streamContainer's content will not be changed.
     *
     * @param streamContainer Stream container.
     * @return Returns boolean value, <c>true</c> if at the current position this streamContainer contains image block; otherwise <c>false</c>.
     */
    @Override
    public boolean canRead(Section2 streamContainer)
    {
        if (streamContainer == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        // Only the first byte is compared. Null input throws before anything is read.
        return streamContainer.readSingleByte() == 0x2C;
    }

    /**
     * Reads image descriptor block.
     *
     * @param streamContainer The streamContainer container with image data.
     * @param globalPalette   The global streamContainer palette.
     * @return Returns read GIF frame block.
     */
    @Override
    public StreamWriter2 read(Section2 streamContainer, PaletteSource globalPalette)
    {
        // Holds the separator, four little-endian 16-bit values (x, y, width, height) at offsets
        // 1, 3, 5 and 7, and the packed field byte at offset 9.
        byte[] buffer = ImageStreamHelper.readBytes(streamContainer, 10);

        if (buffer[0] != 0x2C)
        {
            throw new ImageException2("Extension label is unexpected for image descriptor block.");
        }

        int imageX = BitConverter2.toUInt16(buffer, 1);
        int imageY = BitConverter2.toUInt16(buffer, 3);
        int imageWidth = BitConverter2.toUInt16(buffer, 5);
        int imageHeight = BitConverter2.toUInt16(buffer, 7);
        byte fields = buffer[9];
        PaletteSource localPalette = null;

        // Bit 0x80 marks a local palette. Its size is 2 << (low three bits), so 0 gives 2 entries
        // and 7 gives 256.
        if ((fields & (byte) 0x80) != 0)
        {
            int paletteSize = 2 << ((fields & (byte) 0x7));
            localPalette = ImageStreamHelper.readPalette(streamContainer, paletteSize);
        }

        byte lzwCodeLength = (byte) streamContainer.readSingleByte();

        //Skip over the LZW data sub-blocks, never going past the end of the stream.
        long blocksLength = streamContainer.getLength();
        // lzwStart is kept so the frame data can later seek back to the compressed bytes.
        // tempLzwEnd tracks the offset of the next length byte in the same position space as
        // blocksLength.
        long lzwStart = streamContainer.getPosition();
        long tempLzwEnd = lzwStart;
        byte dataLength = 1;

        while (dataLength != 0)
        {
            int blockLengthValue = streamContainer.readSingleByte();
            // A negative value from readSingleByte ends the walk.
            if (blockLengthValue < 0)
            {
                break;
            }

            long blockEnd = tempLzwEnd + 1;
            dataLength = (byte) blockLengthValue;
            // Clips the block to the stream end. With a length of 100, tempLzwEnd at 90 and a
            // length byte of 20, blockEnd is 91 and min(111, 100) - 91 gives 9.
            long safeLength = ExtendedMath.min(blockEnd + (dataLength & 0xFF), blocksLength) - blockEnd;

            // When the block is cut short, only the bytes that remain are skipped and the walk
            // stops. A zero terminator inside the stream gives safeLength 0, matches, and ends the
            // loop.
            if (TypeHelper.castToInt64(dataLength, 6) != safeLength)
            {
                streamContainer.seekTo(safeLength, 1);
                break;
            }

            streamContainer.seekTo(dataLength & 0xFF, 1);
            tempLzwEnd += 1 + (dataLength & 0xFF);
        }

        // Bit 0x40 is passed on as the interlace flag. The palette is whichever one
        // GifFrame.selectPalette returns from the local and global palettes.
        GifFrameData sourceFrame =
                new GifFrameData(
                        streamContainer,
                        lzwStart,
                        (fields & 0x40) != 0,
                        new IndexedPalette(GifFrame.selectPalette(localPalette, globalPalette).getIndices()),
                        imageWidth,
                        imageHeight,
                        lzwCodeLength & 0xFF);

        // Bit 0x20 of the packed fields is also handed to the frame. The local palette is passed
        // as read, possibly null.
        GifFrame frameBlock = new GifFrame(sourceFrame, imageX, imageY, imageWidth, imageHeight, localPalette, (fields & 0x20) > 0, (fields & 0x40) > 0, lzwCodeLength);

        // At this point the stream sits just past the last sub-block examined.
        frameBlock.read(streamContainer);

        return frameBlock;
    }
}
