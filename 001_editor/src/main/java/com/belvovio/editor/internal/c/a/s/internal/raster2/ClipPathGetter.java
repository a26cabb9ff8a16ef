/*
 * Supplies the text-drawing visitor inherited from AbstractTextVisitor with the transform it
 * should use, which is taken from the device context's render surface.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractTextVisitor;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class ClipPathGetter extends AbstractTextVisitor {
    public ClipPathGetter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    public Matrix2 createContext(DeviceContext dc) {
        // The surface must be a RenderContext2, or this cast throws ClassCastException.
        return ((RenderContext2) dc.getSurface()).getTransform10();
    }
}
