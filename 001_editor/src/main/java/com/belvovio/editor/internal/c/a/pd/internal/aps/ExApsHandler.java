/*
 * Supports the extended APS content type in the same way as the plain handler: it advertises only
 * the application/X-fop-ex-aps MIME type, always reports itself enabled, and builds an
 * ExApsPageRenderer and a DefaultReader from the supplied RenderContext2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.ApsHandlerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.ContentRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.ContentReader;
import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.DefaultReader;

public class ExApsHandler extends ApsHandlerBase {
    private static String[] mimeTypes = new String[] { "application/X-fop-ex-aps" };

    public ExApsHandler() {
    }

    @Override
    public ContentRenderer createRenderer(RenderContext2 context) {
        // Options and target are read from the passed context when the renderer is created.
        return new ExApsPageRenderer(context, context.options, context.getTarget());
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
