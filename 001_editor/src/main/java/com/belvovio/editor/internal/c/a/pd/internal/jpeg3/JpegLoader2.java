/*
 * Decodes a GIF-structured stream into a GifImage2, even though the class is filed under the JPEG
 * package. It reads the screen descriptor and, if flagged, a global palette, then walks the rest
 * of the stream block by block. Each block goes to the parser that ImageOpenerRegistry detects, or
 * else is kept as a raw extension record. The first GifFrame seen is remembered separately, and a
 * final byte of 59 marks the trailer. Parsing stops quietly at the first byte sequence it cannot
 * place, so any bytes left after that point are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.BinaryDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.BlockParser;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifImage2;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifScreenDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.ImageOpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class JpegLoader2 implements ImageDecoder
{
    @Override
    public ImageBase decode( SubStream substream, ColorSettings colorsettings  )
    {
        GifScreenDescriptor screenDescriptor = GifScreenDescriptor.readFrom( substream, false );

        // Stays null when the descriptor has no global table. Each block parser then receives null
        // as its fallback palette.
        PixelPalette globalColorTable = null;
        if ( screenDescriptor.hasGlobalColorTable() )
        {
            globalColorTable = GifBlockIO.readPalette(substream, screenDescriptor.getGlobalColorTableSize());
        }

        GenericList<Block> blocks = new GenericList<Block>();
        boolean hasTrailer = false;
        GifFrame firstFrame = null;

        // Each pass must consume bytes, either through a block parser or by a direct read, so the
        // loop advances towards the end.
        while (substream.getPosition() < substream.getLength())
        {
            // Only the very last byte is tested as a trailer. Reading it moves the position to the
            // length, which ends the loop. A 59 found earlier in the stream goes down the fallback
            // path and stops parsing, leaving hasTrailer false.
            if ( substream.getPosition() == substream.getLength() - 1 )
            {
                // the last byte is the trailer when it equals 59 (';')
                hasTrailer = substream.readByte() == 59;
            }
            else
            {
                // Detection looks at the base stream, not the substream, so the parser choice
                // depends on what the base stream exposes at this point.
                BlockParser opener = ImageOpenerRegistry.detectOpener(substream.getBaseStream());
                if (opener != null)
                {
                    Block block = opener.parse(substream, globalColorTable);
                    // Only the first frame is kept here. Later frames are still added to blocks in
                    // stream order.
                    if (TypeHelper.isInstanceOf(block, GifFrame.class) && firstFrame == null)
                    {
                        firstFrame = TypeHelper.asType(block, GifFrame.class);
                    }
                    blocks.addItem(block);
                }
                else
                {
                    // With no matching parser, two bytes are read: an introducer and a label. The
                    // label is stored with the sub-block data, so unknown extensions keep their
                    // bytes.
                    byte[] temp = new byte[2];
                    // 33 ('!') introduces an extension block
                    if ( substream.read(temp) == 2
                            && TypeHelper.castToInt32(Byte.valueOf(temp[0]), 6) == TypeHelper.castToInt32(Byte.valueOf((byte) 33), 6))
                    {
                        byte[] additionalBlocks = GifBlockIO.readSubBlocks(substream);
                        blocks.addItem(new BinaryDataRecord(temp[1], additionalBlocks));
                    }
                    else
                    {
                        // Fewer than two bytes left, or an introducer other than 33, ends block
                        // parsing. What was collected so far is still returned.
                        break;
                    }
                }
            }
        }

        return new GifImage2( screenDescriptor, (Block[]) blocks.toArray(new Block[0]), globalColorTable, hasTrailer, firstFrame);
    }
}
