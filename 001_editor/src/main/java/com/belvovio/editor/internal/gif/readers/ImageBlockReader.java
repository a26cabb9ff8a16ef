/*
 * Parses a GIF image descriptor together with its optional local color table. It then walks the
 * image data sub-blocks only to find where they end, without decoding them. The stream and the
 * offset of the first sub-block go to an IndexedFrame, which is wrapped in an ImageFrame with the
 * descriptor values. The stream is left after the image data, or at its end if the data is cut
 * short, so the next reader starts at the following block.
 */
package com.belvovio.editor.internal.gif.readers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.color.ColorMap2;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.DataLoadException;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.c.a.i.internal.gif2.IndexedFrame;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.gif2.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.Palette;

/**
 * Reader for the image block.
 */
public class ImageBlockReader extends BlockReader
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

        // One byte is enough to match, since the image separator 0x2c has no label after it.
        return streamContainer.readByte() == 0x2c;
    }

    /**
     * Reads block entry.
     * <param name="streamContainer">Stream containing blocks data.</param>
     * <param name="colorMap">Color map to resolve colors if needed.</param>
     * Block read.
     */
    @Override
    public ScanLine read(OffsetStream streamContainer, ColorMap2 colorMap)
    {
        // Descriptor layout: [0] separator 0x2c, [1..8] left, top, width and height as 16-bit
        // values, [9] packed fields.
        byte[] buffer = GifBlockUtils.readBytes(streamContainer, 10);

        if (buffer[0] != 0x2c)
        {
            throw new DataLoadException("Extension label is unexpected for image descriptor block.");
        }

        // image descriptor
        int left = ByteConverter2.readUInt16(buffer, 1);
        int top = ByteConverter2.readUInt16(buffer, 3);
        int width = ByteConverter2.readUInt16(buffer, 5);
        int height = ByteConverter2.readUInt16(buffer, 7);
        byte packedFields = buffer[9];

        ColorMap2 localColorMap = null;
        // Bit 7 of the packed fields marks a local color table, which follows the descriptor
        // directly.
        if ((packedFields & 128) != 0)
        {
            // use local color map
            int bitDepth = 2 << (packedFields & 7);
            // The value passed is 2 shifted left by the low three bits; for example, bits 011 give
            // 2 << 3 = 16.
            localColorMap = GifBlockUtils.readPalette(streamContainer, bitDepth);
        }

        // The LZW minimum code size byte comes before the image data sub-blocks.
        byte lzwMinimumCodeSesis = (byte) streamContainer.readByte();

        // search end of data
        long streamLength = streamContainer.getLength();
        // Offset of the first sub-block size byte; it is later handed to IndexedFrame.
        long dataBlocksStartOffset = streamContainer.getPosition();

        long dataBlocksPosition = dataBlocksStartOffset;

        byte nextDataBlockSize = 1;
        // Each pass reads one size byte and skips that many payload bytes. The loop ends on a zero
        // size byte, which is the terminator, or at the end of the stream.
        while (nextDataBlockSize != 0)
        {
            int nextDataBlockSizeInt = streamContainer.readByte();
            if (nextDataBlockSizeInt < 0)
            {
                // end of stream
                break;
            }

            // dataBlocksPosition is the offset of the current size byte, so the payload starts one
            // byte later.
            long afterSizeOffset = dataBlocksPosition + 1;
            nextDataBlockSize = (byte) nextDataBlockSizeInt;

            // seek correction, if seek out of bounds position will be end of stream
            long correctPosition = MathUtils.min(afterSizeOffset + (nextDataBlockSize & 0xFFL), streamLength);
            // Clamping to the stream length bounds the skip. With length 100 and a size byte at 50
            // declaring 60 bytes, afterSizeOffset is 51, correctPosition is 100 and correction is
            // 49.
            long correction = correctPosition - afterSizeOffset;

            // When the declared size and correction differ, the block runs past the end of the
            // stream; the reader skips what is left and stops scanning instead of failing.
            if (TypeConverter.castToLong(Byte.valueOf(nextDataBlockSize), 6) != correction)
            {
                // data block is corrupted
                streamContainer.seek(correction, 1);
                break;
            }

            // The size is masked to 0–255 so that sizes above 127 are not taken as negative.
            streamContainer.seek(nextDataBlockSize & 0xFFL, 1);
            dataBlocksPosition = afterSizeOffset + (nextDataBlockSize & 0xFFL);
        }

        // ImageFrame.resolvePalette is given the local map, which is null when absent, and the
        // colorMap argument.
        Palette palette = new Palette(ImageFrame.resolvePalette(localColorMap, colorMap).mapper());

        // The frame gets the stream and the start offset rather than the pixel bytes. Bit 6 (64)
        // of the packed fields is passed as a flag, and the code size is widened to 0–255.
        IndexedFrame indexedFrame = new IndexedFrame(
            streamContainer,
            dataBlocksStartOffset,
            (packedFields & 64) != 0,
            palette,
            width,
            height,
            (lzwMinimumCodeSesis & 0xff));

        // Bits 5 (32) and 6 (64) are passed through as the two flags, along with the local map and
        // the raw code size byte.
        ImageFrame imageFrame = new ImageFrame(
            indexedFrame,
            left,
            top,
            width,
            height,
            localColorMap,
            (packedFields & 32) > 0,
            (packedFields & 64) > 0,
            lzwMinimumCodeSesis);

        // The frame keeps a reference to the same stream it was read from.
        imageFrame.setStreamContainer(streamContainer);

        return imageFrame;
    }
}
