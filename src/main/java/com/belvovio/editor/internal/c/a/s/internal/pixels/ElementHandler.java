/*
 * Callback that is invoked with a single Rectangle2 element.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

public interface ElementHandler {
    void onElement(Rectangle2 element);
}
