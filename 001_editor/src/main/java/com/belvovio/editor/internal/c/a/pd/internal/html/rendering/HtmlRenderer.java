/*
 * Renders HtmlDocument objects that are already loaded. For each document it saves the l48p.lI
 * service and replaces it with an l48u.lI over the document's own context, then wraps the document
 * as an lt page source. The lf renderer service of the first document's context renders all pages
 * in one call. The finally block puts each saved service back and flushes the device; the
 * documents themselves are not disposed here. The long, String and single-document overloads only
 * convert the page unit or wrap the document in an array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10j;

public class HtmlRenderer extends Renderer<HtmlDocument> {
    @Override
    public void render(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.IDevice device,
                       l10j pageUnit, HtmlDocument[] sources) {
        // Empty input returns before validation and without a flush.
        if (sources.length == 0) {
            return;
        }

        // Validate page setup
        validatePageSetup(device.getOptions().getPageSetup());

        // Create page sources
        com.belvovio.editor.internal.c.a.pd.internal.l48p.lI[] savedDocumentServices =
                new com.belvovio.editor.internal.c.a.pd.internal.l48p.lI[sources.length];
        com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[] pageSources =
                new com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[sources.length];

        try {
            for (int arrayIndex = 0; arrayIndex < sources.length; arrayIndex++) {
                HtmlDocument source = sources[arrayIndex];
                // Saved so the finally block can put back the service the document had before this
                // call.
                savedDocumentServices[arrayIndex] = source.getContext().getService(com.belvovio.editor.internal.c.a.pd.internal.l48p.lI.class);
                source.getContext().addService(
                        new com.belvovio.editor.internal.c.a.pd.internal.l48u.lI((com.belvovio.editor.internal.c.a.pd.internal.html.lj) source.getContext()),
                        com.belvovio.editor.internal.c.a.pd.internal.l48p.lI.class);
                pageSources[arrayIndex] = new com.belvovio.editor.internal.c.a.pd.internal.l43l.lt(source, pageUnit.l0if());
            }

            com.belvovio.editor.internal.c.a.pd.internal.html.services.lf rendererService =
                    sources[0].getContext().getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.lf.class);
            rendererService.lI(this, pageSources, device, pageUnit.l0if());
        }
        finally {
            for (int i = 0; i < sources.length; i++) {
                sources[i].getContext().addService(savedDocumentServices[i], com.belvovio.editor.internal.c.a.pd.internal.l48p.lI.class);
            }
            device.flush();
        }
    }

    public void render(IDevice device, long value, HtmlDocument[] sources) {
        // Converts a long page unit with l10j.lf; the String overload below uses l10j.lI.
        render(device, l10j.lf(value), sources);
    }

    public void render(IDevice device, String value, HtmlDocument[] sources) {
        render(device, l10j.lI(value), sources);
    }

    @Override
    public void render(IDevice device, l10j pageUnit, HtmlDocument source) {
        // A single document is rendered as a one-element array through the same path.
        render(device, pageUnit, new HtmlDocument[] { source });
    }

    public void render(IDevice device, long value, HtmlDocument source) {
        render(device, l10j.lf(value), source);
    }

    public void render(IDevice device, String value, HtmlDocument source) {
        render(device, l10j.lI(value), source);
    }
}
