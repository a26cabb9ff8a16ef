/*
 * Declares one operation that turns a stream container and page settings into an image placement.
 * Unlike the loading package's interface of the same name, its method is parse rather than decode.
 */
package com.belvovio.editor.internal.c.a.s.internal.parsing;

import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Parses an image from a stream container.
 */
public interface FontParser {
    ImagePlacement2 parse(StreamContainer2 stream, PageState settings);
}
