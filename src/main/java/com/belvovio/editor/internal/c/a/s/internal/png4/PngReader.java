/*
 * Parses a GIF-structured stream into a GifImage2. It reads the header, then an optional global
 * palette, then a sequence of blocks until the stream ends, a one-byte trailer is reached, or an
 * unrecognized byte pair appears. Block readers receive the global palette. Every block goes into
 * the list, and the first ImageFrame seen is also kept separately.
 */
package com.belvovio.editor.internal.c.a.s.internal.png4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.gif2.BlockReaderFactory;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlockReader;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifHeader2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ApplicationExtension;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.EmptyPlaceholder;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImageRegion;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;

public class PngReader {
    public ImageRegion read(SubStream stream, EmptyPlaceholder imageRegionFactory)
    {
        GifHeader2 header = GifHeader2.readFrom(stream, false);
        // Stays null when the header reports no global table, and that null is then passed to
        // every block reader.
        IndexMapping globalTable = null;
        if (header.hasGlobalColorTable())
        {
            globalTable = GifStreams.readPalette(stream, header.getGlobalColorTableSize());
        }

        List<GifBlock2> blocks = new List<GifBlock2>();
        boolean hasTrailer = false;
        ImageFrame firstImageFrame = null;

        while (stream.getPosition() < stream.getLength())
        {
            // With exactly one byte left, for example at position 99 of length 100, that byte is
            // read as the trailer, the position becomes 100 and the loop ends. This check comes
            // before any block parsing, so the final byte is never handed to a block reader.
            if (stream.getPosition() == stream.getLength() - 1)
            {
                // The last byte is expected to be the GIF trailer (0x3B).
                hasTrailer = stream.readByte() == 0x3B;
                continue;
            }

            BlockReaderFactory blockReader = GifBlockReader.readBlock(stream.getBaseStream());
            if (blockReader != null) // If it's a gif block
            {
                GifBlock2 nextBlock = blockReader.createReader(stream, globalTable);
                // Only the earliest ImageFrame is stored here; later frames are still added to
                // blocks.
                if (TypeHelper.isInstance(nextBlock, ImageFrame.class) && firstImageFrame == null)
                {
                    firstImageFrame = TypeHelper.asType(nextBlock, ImageFrame.class);
                }

                blocks.addItem(nextBlock);
            }
            else // If it's something else we are interested in
            {
                byte[] twoBytes = new byte[2];
                // Both bytes must actually be read, so a stream that ends partway through the pair
                // stops the loop. The second byte becomes the extension's type, and the sub-blocks
                // that follow become its data.
                if (stream.readBuffer(twoBytes) == 2 && TypeHelper.toByte(twoBytes[0], 6) == TypeHelper.toByte((byte) 0x21, 6))
                {
                    // 0x21 means its an Extension block
                    // The newly gathered two bytes contains useful
                    // type information
                    byte[] buffer = GifStreams.readSubBlocks(stream);
                    blocks.addItem(new ApplicationExtension(twoBytes[1], buffer));
                    continue;
                }

                // Not an Extension block: stop reading
                break;
            }
        }

        // The block list is copied into an array, so later changes to the list would not reach the
        // image.
        return new com.belvovio.editor.internal.c.a.s.internal.gif2.GifImage2(header, blocks.toArray(new GifBlock2[0]), globalTable, hasTrailer, firstImageFrame);

    }

}
