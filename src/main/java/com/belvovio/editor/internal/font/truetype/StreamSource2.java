package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides access to a stream and to stream source metadata.
 */
public abstract class StreamSource2 {
    /**
     * Returns stream object.
     * @return The stream object.
     */
    public abstract Stream getStream();

    /**
     * Length of the source.
     */
    public abstract int getLength();

    /**
     * Whether the stream can be read.
     */
    public abstract boolean canRead();
}
