/*
 * Supplies rasterizers by format and encoding, plus a formatter, context and surface.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

public interface RenderFactory {
    Rasterizer create(int format, String encoding);
    Formatter2 getFormatter();
    RenderContext2 getContext();
    Canvas getSurface();

}
