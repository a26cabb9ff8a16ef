/*
 * Parses a GIF stream into a GifImage. It reads the logical screen descriptor and an optional
 * global colour table, then walks the blocks in order. Each block goes to a loader from
 * GifBlocksRegistry, and a byte sequence starting with 0x21 that has no loader becomes an unknown
 * extension block. The first frame block and the trailer flag are passed to GifImage.a. GifOptions
 * built from the screen descriptor are attached to the result. If anything throws before that step
 * finishes, the partly built image is closed.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.GifBlocksRegistry;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.GifImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.IGifBlockLoaderDescriptor;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifUnknownExtensionBlock;
import com.belvovio.editor.internal.c.a.i.imageoptions.GifOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aZ;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ba;
import com.belvovio.editor.internal.gif.codec.b;
import com.belvovio.editor.internal.memory.x;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class GifImageLoader extends x implements IImageLoader {
    @Override
    public Image load(StreamContainer streamContainer, LoadOptions options) {
        b screenDescriptor = b.a(streamContainer, false);
        IColorPalette globalColorTable = null;
        // The global colour table is read only when the descriptor reports one. Otherwise it stays
        // null, and each block loader gets null.
        if (screenDescriptor.h()) {
            globalColorTable = com.belvovio.editor.internal.c.a.i.internal.fb.c.a(streamContainer, screenDescriptor.k());
        }
        List<IGifBlock> blocks = new List<>();
        GifFrameBlock firstFrameBlock = null;
        /*
        * read file blocks
        */
        boolean trailer = false;
        // Each pass consumes one block, the final byte, or two probe bytes, so the position always
        // advances until the end or a break.
        while (streamContainer.getPosition() < streamContainer.getLength()) {
            // check if we reached trailer of file
            if (streamContainer.getPosition() == streamContainer.getLength() - 1) {
                // The trailer is checked only when exactly one byte remains. Reading it also ends
                // the loop, and 59 is the GIF trailer value.
                trailer = streamContainer.readByte() == 59;
            } else {
                IGifBlockLoaderDescriptor blockLoaderDescriptor = GifBlocksRegistry.a(streamContainer.a());
                if (blockLoaderDescriptor != null) {
                    IGifBlock block;
                    block = blockLoaderDescriptor.load(streamContainer, globalColorTable);
                    // Only the first frame block is kept for GifImage.a, while all blocks still go
                    // into the list.
                    if (d.b(block, GifFrameBlock.class) && firstFrameBlock == null) {
                        firstFrameBlock = d.a(block, GifFrameBlock.class);
                    }
                    /*
                    * add node and move next
                    */
                    blocks.addItem(block);
                } else {
                    /*
                    * unknown extension block
                    */
                    byte[] buff = new byte[2];
                    // The two bytes are the 0x21 introducer and a label, and the label is stored
                    // with the extension data. A short read or another first byte stops parsing
                    // and leaves the rest unread, and trailer stays false.
                    if ((streamContainer.read(buff) == 2) && (buff[0] & 0xFF) == 33) {
                        byte[] data = com.belvovio.editor.internal.c.a.i.internal.fb.d.a(0).a(streamContainer);
                        GifUnknownExtensionBlock unknownExtensionBlock = new GifUnknownExtensionBlock(buff[1], data);
                        blocks.addItem(unknownExtensionBlock);
                    } else {
                        break;
                    }
                }
            }
        }

        GifImage result = GifImage.a(screenDescriptor, (IGifBlock[]) blocks.toArray(new IGifBlock[0]), globalColorTable,
                trailer, firstFrameBlock);
        // The flag is cleared only after every step succeeds. Any earlier exception closes the
        // result in finally and still propagates.
        boolean clean = true;
        try {
            if (options != null && options.a() != null) {
                result.a(options.a());
            }

            // <DEMO>
            if (aZ.c() == ba.Evaluation) {
                Image[] frs = result.getPages();
                normalizeFrames(frs);
            }
            // </DEMO>

            GifOptions imageOptions = new GifOptions();
            // These values are copied from the screen descriptor and the parsed image so they are
            // kept on the result.
            imageOptions.setBackgroundColorIndex(screenDescriptor.b());
            imageOptions.setTrailer(trailer);
            imageOptions.setLoopsCount(result.getLoopsCount());
            imageOptions.setPixelAspectRatio(screenDescriptor.g());
            imageOptions.setPaletteSorted(screenDescriptor.i());
            imageOptions.setColorResolution(screenDescriptor.j());
            imageOptions.setInterlaced(result.isInterlaced());
            result.a(imageOptions);

            clean = false;
        } finally {
            if (clean) {
                result.close();
            }
        }
        return result;
    }

    private static void normalizeFrames(Image[] frames) {
        // The first frame sets the reference size and is never changed.
        if (frames.length <= 1) {
            return; // nothing to normalize
        }

        Size baseSize = frames[0].getSize();

        for (int i = 1; i < frames.length; i++) {
            GifFrameBlock curFrame = (GifFrameBlock) frames[i];
            // Every page after the first is cast to GifFrameBlock. A frame is resized when either
            // side is smaller than the first frame's, and larger frames are left as they are.
            if ((curFrame.getWidth() < baseSize.getWidth()) || (curFrame.getHeight() < baseSize.getHeight())) {
                resizeFrame(curFrame, baseSize);
            }
        }
    }

    private static void resizeFrame(GifFrameBlock curFrame, Size baseSize) {
        /*
        * backup the background color to restore it later and set it to
        * Color.Empty while resizing
        */
        Color oldColor = curFrame.getBackgroundColor();
        // The background colour is restored in finally even if a resize throws. The position reset
        // below runs only when both resizes succeed.
        curFrame.setBackgroundColor(Color.getEmpty());
        try
        {
            /*
            * expand image to fit base size to avoid cropping image
            */
            curFrame.resize(
                    curFrame.getFrameLeft() + curFrame.getWidth(),
                    curFrame.getFrameTop() + curFrame.getHeight(),
                    3);
            curFrame.resize(baseSize.getWidth(), baseSize.getHeight(), 1);
        }
        finally
        {
            /*
            * restore old background color
            */
            curFrame.setBackgroundColor(oldColor);
        }

        curFrame.setLeft(0);
        curFrame.setTop(0);
    }
}
