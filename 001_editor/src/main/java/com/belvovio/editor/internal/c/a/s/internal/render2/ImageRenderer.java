/*
 * Handles alpha-blend records for the renderer given to its base handler. The renderAlphaBlend
 * override has an empty body, so such records produce no output here.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord2;
import com.belvovio.editor.internal.c.a.s.internal.rendering.AlphaBlendRenderHandler;
import com.belvovio.editor.internal.visitors.Renderer;

public class ImageRenderer extends AlphaBlendRenderHandler {
    public ImageRenderer(Renderer renderer) {
        super(renderer);
    }

    @Override
    protected void renderAlphaBlend(AlphaBlendRecord2 objectRecord, DeviceContext deviceContext) {
    }
}
