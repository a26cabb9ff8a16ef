/*
 * Handles draw-state records for the renderer given to its base handler. Its renderDrawState
 * override has an empty body, so these records produce no output here.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.DrawStateRecord;
import com.belvovio.editor.internal.c.a.s.internal.rendering.DrawStateRenderHandler;
import com.belvovio.editor.internal.visitors.Renderer;

public class FrameRenderer extends DrawStateRenderHandler {
    public FrameRenderer(Renderer renderer) {
        super(renderer);
    }

    @Override
    protected void renderDrawState(DrawStateRecord objectRecord, DeviceContext deviceContext) {
    }
}
