/*
 * Chooses which TiffImageWriter will write an image for the given options. The default is a
 * ColorModel2, and it is replaced only when cachedSlot1 is 0, in which case
 * ImageTypeClassifier.classify picks one of four other writer classes. Every writer gets its own
 * clone of the source rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saving;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.BasicTiffWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.CellStyleMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.ColorModel2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.ExtendedTiffWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.TiffImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffresources.ImageTypeClassifier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public final class WriterFactory
{
    public static TiffImageWriter createWriter(ImageInfo options, RasterImage4 image, Rectangle2 source)
    {
        if (options == null)
            throw new ArgumentNullException("options");

        // The default writer is built first. It is kept both when cachedSlot1 is not 0 and when
        // classify returns a code other than 1 to 4.
        TiffImageWriter writer = new ColorModel2(image, options, source.Clone());
        if (options.cachedSlot1() == 0)
		{
            // The cases are keyed by the classifier's codes, not listed in order. Code 3 comes
            // after code 4, and each one maps to exactly one writer class.
            switch (ImageTypeClassifier.classify(options))
            {
                case 1:
                    writer = new BasicTiffWriter(image, options, source.Clone());
                    break;

                case 2:
                    writer = new CellStyleMap(image, options, source.Clone());
                    break;
                case 4:
                    writer = new ExtendedTiffWriter(image, options, source.Clone());
                    break;
                case 3:
                    writer = new PixelSource(image, options, source.Clone());
                    break;
            }
        }

        return writer;
    }

    /**
     * The private constructor stops the class from being instantiated, so it is only used through
     * createWriter.
     */
    private WriterFactory()
	{
    }
}
