/*
 * Saves an HtmlDocument in one of six output formats through overloads keyed on the options type.
 * HtmlDocument inputs are wrapped in a DocumentLoader, and for renderer-based formats path strings
 * are wrapped in a TemplateStreamProvider, before reaching the overload that does the work. PDF,
 * XPS and image output build a format renderer and drive it through an HtmlRenderer over the
 * document; MHTML, Markdown and HTML delegate to the document's own save. After a successful save
 * the document is disposed only when the loader reports that it owns it, and each path returns the
 * shared success result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.HtmlRenderer;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderer;
import com.belvovio.editor.internal.html.rendering.xps.XpsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HtmlSaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfHtmlRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.streams2.TemplateStreamProvider;

public final class ArchiveSaverImpl implements SaveDispatcher {
    @Override
    public final SaveResult save(HtmlDocument document, PdfSaveOptions options, String storage)
    {
        // A fresh DocumentLoader is built on each call, so whether it owns the document is decided
        // by that constructor.
        return save(new DocumentLoader(document), options, new TemplateStreamProvider(storage));
    }

    @Override
    public final SaveResult save(DocumentLoader sourceData, PdfSaveOptions options, String storage)
    {
        return save(sourceData, options, new TemplateStreamProvider(storage));
    }

    @Override
    public final SaveResult save(DocumentLoader sourceData, PdfSaveOptions options, ICreateStreamProvider streamProvider)
    {
        // The renderer writes through the stream provider and is disposed in the finally block
        // even when rendering throws.
        PdfHtmlRenderer renderer = new PdfHtmlRenderer(options, streamProvider);
        try
        {
            return render(sourceData, renderer);
        }
        finally
        {
            if (renderer != null) renderer.dispose();
        }
    }

    @Override
    public final SaveResult save(HtmlDocument document, MHTMLSaveOptions options, String storage)
    {
        return save(new DocumentLoader(document), options, storage);
    }

    @Override
    public final SaveResult save(DocumentLoader sourceData, MHTMLSaveOptions options, String storage)
    {
        // MHTML, Markdown and HTML write straight to the storage path without a stream provider;
        // if save throws, the document is not disposed here.
        sourceData.getDocument().save(storage, options);
        disposeIfOwned(sourceData);
        // The shared success instance is returned; failures leave as exceptions rather than as an
        // invalid SaveResult.
        return SaveResult.success;
    }

    @Override
    public final SaveResult save(HtmlDocument document, MarkdownSaveOptions options, String storage)
    {
        return save(new DocumentLoader(document), options, storage);
    }

    @Override
    public final SaveResult save(DocumentLoader sourceData, MarkdownSaveOptions options, String storage)
    {
        sourceData.getDocument().save(storage, options);
        disposeIfOwned(sourceData);
        return SaveResult.success;
    }

    @Override
    public final SaveResult save(HtmlDocument document, HtmlSaveOptions2 options, String storage)
    {
        return save(new DocumentLoader(document), options, storage);
    }

    @Override
    public final SaveResult save(DocumentLoader sourceData, HtmlSaveOptions2 options, String storage)
    {
        sourceData.getDocument().save(storage, options);
        disposeIfOwned(sourceData);
        return SaveResult.success;
    }

    @Override
    public final SaveResult save(HtmlDocument document, XpsSaveOptions options, String storage)
    {
        return save(new DocumentLoader(document), options, new TemplateStreamProvider(storage));
    }

    @Override
    public final SaveResult save(DocumentLoader load, XpsSaveOptions options, String storage)
    {
        return save(load, options, new TemplateStreamProvider(storage));
    }

    @Override
    public final SaveResult save(DocumentLoader load, XpsSaveOptions options, ICreateStreamProvider streamProvider)
    {
        XpsRenderer renderer = new XpsRenderer(options, streamProvider);
        try
        {
            return render(load, renderer);
        }
        finally
        {
            if (renderer != null) renderer.dispose();
        }
    }

    @Override
    public final SaveResult save(HtmlDocument document, ImageSaveOptions options, String storage)
    {
        return save(new DocumentLoader(document), options, new TemplateStreamProvider(storage));
    }

    @Override
    public final SaveResult save(DocumentLoader load, ImageSaveOptions options, String storage)
    {
        return save(load, options, new TemplateStreamProvider(storage));
    }

    @Override
    public final SaveResult save(DocumentLoader load, ImageSaveOptions options, ICreateStreamProvider streamProvider)
    {
        ImageRenderer renderer = new ImageRenderer(options, streamProvider);
        try
        {
            return render(load, renderer);
        }
        finally
        {
            if (renderer != null) renderer.dispose();
        }
    }

    /**
     * Feeds the loaded document to the target renderer through a fresh HtmlRenderer, which is
     * disposed before ownership is checked; if rendering throws, the exception propagates past
     * disposeIfOwned, so the document stays open.
     */
    private SaveResult render(DocumentLoader load, Renderer renderer)
    {
        HtmlRenderer loader = new HtmlRenderer();
        try
        {
            loader.render(renderer, load.getDocument());
        }
        finally
        {
            if (loader != null) loader.dispose();
        }
        // Runs only after rendering completes, so the document outlives every use by the renderer.
        disposeIfOwned(load);
        return SaveResult.success;
    }

    /**
     * Disposes the document only when isOwned is true, so a document the loader does not own stays
     * usable after the save.
     */
    private static void disposeIfOwned(DocumentLoader sourceData)
    {
        HtmlDocument document = sourceData.getDocument();
        if (sourceData.isOwned())
            document.dispose();
    }
}
