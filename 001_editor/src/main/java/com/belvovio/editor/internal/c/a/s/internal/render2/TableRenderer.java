/*
 * Handles style records for the renderer given to its base handler. Its renderStyle override has
 * an empty body, so these records produce no output here.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.StyleRecord;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.c.a.s.internal.rendering.StyleRenderHandler;

public class TableRenderer extends StyleRenderHandler {
    public TableRenderer(Renderer renderer) {
        super(renderer);
    }

    @Override
    protected void renderStyle(StyleRecord objectRecord, DeviceContext deviceContext) {
    }
}
