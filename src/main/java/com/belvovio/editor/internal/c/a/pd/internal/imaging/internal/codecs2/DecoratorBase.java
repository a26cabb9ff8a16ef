package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

/**
 * Common base of the PSD image data readers and writers: where their data ends in the stream.
 */
public interface DecoratorBase {
    /**
     * @return the stream offset just past this image data (start offset plus all channel rows).
     */
    long getEndOffset();

    /**
     * Prepares and allocates the internal buffers; called once, before the first read or write.
     */
    void initialize();
}
