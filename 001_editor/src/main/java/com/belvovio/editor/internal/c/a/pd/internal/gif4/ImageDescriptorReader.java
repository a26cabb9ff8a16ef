/*
 * Reads a GIF image descriptor (separator 0x2C) and turns it into a GifFrame. readBlock parses the
 * 10-byte descriptor, then reads an optional local color table and the LZW minimum code size. It
 * walks the compressed data sub-blocks only to find their end, and records their start so that
 * GifImageData can decode them from the shared stream. The frame is built from the descriptor
 * fields, the local palette and that image data, then given the stream through readFrom. isMatch
 * reads one byte, so the stream must be at the separator again before readBlock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.errors.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifImageData;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class ImageDescriptorReader extends BlockReader {
    @Override
    public boolean isMatch(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException2("streamContainer");
        }
        // One byte is enough to match, because an image descriptor has no label byte after its
        // separator.
        return streamContainer.readByte() == 44;
    }

    @Override
    public Block readBlock(SubStream streamContainer, PixelPalette globalPalette) {
        byte[] descriptorBytes = GifBlockIO.readBytes(streamContainer, 10);

        if (TypeHelper.castToInt(Byte.valueOf(descriptorBytes[0]), 6) != 44) {
            throw new FormatException2("Extension label is unexpected for image descriptor block.");
        }

        // Left, top, width and height are unsigned 16-bit values at offsets 1, 3, 5 and 7; byte 9
        // holds the flags.
        int leftPosition = BitConverter2.toUInt16(descriptorBytes, 1);
        int topPosition = BitConverter2.toUInt16(descriptorBytes, 3);
        int imageWidth = BitConverter2.toUInt16(descriptorBytes, 5);
        int imageHeight = BitConverter2.toUInt16(descriptorBytes, 7);
        byte packedFields = descriptorBytes[9];

        PixelPalette localPalette = null;
        if ((TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 0x80) != 0) {
            // Bit 0x80 flags a local color table, whose entry count is 2 << (flags & 7). Low bits
            // of 3 give 2 << 3 = 16 entries, and 7 gives the maximum of 256.
            localPalette = GifBlockIO.readPalette(streamContainer, 2 << (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 7));
        }

        byte lzwMinCodeSize = TypeHelper.castToByte(Integer.valueOf(streamContainer.readByte()), 9);

        long streamLength = streamContainer.getLength();
        // This is the position right after the code-size byte, where the first sub-block length
        // sits, and GifImageData starts decoding from it.
        long imageDataStartPosition = streamContainer.getPosition();
        long imageDataOffset = imageDataStartPosition;
        // Set to 1 only so that the loop body runs at least once.
        byte blockSize = 1;

        // Skip the image data sub-blocks; stop early when a sub-block runs past the end of the stream.
        for (; TypeHelper.castToInt(Byte.valueOf(blockSize), 6) != 0; ) {
            int nextBlockSizeInt = streamContainer.readByte();

            if (nextBlockSizeInt < 0) {
                break;
            }

            imageDataOffset++;
            blockSize = TypeHelper.castToByte(Integer.valueOf(nextBlockSizeInt), 9);
            long blockEndPosition = imageDataOffset + TypeHelper.castToLong(Byte.valueOf(blockSize), 6);
            long truncatedEndPosition = MathUtil.min(blockEndPosition, streamLength);
            long remainingBytes = truncatedEndPosition - imageDataOffset;

            // Example: at offset 100 with a stream length of 150 and a block size of 80, the end
            // 180 is clipped to 150. The remaining 50 differs from 80, so the stream moves over
            // the 50 bytes that exist and the scan stops. The terminator size 0 gives 0 remaining,
            // a zero move and loop exit.
            if (TypeHelper.castToInt(Byte.valueOf(blockSize), 6) != remainingBytes) {
                streamContainer.seek(remainingBytes, 1);
                break;
            }

            streamContainer.seek(TypeHelper.castToLong(Byte.valueOf(blockSize), 6), 1);
            imageDataOffset = imageDataOffset + TypeHelper.castToLong(blockSize, 6);
        }

        // Interlacing (bit 0x40) goes to the image data as well as the frame. Its index stream
        // comes from the palette that GifFrame.choosePalette selects from the local and global
        // tables.
        GifImageData imageData = new GifImageData(
                streamContainer,
                imageDataStartPosition,
                (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 0x40) != 0,
                new ByteArrayStream(GifFrame.choosePalette(
                        localPalette, globalPalette).getPaletteIndices()),
                imageWidth,
                imageHeight,
                TypeHelper.castToInt(lzwMinCodeSize, 6));

        // The frame's two flags are bit 0x20, the GIF sort flag, and bit 0x40, interlacing.
        GifFrame frame = new GifFrame(
                imageData,
                leftPosition,
                topPosition,
                imageWidth,
                imageHeight,
                localPalette,
                (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 0x20) > 0,
                (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 0x40) > 0,
                lzwMinCodeSize
        );

        frame.readFrom(streamContainer);

        return frame;
    }
}
