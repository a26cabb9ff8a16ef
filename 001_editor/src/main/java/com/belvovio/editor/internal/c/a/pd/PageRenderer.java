/*
 * Exception handler for a failed page render. Given page index i, it builds a fresh page renderer
 * with default RenderingOptions and path skipping turned off. A PatternPainter then generates
 * output for the page, and the first resulting item is returned as a Page2. When the
 * ImageRenderingContext of the document's engine context returns 1 from nextRetry, the handler
 * rethrows instead of rendering.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.operations2.AnnotationSource;
import com.belvovio.editor.internal.c.a.pd.internal.render.ApsGraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.aps.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderState;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.ExceptionHandler;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.content.PatternPainter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PageRenderer implements ExceptionHandler {
    private IDocument document;

    PageRenderer(IDocument document) {
        this.document = document;
    }

    @Override
    public Object handle(int i, Throwable throwable) {
        ImageRenderingContext context = ImageRenderingContext.forContext(this.document.getEngineDoc().getDocumentContext()
                .getEngineContext());
        if (context.nextRetry() == 1) {
            // The original throwable is wrapped, so the caller sees its cause rather than an error
            // from another attempt.
            throw new SystemException2(throwable);
        }
        Page page = this.document.getPages().get_Item(i);
        AnnotationSource annotationSource = new PatternPainter();
        // The renderer targets the same engine page that failed. Its renderer is cast to
        // ApsGraphicsRenderer so path skipping can be disabled before generation.
        PageRenderState renderer = PdfObjectFactory.createPageRenderer(this
                        .document.getEngineDoc(),
                page.getEnginePage(),
                new RenderingOptions());

        ((ApsGraphicsRenderer) renderer.getRenderer()).setSkipPaths(false);

        // The painter's result is read as RenderingOptions, and its first item is converted to
        // Page2 with TypeHelper.as.
        return TypeHelper.as(((RenderingOptions) annotationSource.generate(this.document.getEngineDoc(), page
                        .getEnginePage(), renderer).getResult()).getItems().get_Item(0), Page2.class);
    }
}
