/*
 * Builds a GIF image by reading the header, then the optional global palette, then a sequence of
 * blocks until the end of the stream. Each block is loaded by the first descriptor in
 * GifBlocksRegistry that supports it, and the global palette (possibly null) is passed to that
 * loader. Extension blocks that no descriptor handles are kept as opaque GifUnknownExtensionBlock
 * entries. The header, the block array, the palette, the trailer flag and the first frame block
 * are all handed to the GifImage constructor.
 */
package com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlocksRegistry;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHeader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifImage;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlockLoaderDescriptor;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifUnknownExtensionBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.interfaces.IImageLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class GifLoader implements IImageLoader
{
    @Override
    public Image load(StreamContainer stream, LoadOptions loadOptions)
    {
        // read header
        GifHeader header = GifHeader.readHeader(stream, false);

        // check if palette exists, if so - load it
        IColorPalette palette = null;
        // The palette stays null when the header reports none, and block loaders below must accept
        // a null palette.
        if (header.hasPalette())
        {
            palette = GifHelper.loadPalette(stream, header.getPaletteSize());
        }

        // read file data
        List<IGifBlock> blocks = new List<IGifBlock>();
        boolean hasTrailer = false;
        GifFrameBlock fallbackFrame = null;
        // The loop ends when the position reaches the length, or early through the break on an
        // unrecognised block.
        while (stream.getPosition() < stream.getLength())
        {
            // The very last byte is never parsed as a block; it only sets hasTrailer when it is
            // 0x3b. After it is read the position equals the length, so continue ends the loop.
            if (stream.getPosition() == stream.getLength() - 1)
            {
                int trailerSymbol = stream.readByte();
                hasTrailer = trailerSymbol == 0x3b;
                continue;
            }

            // The registry inspects the underlying stream to choose a loader; a null result means
            // no registered block type matched the bytes at this position.
            IGifBlockLoaderDescriptor descriptor = GifBlocksRegistry.getFirstSupportedDescriptor(stream.getStream());
            if (descriptor != null)
            {
                IGifBlock block = descriptor.load(stream, palette);
                // Only the first frame block found is kept as the fallback frame, so a later frame
                // never replaces it.
                if (Operators.is(block, GifFrameBlock.class) && fallbackFrame == null)
                {
                    fallbackFrame = Operators.as(block, GifFrameBlock.class);
                }
                blocks.addItem(block);
            }
            else
            {
                // The two bytes are consumed in either branch, and only a leading 0x21 counts as
                // an extension; its second byte becomes the label of the unknown block.
                byte[] header2Bytes = new byte[2];
                if (stream.read(header2Bytes) == 2 && header2Bytes[0] == 0x21)
                {
                    byte[] blockData = GifHelper.readPackagedData(stream);
                    GifUnknownExtensionBlock unknownBlock = new GifUnknownExtensionBlock(header2Bytes[1], blockData);
                    blocks.addItem(unknownBlock);
                }
                else
                {
                    // unknown or unsupported block
                    break;
                }
            }
        }

        // The block list is copied to an array in file order, unknown extensions included.
        return new GifImage(header, blocks.toArray(new IGifBlock[0]), palette, hasTrailer, fallbackFrame);
    }
}
