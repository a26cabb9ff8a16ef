/*
 * Renders a Document2 to XPS, PDF or an image. Path overloads wrap the path in a
 * TemplateStreamProvider and forward to the stream-provider overload, which creates the matching
 * renderer and passes it to renderTo. There a StreamDocumentLoader reads the document's stream
 * with its configuration and feeds the renderer; both the loader and the renderer are disposed in
 * finally blocks, innermost first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.StreamDocumentLoader;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderer;
import com.belvovio.editor.internal.html.rendering.xps.XpsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfHtmlRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.streams2.TemplateStreamProvider;

public final class DefaultResultSaver implements DocumentSaver {
    @Override
    public final SaveResult save(Document2 document, XpsSaveOptions options, String filepath)
    {
        return save(document, options, new TemplateStreamProvider(filepath));
    }

    @Override
    public final SaveResult save(Document2 document, XpsSaveOptions options, ICreateStreamProvider streamProvider)
    {
        // Created per call and disposed in finally, even when renderTo throws.
        XpsRenderer renderer = new XpsRenderer(options, streamProvider);
        try
        {
            return renderTo(document, renderer);
        }
        finally
        {
            if (renderer != null) renderer.dispose();
        }
    }

    @Override
    public final SaveResult save(Document2 document, PdfSaveOptions options, String filepath)
    {
        return save(document, options, new TemplateStreamProvider(filepath));
    }

    @Override
    public final SaveResult save(Document2 document, PdfSaveOptions options, ICreateStreamProvider streamProvider)
    {
        PdfHtmlRenderer renderer = new PdfHtmlRenderer(options, streamProvider);
        try
        {
            return renderTo(document, renderer);
        }
        finally
        {
            if (renderer != null) renderer.dispose();
        }
    }

    @Override
    public final SaveResult save(Document2 document, ImageSaveOptions options, String filepath)
    {
        return save(document, options, new TemplateStreamProvider(filepath));
    }

    @Override
    public final SaveResult save(Document2 document, ImageSaveOptions options, ICreateStreamProvider streamProvider)
    {
        ImageRenderer renderer = new ImageRenderer(options, streamProvider);
        try
        {
            return renderTo(document, renderer);
        }
        finally
        {
            if (renderer != null) renderer.dispose();
        }
    }

    /**
     * Loads the document's stream with the document's own configuration; the save options reach
     * the output only through the renderer.
     */
    private SaveResult renderTo(Document2 document, Renderer renderer)
    {
        StreamDocumentLoader loader = new StreamDocumentLoader();
        try
        {
            loader.loadStreamWithConfig(renderer, document.getStream(), document.getConfiguration());
        }
        finally
        {
            // The loader is disposed before returning while the renderer is still alive; the
            // calling overload disposes the renderer afterwards.
            if (loader != null) loader.dispose();
        }
        // Reached only when loading finishes without an exception; the result is the shared
        // success instance, so callers learn of failures only through exceptions.
        return SaveResult.success;
    }
}
