/*
 * A Renderer that can also draw an image at a rectangle from a ColorHandler source.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

public interface GraphicsCallback extends Renderer {
    void drawImage(Rectangle2 position, ColorHandler source);
}
