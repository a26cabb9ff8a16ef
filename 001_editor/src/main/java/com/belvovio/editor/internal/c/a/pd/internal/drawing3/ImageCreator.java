package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/** Makes a new, empty image of one file format in a stream. */
public interface ImageCreator {
    RasterImage2 create(StreamContainer2 stream, ImageOptionsBase2 options, int width, int height);
}
