/*
 * Plugs the APS content type into the handler framework: it reports a single MIME type, always
 * says it is enabled, and for a given RenderContext2 creates an ApsPageRenderer to draw content
 * and a DefaultReader to read it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.ApsHandlerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.ContentRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.ContentReader;
import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.DefaultReader;

/**
 * Handler for the APS content type.
 *
 */
public class ApsHandler extends ApsHandlerBase {
    private static String[] mimeTypes = new String[]{"application/X-fop-aps"};

    public ApsHandler() {
    }

    @Override
    public ContentRenderer createRenderer(RenderContext2 context) {
        // The renderer receives the context itself plus its options and target, both read from
        // that same context at the moment of creation.
        return new ApsPageRenderer(context, context.options, context.getTarget());
    }

    @Override
    public ContentReader createReader(RenderContext2 context) {
        return new DefaultReader(context);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String[] getMimeTypes() {
        return mimeTypes;
    }
}
