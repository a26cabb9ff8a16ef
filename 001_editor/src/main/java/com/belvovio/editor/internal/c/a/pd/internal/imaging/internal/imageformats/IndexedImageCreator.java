/*
 * Builds an indexed image with a single frame. It picks a palette, derives a bit depth for the
 * descriptor and a pixel depth for the frame, and checks the palette size against the descriptor.
 * It then wraps the descriptor, frame and palette in a FrameContainer. Without IndexedImageOptions
 * it returns null, and the stream container is never read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.gif.IndexedFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.FrameContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IndexedDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.IndexedImageOptions;

/**
 * A generic indexed image creator.
 */
public class IndexedImageCreator implements ImageCreator {

    @Override
    public RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height) {
        FrameContainer frameContainer = null;
        IndexedImageOptions indexedOptions = TypeHelper.tryCast(options, IndexedImageOptions.class);
        if (indexedOptions != null) {
            ColorPalette palette = indexedOptions.getPalette();
            boolean compactPalette = false;
            // With no palette, the 8-bit palette from ColorPaletteHelper is used instead, and the
            // compact flag from the options is then ignored and stays false.
            if (palette == null) {
                palette = ColorPaletteHelper.create8Bit();
            } else {
                compactPalette = indexedOptions.isCompactPalette();
            }

            int entries = palette.getEntriesCount();
            byte bitDepth = IndexedDescriptor.computeBitDepth(entries, true,
                    compactPalette, indexedOptions.getDepthHint());
            // Width and height are stored as 16-bit shorts: the mask keeps the low 16 bits, so
            // 70000 becomes 4464, and values from 32768 up read back as negative.
            IndexedDescriptor descriptor = new IndexedDescriptor(
                    (short) (width & 0xffff),
                    (short) (height & 0xffff),
                    bitDepth,
                    indexedOptions.getFlagValue(),
                    indexedOptions.getOtherFlag());

            // The descriptor's color count follows from bitDepth; if it differs from the palette
            // size the palette is refused, while an empty palette skips the check.
            if (descriptor.getColorCount() != entries && entries > 0) {
                throw new ImageFormatException("The palette specified should contain entries count equal to power of 2. " +
                        "Minimal palette size is 2, maximal is 256.");
            }

            // Finds the smallest depth d of at least 1 with 2^d not below the entry count: for 16
            // entries, pl goes 2, 4, 8, 16 and d ends at 4; for 0 to 2 entries, d stays 1.
            int pixelDepth = 1;
            int pl = 2;
            while (pl < palette.getEntriesCount()) {
                pl <<= 1;
                pixelDepth++;
            }

            // Capped at 8, so palettes with more than 256 entries still give a pixel depth of 8.
            if (pixelDepth > 8) {
                pixelDepth = 8;
            }

            final IndexedFrame frame = new IndexedFrame(
                    0, 0, (short) (width & 0xffff), (short) (height & 0xffff), null, false,
                    indexedOptions.getFrameDelay(), (byte) pixelDepth);

            frameContainer = FrameContainer.create(descriptor,
                    new ImageSaver[] { frame }, palette, indexedOptions.getBackground(), frame,
                    indexedOptions.getTransparency());
        }

        return frameContainer;
    }
}
