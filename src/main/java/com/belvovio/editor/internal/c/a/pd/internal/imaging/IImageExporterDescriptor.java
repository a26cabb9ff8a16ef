package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;

/**
 * canExport decides whether this descriptor handles the given image and options. createInstance
 * then supplies the exporter.
 */
public interface IImageExporterDescriptor extends IImageDescriptor {
    /**
        Determines whether this instance can export image with specified options.
        @param image The image.
        @param options The options.
        @return true if this instance can export; otherwise, false.
    */
    boolean canExport(Image image, ImageOptionsBase options);

    /**
        Creates the image exporter instance.
        @return The result.
    */
    IImageExporter createInstance();
}
