/*
 * Loader that wraps the container's underlying stream in a new CdrImage2 together with the load
 * options, leaving all parsing to that constructor with no seeking or locking here.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.cdr.image.CdrImage2;

/// <summary>
/// Loads CDR images
/// </summary>
public class RasterLoader implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader {
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2 load(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 stream, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions loadOptions) {
        return new CdrImage2(stream.getStream(), loadOptions);
    }
}
