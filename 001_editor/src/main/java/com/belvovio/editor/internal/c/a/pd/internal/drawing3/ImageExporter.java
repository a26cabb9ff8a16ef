package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import java.io.OutputStream;

/** Writes an image in one file format. */
public interface ImageExporter {
    void export(RasterImage2 image, OutputStream stream, ImageOptionsBase2 options);

    /** Writes the part of the image inside the bounds. */
    void export(RasterImage2 image, OutputStream stream, ImageOptionsBase2 options, Rectangle2 bounds);
}
