package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/** Describes a file format that images can be saved in. */
public interface ExporterDescriptor {
    long getSupportedFormat();

    boolean canExport(RasterImage2 image, ImageOptionsBase2 options);

    ImageExporter createInstance();
}
