package com.belvovio.editor.internal.c.a.s.internal.loading;

import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Describes one image format: tells whether a stream holds it and creates its decoder.
 */
public interface ImageLoader {
    boolean canDecode(StreamContainer2 stream, PageState state);

    FontParser createDecoder();
}
