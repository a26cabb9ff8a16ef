package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * A loader of one kind of image resource block: ImageOpenerRegistry asks each registered handler
 * whether it recognizes the stream, then lets the matching one load the block.
 */
public interface ImageResourceHandler {
    /**
     * Checks whether the stream, read from its current position, holds a resource this handler
     * can load.
     */
    boolean isMatch(StreamContainer2 streamContainer, int mode);

    /**
     * Loads the resource block from the stream.
     */
    ResourceBlock load(StreamContainer2 streamContainer, int mode);
}
