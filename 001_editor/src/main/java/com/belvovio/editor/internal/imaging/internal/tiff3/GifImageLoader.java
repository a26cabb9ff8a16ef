/*
 * Builds a GifImage2 from a Section2 by reading the GIF header, the global palette when the header
 * declares one, and then the blocks that follow until the stream ends or an unknown byte pair is
 * met. Each block is read by a reader that ImageOpenerRegistry picks from the base stream. When no
 * reader matches and the two bytes start with 33, the block is kept as a GenericExtensionBlock
 * holding its raw sub-block data. The first GifFrame seen is passed on separately, together with
 * whether the final byte was the trailer.
 */
package com.belvovio.editor.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ImageFilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders.GifBlockReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageOpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GenericExtensionBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * GIF image loader: reads the header, the global palette and the data blocks.
 */
public class GifImageLoader implements ImageFilterFactory
{
    @Override
    public Image2 load(Section2 stream, ImageLoadOptions options)
    {
        GifHeader2 header = GifHeader2.readFrom(stream, false);
        PaletteSource globalPalette = null;
        if (header.hasGlobalColorTable())
        {
            // The palette size comes from the header, so it is read right after the header and
            // before any block.
            globalPalette = ImageStreamHelper.readPalette(stream, header.getColorTableSize());
        }
        ObjectList<StreamWriter2> blocks = new ObjectList<StreamWriter2>();
        boolean hasTrailer = false;
        GifFrame firstFrame = null;
        byte img[] = null;
        while (stream.getPosition() < stream.getLength())
        {
            // The single last byte is consumed here so the loop can end, and hasTrailer records
            // whether it was 59.
            if (stream.getPosition() == stream.getLength() - 1)
            {
                // the last byte should be the ';' trailer
                hasTrailer = stream.readSingleByte() == 59;
                continue;
            }

            // The opener is looked up on the underlying base stream rather than on the section
            // itself.
            GifBlockReader reader = ImageOpenerRegistry.findOpener(stream.getBaseStream());

            if (reader != null)
            {
                StreamWriter2 block = reader.read(stream, globalPalette);
                // Only the first frame is kept in firstFrame, while every frame is still added to
                // the block list.
                if (TypeHelper.isInstance(block, GifFrame.class) && firstFrame == null)
                {
                    firstFrame = TypeHelper.cast(block, GifFrame.class);
                }
                blocks.addItem(block);
            }
            else
            {
                byte extension[] = new byte[2];
                // 33 is the '!' extension introducer
                if (stream.readInto(extension) == 2
                    && TypeHelper.toUnsigned(Byte.valueOf(extension[0]), 6) == TypeHelper.toUnsigned(Byte.valueOf((byte) 33), 6))
                {
                    img = ImageStreamHelper.readBlocks(stream);
                    blocks.addItem(new GenericExtensionBlock(extension[1], img));
                }
                else
                {
                    // Reading stops when fewer than two bytes remain or they do not start an
                    // extension, and the blocks read so far are kept.
                    break;
                }
            }
        }

        return new GifImage2(header, (StreamWriter2[]) blocks.toArray(new StreamWriter2[0]), globalPalette, hasTrailer, firstFrame);
    }
}
