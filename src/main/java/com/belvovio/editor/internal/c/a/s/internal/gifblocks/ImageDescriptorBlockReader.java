/*
 * Recognises an image descriptor block, parses its header and optional local palette, and locates
 * the compressed pixel data without decoding it. createReader records where the data sub-blocks
 * begin and skips past them, leaving the stream after the block. It then builds an ImageBlock from
 * the stream and that start offset. It also builds an ImageFrame carrying position, size, palette
 * and flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.c.a.s.internal.gif2.ImageBlock;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ImageDescriptorBlockReader extends GifBlockReader {
    @Override
    public boolean canRead(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        // An image descriptor has no extension label; the single separator byte 44 (0x2C)
        // identifies it, and this read advances the stream by one byte.
        return streamContainer.readByte() == 44;
    }

    @Override
    public GifBlock2 createReader(SubStream streamContainer, IndexMapping globalPalette) {
        // Ten bytes: the separator, then left, top, width and height as 16-bit values at offsets
        // 1, 3, 5 and 7, then the packed flag byte.
        byte[] block = GifStreams.readBytes( streamContainer, 10);
        if (TypeHelper.toInt( block[0], 6) != 44) {
            throw new FormatException2("Extension label is unexpected for image descriptor block.");
        }
        int left = ByteConverter2.getUInt16(block, 1);
        int top = ByteConverter2.getUInt16(block, 3);
        int width = ByteConverter2.getUInt16(block, 5);
        int height = ByteConverter2.getUInt16(block, 7);
        byte info = block[9];

        IndexMapping localPalette = null;
        // Bit 0x80 marks a local palette, and the low three bits n give its size as 2 << n. So n =
        // 3 gives 16 entries and n = 7 gives the maximum of 256.
        if ((TypeHelper.toInt( info, 6) & 0x80) != 0) {
            int paletteSize =  2 << (TypeHelper.toInt( info, 6) & 0x07);
            localPalette = GifStreams.readPalette( streamContainer, paletteSize);
        }

        // The LZW minimum code size comes before the data sub-blocks and is read before blockStart
        // is captured, so blockStart points at the first sub-block length byte.
        byte minCodeSize = TypeHelper.toByte( streamContainer.readByte(), 9);

        long streamEnd = streamContainer.getLength();
        long blockStart = streamContainer.getPosition();
        long pos = blockStart;

        // Skip the data sub-blocks up to the terminator or the end of the stream.
        byte length = 1;
        // length starts at 1 only so the loop is entered; a zero length byte read from the stream
        // ends the loop after a zero-byte seek.
        while (TypeHelper.toInt( length, 6) != 0) {
            int readLength = streamContainer.readByte();
            // A negative read means the stream ended before the terminator; the loop stops without
            // an error.
            if (readLength < 0) {
                break;
            }

            pos++;

            length = TypeHelper.toByte( readLength, 9);

            // Clamps the sub-block to the stream end. With pos 100, length 50 and a stream length
            // of 120, bytesLeft is 20, so the stream seeks 20 bytes and the scan stops at the
            // truncated block.
            long posEnd = MathHelper.min(pos + TypeHelper.toLong( length, 6), streamEnd);
            long bytesLeft = posEnd - pos;
            if (TypeHelper.toInt( length, 6) != bytesLeft) {
                streamContainer.seek(bytesLeft, 1);
                break;
            }
            else {
                streamContainer.seek(TypeHelper.toLong(length, 6), 1);
                // pos is tracked by hand alongside the seeks instead of querying the stream
                // position on each round.
                pos += TypeHelper.toLong( length, 6);
            }
        }

        // The pixel data is not read here. ImageBlock gets the stream, the start offset, the
        // interlace bit 0x40, and the palette that ImageFrame.selectPalette picks from the local
        // and global palettes.
        ImageBlock pixels = new ImageBlock(streamContainer, blockStart, (TypeHelper.toInt( info, 6) & 0x40) != 0, new com.belvovio.editor.internal.c.a.s.internal.imaging3.PixelBuffer(ImageFrame.selectPalette(localPalette, globalPalette).getValues()), width, height, TypeHelper.toInt( minCodeSize, 6));
        // Bit 0x20 is the sort flag; the frame keeps the local palette as read, which is null when
        // bit 0x80 was clear.
        ImageFrame frame = new ImageFrame(pixels, left, top, width, height, localPalette, (TypeHelper.toInt( info, 6) & 0x20) > 0, (TypeHelper.toInt( info, 6) & 0x40) > 0, minCodeSize);
        frame.setSubStream(streamContainer);
        return frame;
    }
}
