package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import java.io.OutputStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;

/**
 * Writes an image to output using the options. The second overload also passes destination bounds,
 * so output can be limited to that rectangle.
 */
public interface IImageExporter {
    /**
        Exports the image.
        @param image The image.
        @param output The output stream.
        @param options The options.
    */
    void export(Image image, OutputStream output, ImageOptionsBase options);

    /**
        Exports with specified destination bounds.
        @param image The image.
        @param output The output stream.
        @param options The options.
        @param destBounds The destination bounds.
    */
    void export(Image image, OutputStream output, ImageOptionsBase options, Rectangle destBounds);
}
