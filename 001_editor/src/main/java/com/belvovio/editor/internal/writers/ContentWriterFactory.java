/*
 * Picks the TIFF tag group that writes a rectangle of a raster image, chosen from the options'
 * orientation and detected pixel format.
 */
package com.belvovio.editor.internal.writers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.pixelformat.PixelFormatDetector;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.tiff.tags.BaseImageTags;
import com.belvovio.editor.internal.tiff.tags.BitsPerSampleTags;
import com.belvovio.editor.internal.tiff.tags.EmptyTagGroup;
import com.belvovio.editor.internal.tiff.tags.PhotometricColorMapTags;
import com.belvovio.editor.internal.tiff.tags.SamplesTags;
import com.belvovio.editor.internal.tiff.tags.TagGroupBase;

/**
 * Factory for creating content writer.
 */
public class ContentWriterFactory {
    /**
     * Creates content writer.
     *
     * @param options     The options.
     * @param image       The raster image.
     * @param rectangle   The rectangle.
     *
     * @return Created content writer.
     */
    public static TagGroupBase create(TiffOptions2 options, RasterImage2 image, Rectangle2 rectangle)
    {
        // Only options is checked here; rectangle is cloned unconditionally below, so it must not
        // be null either.
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }

        // The empty group is the fallback, returned whenever orientation is not 0 or the detected
        // pixel format is outside 1 to 4.
        TagGroupBase result = new EmptyTagGroup(image, options, rectangle.Clone());
        if (options.getOrientation() == 0)
        {
            // With orientation 0, detected formats 1, 2, 3 and 4 select the base image,
            // bits-per-sample, photometric colour map and samples groups in that order. Each group
            // receives rectangle.Clone() rather than the caller's rectangle.
            switch (PixelFormatDetector.detectPixelFormat(options))
            {
                case 1:
                    result = new BaseImageTags(image, options, rectangle.Clone());
                    break;
                case 2:
                    result = new BitsPerSampleTags(image, options, rectangle.Clone());
                    break;
                case 3:
                    result = new PhotometricColorMapTags(image, options, rectangle.Clone());
                    break;
                case 4:
                    result = new SamplesTags(image, options, rectangle.Clone());
                    break;
            }
        }

        return result;
    }
}
