/*
 * Strategy that fills a DrawContext's shape in one specific way.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint;

public interface Painter {
    void paint(DrawContext drawContext);
}
