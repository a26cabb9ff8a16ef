package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Something that paints (loads or fills) the pixels of one rectangle of an image.
 */
public interface IPaintable {
    void paint(Rectangle bounds);
}
