/*
 * Handles StretchDIB records for the renderer given to its base handler. Its renderStretchDib
 * override has an empty body, so these records produce no output here.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.StretchDibRecord;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.c.a.s.internal.rendering.StretchDibRenderHandler;

public class ShapeRenderer2 extends StretchDibRenderHandler {
    public ShapeRenderer2(Renderer renderer) {
        super(renderer);
    }

    @Override
    protected void renderStretchDib(StretchDibRecord objectRecord, DeviceContext deviceContext) {
    }
}
