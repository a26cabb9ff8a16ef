/*
 * Handles BitBlt records for the renderer given to its base handler. Its renderBitBlt override has
 * an empty body, so these records produce no output here.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord;
import com.belvovio.editor.internal.c.a.s.internal.rendering.BitBltRenderHandler;
import com.belvovio.editor.internal.visitors.Renderer;

public class LineRenderer extends BitBltRenderHandler {
    public LineRenderer(Renderer renderer) {
        super(renderer);
    }

    @Override
    protected void renderBitBlt(BitBltRecord objectRecord, DeviceContext deviceContext) {
    }
}
