/*
 * Pairs the paint target with the path to draw into it; the painters' paintContent overrides read
 * the package-visible fields directly.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathrendering;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

class PathEntry
{
    TransformablePaint shape;
    GraphicsPath2 graphics;
    
    protected PathEntry(final TransformablePaint shape, final GraphicsPath2 graphics) {
        this.shape = shape;
        this.graphics = graphics;
    }
}
