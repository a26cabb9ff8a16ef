package com.belvovio.editor.internal.writers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.pixelformat.PixelFormatDetector;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.tiff.pages.BaselineTiffPage;
import com.belvovio.editor.internal.tiff.pages.BitsPerSampleTiffPage;
import com.belvovio.editor.internal.tiff.pages.GrayscaleTiffPage;
import com.belvovio.editor.internal.tiff.pages.IndexedTiffPage;
import com.belvovio.editor.internal.tiff.pages.MinimalTiffPage;
import com.belvovio.editor.internal.tiff.pages.TiffPageBase;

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
    public static TiffPageBase create(TiffOptions2 options, RasterImage2 image, Rectangle2 rectangle)
    {
        // Only options is checked. The rectangle is dereferenced directly and must not be null.
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }

        // Fallback page, kept for any non-zero orientation and for pixel formats the switch does
        // not handle.
        TiffPageBase result = new MinimalTiffPage(image, options, rectangle.getBounds());
        // A page type specific to the pixel format is chosen only when orientation is 0.
        if (options.getOrientation() == 0)
        {
            // Detected formats 1 to 4 map to specialised pages. Any other value keeps the minimal
            // page.
            switch (PixelFormatDetector.detectPixelFormat(options))
            {
                case 1:
                    result = new BaselineTiffPage(image, options, rectangle.getBounds());
                    break;
                case 2:
                    result = new GrayscaleTiffPage(image, options, rectangle.getBounds());
                    break;
                case 3:
                    result = new BitsPerSampleTiffPage(image, options, rectangle.getBounds());
                    break;
                case 4:
                    result = new IndexedTiffPage(image, options, rectangle.getBounds());
                    break;
            }
        }

        return result;
    }
}
