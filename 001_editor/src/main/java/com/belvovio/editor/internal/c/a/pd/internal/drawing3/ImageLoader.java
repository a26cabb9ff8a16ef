package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/** Reads an image of one file format from a stream. */
public interface ImageLoader {
    RasterImage2 load(StreamContainer2 stream, ImageLoadOptions loadOptions);
}
