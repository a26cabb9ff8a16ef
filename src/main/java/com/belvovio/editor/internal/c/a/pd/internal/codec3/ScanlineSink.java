/*
 * Writes output for a given target rectangle of bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public interface ScanlineSink {
    void write(Rectangle2 targetBounds);
}
