/*
 * Serves content as the "application/X-fop-ex-aps" format: each request gets a new
 * ApsAnnotationHandler to render it and a TextBlockRenderer to listen, and the format always
 * reports itself available.
 */
package com.belvovio.editor.internal.c.a.s.internal.annotations;

import com.belvovio.editor.internal.c.a.s.internal.context.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering4.ElementRenderer;
import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderListener;
import com.belvovio.editor.internal.c.a.s.internal.rendering4.TextBlockRenderer;
import com.belvovio.editor.internal.c.a.s.internal.rendering4.RenderElement;

public class FopExApsFormat extends ElementRenderer {
    @Override
    public RenderElement createNode(ResourceContext context) {
        // Each call builds a new handler from the context's resources and settings, so nothing is
        // shared between calls.
        return new ApsAnnotationHandler(context, context.resources, context.getSettings());
    }

    @Override
    public RenderListener getListener(ResourceContext context) {
        return new TextBlockRenderer(context);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    private static final String[] mimeTypes = { "application/X-fop-ex-aps" };

    @Override
    public String[] getSupportedFormats() {
        // Every caller gets the same array, so writing into it changes the formats reported
        // afterwards.
        return mimeTypes;
    }
}
