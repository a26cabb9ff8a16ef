/*
 * Checks the options, the height and the palette, in that order, and then builds a BmpImage2 from
 * the width, the height and the option values. The three checks throw before the try block, so a
 * rejected request leaves the stream container open. Only a failure inside the BmpImage2
 * constructor closes it. On success the container stays open.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidHeightException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BmpOptions;

/**
 * Builds a BMP image from BmpOptions. The stream container does not feed the image, and it
 * is closed only when construction throws.
 */
public class BmpImageFactory implements ImageCreator {
    @Override
    public RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height) {
        BmpImage2 image = null;
        BmpOptions bmpOptions = TypeHelper.cast(options, BmpOptions.class);
        // A null from the cast, which is what a non-BmpOptions object should produce, is reported
        // as an out-of-range argument.
        if (bmpOptions == null) {
            throw new ArgumentOutOfRangeException("imageOptions", "Expected BmpOptions.");
        }

        // Zero passes this check and only negative heights fail. Width is not checked here.
        if (height < 0) {
            throw new InvalidHeightException("The height should be positive.");
        }

        // An 8-bit request with no palette throws here. A 24-bit request with no palette passes.
        if (bmpOptions.getBitsPerPixel() <= 8 && bmpOptions.getPalette() == null) {
            throw new ArgumentException("Palette should be specified for images with 8 bits per pixel or less.", "imageOptions");
        }

        // The stream container is closed only when the image could not be created.
        boolean error = true;
        try {
            // The mask keeps the low 16 bits of the bit count as an unsigned value. A count of -1
            // would arrive as 65535.
            image = new BmpImage2(width, height, bmpOptions.getBitsPerPixel() & 0xffff, bmpOptions.getPalette(), bmpOptions.getCompression(), bmpOptions.getResolutionSettings().getHorizontalResolution(), bmpOptions.getResolutionSettings().getVerticalResolution());
            // This is reached only after the constructor returns normally, so any exception it
            // throws leaves error true for the finally block.
            error = false;
        } finally {
            if (error) {
                // Closing happens while the constructor's exception is still propagating. If close
                // itself throws, that exception replaces the original one.
                streamContainer.close();
            }
        }

        return image;
    }
}
