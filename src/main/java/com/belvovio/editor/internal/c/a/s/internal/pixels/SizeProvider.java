/*
 * An ElementHandler that also reports, as longs, an offset and a size for each frame rectangle,
 * plus an overall total.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

public interface SizeProvider extends ElementHandler {
    long getOffset(Rectangle2 frame);
    long getSize(Rectangle2 frame);
    long getTotal();
}
