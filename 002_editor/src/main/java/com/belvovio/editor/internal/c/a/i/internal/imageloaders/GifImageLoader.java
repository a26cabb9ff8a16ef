/*
 * Reads a GIF stream block by block into a GifImage. After the screen descriptor and the optional
 * global colour table, GifBlocksRegistry is asked for a loader at each position. Known blocks are
 * loaded with the global table, unknown extensions are kept as raw data, and any other byte ends
 * the scan. The finished image then gets loader settings and, under an evaluation license, a mark
 * on every frame; it is closed if either step throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.gif.GifBlocksRegistry;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.gif.GifImage;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.gif.IGifBlockLoaderDescriptor;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.gif.blocks.GifUnknownExtensionBlock;
import com.belvovio.editor.internal.bundled.imaging.core.internal.gifreading.GifColorTableReader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.gifreading.GifExtensionReader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.gifreading.GifScreenReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging.LicenseManager;
import com.belvovio.editor.internal.c.a.i.internal.imaging.LicenseType;
import com.belvovio.editor.internal.c.a.i.internal.memory.ImageLoaderBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class GifImageLoader extends ImageLoaderBase implements IImageLoader {
    @Override
    public Image load(StreamContainer stream, LoadOptions loadOptions) {
        final GifScreenReader screenReader = GifScreenReader.read(stream, false);
        IColorPalette globalColorTable = null;
        if (screenReader.hasGlobalColorTable()) {
            // When the screen has no global table, null is passed to every block loader.
            globalColorTable = GifColorTableReader.readPalette(stream, screenReader.getGlobalColorTableSize());
        }
        final List<IGifBlock> blocks = new List<IGifBlock>();

        boolean trailer = false;
        GifFrameBlock frame0 = null;
        while (stream.getPosition() < stream.getLength()) {
            // Only the final byte of the stream is tested as a trailer, and reading it ends the
            // loop; trailer stays false if the scan stops earlier.
            if (stream.getPosition() == stream.getLength() - 1) {
                // Trailer
                trailer = stream.readByte() == 0x3B;
            } else {
                IGifBlockLoaderDescriptor loaderDescriptor = GifBlocksRegistry.getLoaderDescriptor(stream.getStream());
                if (loaderDescriptor != null) {
                    IGifBlock block = loaderDescriptor.load(stream, globalColorTable);
                    if (block instanceof GifFrameBlock && frame0 == null) {
                        frame0 = (GifFrameBlock) block;
                    }
                    blocks.addItem(block);
                } else {
                    byte[] temp = new byte[2];
                    // Fewer than two bytes left, or a first byte other than 0x21, stops the scan
                    // and keeps the blocks read so far; after 0x21, the second byte is stored as
                    // the block's label along with its raw data.
                    if (stream.read(temp) == 2) {
                        if ((temp[0] & 0xFF) == 0x21) {
                            // Unknown extension block: keep its raw content
                            byte[] blockContentData = GifExtensionReader.create(0).readData(stream);
                            blocks.addItem(new GifUnknownExtensionBlock(temp[1], blockContentData));
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        final GifImage image = GifImage.create(screenReader, blocks, globalColorTable);
        image.setTrailer(trailer);
        // isCancelled stays true until the loader settings and the evaluation mark have both
        // succeeded, so the finally block closes the image on any exception before it propagates.
        boolean isCancelled = true;
        try {
            if (loadOptions != null && loadOptions.getLoaderSettings() != null) {
                image.applyLoaderSettings(loadOptions.getLoaderSettings());
            }

            if (LicenseManager.getLicenseType() == LicenseType.Evaluation) {
                // Every frame is marked using the whole image's bounds, not the frame's own area.
                final Rectangle expanded = image.getBounds();
                final Rectangle rectF = expanded;
                for (GifFrameBlock frameBlock : image.getFrameBlocks()) {
                    frameBlock.applyEvaluationMark(rectF);
                }
            }
            isCancelled = false;
        } finally {
            if (isCancelled) {
                image.close();
            }
        }
        return image;
    }
}
