package com.belvovio.editor.internal.c.a.s.internal.loading;

import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Decodes an image from a stream container (the decoder an {@link ImageLoader} creates).
 */
public interface FontParser {
    ImagePlacement2 decode(StreamContainer2 stream, PageState state);
}
