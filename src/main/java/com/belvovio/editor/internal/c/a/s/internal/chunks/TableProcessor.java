/*
 * Callback contract that handles an int array of values for a rectangle, given a seekable stream
 * and page state.
 */
package com.belvovio.editor.internal.c.a.s.internal.chunks;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.PageState;

public interface TableProcessor {
    void process(int[] values, Rectangle2 bounds, SeekableStream stream, PageState state);
}
