package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/** Describes a file format that can be loaded: it tells whether a stream holds it and makes the loader. */
public interface ImageLoaderFactory {
    /** The FileFormat flag of the format. */
    long getSupportedFormat();

    /** True when the stream, read from its start, holds an image of this format. */
    boolean canLoad(StreamContainer2 stream, ImageLoadOptions loadOptions);

    ImageLoader createInstance();
}
