/*
 * Adds the pen to a path entry and uses the pen's brush as target, so PathRenderer can recover
 * both by casting.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathrendering;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;

class StyledPathEntry extends PathEntry
{
    Pen2 path;
    
    protected StyledPathEntry(final Pen2 path, final GraphicsPath2 graphics) {
        super(path.getBrush(), graphics);
        this.path = path;
    }
}
