/*
 * Recognises and parses a GIF image descriptor, which starts with the image separator byte 44.
 * load reads the ten-byte descriptor, an optional local color table and the LZW minimum code size,
 * then walks the data sub-blocks only to move the stream past them. Pixel data is not decoded
 * here: the sub-block start position, interlace flag, palette and frame size go to a
 * GifFrameBlockDataReader that shares the same stream container.
 */
package com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifFrameBlockDataReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents gif frame block loader implementation.
 */
public class GifFrameLoaderDescriptor extends GifBlockLoaderDescriptor {
    /// <summary>
    /// Defines whether stream can be loaded with current impelmentation of gif block loader.
    /// </summary>
    /// <param name="streamContainer">Data stream.</param>
    /// <returns>True if data stream can be loaded, false otherwise.</returns>

    /**
     * Defines whether stream can be loaded with current impelmentation of gif block loader.
     * 
     * @param streamContainer
     * Data stream.
     */
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        // Reads one byte, so the stream moves forward one byte whether or not it matches.
        return streamContainer.readByte() == 44;
    }

    /**
     * Loads gif block from stream.
     * 
     * @param streamContainer
     * Data stream.
     * @param globalColorPalette
     * Global color palette.
     * @return Instance of <see cref="IGifBlock"/> implementation.
     */
    @Override
    public IGifBlock load(StreamContainer streamContainer, IColorPalette globalColorPalette) {
        // Offsets in the ten bytes: 0 separator, 1 left, 3 top, 5 width, 7 height (each a 16-bit
        // unsigned value), and 9 the packed field byte.
        byte[] buffer = GifHelper.loadBytes(streamContainer, 10);
        if (Operators.castToInt32(Byte.valueOf(buffer[0]), 6) != 44) {
            throw new GifImageException("Extension label is unexpected for image descriptor block.");
        }
        int imageLeft = BitConverter.toUInt16(buffer, 1);
        int imageTop = BitConverter.toUInt16(buffer, 3);
        int imageWidth = BitConverter.toUInt16(buffer, 5);
        int imageHeight = BitConverter.toUInt16(buffer, 7);
        byte imageDescriptorPackedBits = buffer[9];
        IColorPalette frameColorPalette = null;
        // Bit 0x80 flags a local color table right after the descriptor; otherwise
        // frameColorPalette stays null.
        if ((Operators.castToInt32(Byte.valueOf(imageDescriptorPackedBits), 6) & 0x80) != 0) {
            // The entry count is 2 shifted left by the low three bits: size bits 0 give 2 entries,
            // 3 give 16 and 7 give 256.
            frameColorPalette = GifHelper.loadPalette(streamContainer, 2 << (Operators.castToInt32(imageDescriptorPackedBits, 6) & 7));
        }
        byte lzwMinimumCodeSize = Operators.castToByte(streamContainer.readByte(), 9);
        long streamLength = streamContainer.getLength();
        // Saved before skipping, so the data reader can come back to the first sub-block.
        long positionBeforeDataRead = streamContainer.getPosition();
        long positionInCycle = positionBeforeDataRead;
        byte blockLength = 1;
        // Each pass reads a length byte and skips that many bytes; a zero length byte ends the
        // chain, as does the end of the stream.
        while (Operators.castToInt32(Byte.valueOf(blockLength), 6) != 0) {
            int lengthTemp = streamContainer.readByte();
            if (lengthTemp < 0) {
                break;
            }
            long blockStartPosition = positionInCycle + 1L;
            blockLength = Operators.castToByte(lengthTemp, 9);
            // Clamps the sub-block end to the stream length. Example: with a stream length of 100
            // and a length byte of 20 at position 89, the start is 90 and min(110, 100) - 90 = 10,
            // which differs from 20 and takes the truncated path.
            long actualBlockLength = msMath.min(blockStartPosition + Operators.castToInt64(Byte.valueOf(blockLength), 6), streamLength)
                    - blockStartPosition;
            if (Operators.castToInt32(Byte.valueOf(blockLength), 6) != actualBlockLength) {
                // block is cut off by the end of the stream: skip what is left (origin 1 = current position)
                streamContainer.seek(actualBlockLength, 1);
                break;
            }
            streamContainer.seek(Operators.castToInt64(blockLength, 6), 1);
            positionInCycle = blockStartPosition + Operators.castToInt64(blockLength, 6);
        }
        // The reader gets the saved sub-block start and the interlace bit 0x40. It also gets a new
        // ColorPalette built from the ARGB entries of the palette that
        // GifFrameBlock.getColorPalette picks from the frame and global palettes.
        GifFrameBlockDataReader frameBlockDataReader = new GifFrameBlockDataReader(streamContainer,
                positionBeforeDataRead, (Operators.castToInt32(Byte.valueOf(imageDescriptorPackedBits), 6) & 0x40) != 0,
                new ColorPalette(GifFrameBlock.getColorPalette(frameColorPalette, globalColorPalette).getArgb32Entries()),
                imageWidth, imageHeight, Operators.castToInt32(lzwMinimumCodeSize, 6));
        // In the GIF image descriptor, bit 0x20 is the sort flag and 0x40 the interlace flag; the
        // local palette is passed as read and may be null.
        GifFrameBlock imageDescriptor = new GifFrameBlock(frameBlockDataReader, imageLeft, imageTop, imageWidth, imageHeight, frameColorPalette,
                (Operators.castToInt32(Byte.valueOf(imageDescriptorPackedBits), 6) & 0x20) > 0,
                (Operators.castToInt32(Byte.valueOf(imageDescriptorPackedBits), 6) & 0x40) > 0,
                lzwMinimumCodeSize);
        imageDescriptor.setDataStreamContainer(streamContainer);
        return imageDescriptor;
    }

}
