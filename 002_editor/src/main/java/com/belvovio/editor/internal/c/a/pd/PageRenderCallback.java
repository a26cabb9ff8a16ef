/*
 * Handles a page that failed to render. Depending on the document's error handling mode, it either
 * rethrows the failure wrapped, or renders that page again with a new DefaultPageRenderer and a
 * non-strict device. In the second case it returns the first page collected by a PageCollector as
 * a Page2.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.pdffactory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PageRenderCallback implements com.belvovio.editor.internal.c.a.pd.internal.render.PageRenderErrorHandler
{
    private IDocument document;

    PageRenderCallback(IDocument document) {
        this.document = document;
    }

    @Override
    public Object renderPage(int pageIndex, Throwable exception) {
        // When the mode is 1, the original exception is rethrown wrapped in WrappedException and
        // no second render is attempted.
        if ((com.belvovio.editor.internal.c.a.pd.internal.options.ErrorHandlingOptions.from(document.getEngineDoc().getSettings().getRenderingOptions()).getMode() == 1)) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.WrappedException(exception);
        }

        Page page = document.getPages().get_Item(pageIndex);
        com.belvovio.editor.internal.c.a.pd.internal.renderers.PageRenderer renderer = new com.belvovio.editor.internal.c.a.pd.internal.renderingimpl.DefaultPageRenderer();

        com.belvovio.editor.internal.c.a.pd.internal.resources.RenderResources resources = 
            FontProgramFactory.create(document.getEngineDoc(), page.getEnginePage(), new com.belvovio.editor.internal.c.a.pd.internal.device.PageCollector());
        ((com.belvovio.editor.internal.c.a.pd.internal.device.RenderDevice)resources.getDevice()).setStrictMode(false);
        // The renderer's output is cast to PageCollector, and only its first page is returned,
        // since one page was rendered.
        return TypeHelper.castAs(
                ((com.belvovio.editor.internal.c.a.pd.internal.device.PageCollector)
                        renderer.render(document.getEngineDoc(), page.getEnginePage(), resources)
                        .getOutput()).getPages().get_Item(0),
                Page2.class);
    }
}
