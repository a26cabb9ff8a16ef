/*
 * Declares one operation: build an image placement from a stream container, with the page state
 * passed as load options.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Loads an image from a stream container.
 */
public interface ImageLoader {
    ImagePlacement2 loadImage(StreamContainer2 stream, PageState loadOptions);
}
