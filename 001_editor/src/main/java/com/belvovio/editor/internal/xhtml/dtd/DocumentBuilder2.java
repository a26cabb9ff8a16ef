/*
 * Builds an HTML render listener from writer options and drives a DocumentSaver over a list of
 * pages. The createDocument overloads fill in defaults and reach the six-argument form. That form
 * prepares the options and then chooses the writer class from getImageQuality. render turns the
 * writer options into LayoutOptions before saving. renderList uses an HtmlExporter instead. Both
 * release the listener or exporter in a finally block, so it is disposed even when saving throws.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.DocumentSaver;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.LayoutOptions;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PageSurface;
import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlExporter;
import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlFragmentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlWriterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html2.XhtmlDocumentWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.AbstractRenderListener;

import java.util.LinkedList;
import java.util.List;

public class DocumentBuilder2 {
    public static AbstractRenderListener createDocument(HtmlWriterOptions options, String baseHrefUrl,
                                                        ResourceSaver resourceSaver) {
        // Uses an empty page id and no page surface.
        return createDocument(options, baseHrefUrl, StringUtil.Empty, new FileResourceSaver(baseHrefUrl), null);
    } 
    
    public static AbstractRenderListener createDocument(HtmlWriterOptions options, String baseHrefUrl, String pageId,
                                                        ResourceSaver resourceSaver) {
        return createDocument(options, baseHrefUrl, pageId, resourceSaver, null);
    }
    
    public static AbstractRenderListener createDocument(HtmlWriterOptions options, String baseHrefUrl, String pageId,
                                                        ResourceSaver resourceSaver,
                                                        PageSurface resourceSource) {
        return createDocument(options, baseHrefUrl, pageId, resourceSaver, resourceSource, false);
    }
    public static AbstractRenderListener createDocument(HtmlWriterOptions options, String baseHrefUrl, String pageId,
                                                        ResourceSaver resourceSaver, PageSurface pageSurface, boolean forceVisibleText) {
        // Runs before the writer is built, so the writer receives options whose style state is
        // already switched off.
        prepareDocument(options);
        // 0 builds a full XHTML document writer and 1 a fragment writer. Any other value throws;
        // for 2 the message reads "Document type '2' is not supported."
        switch (options.getImageQuality()) {
            case 0:
                return new XhtmlDocumentWriter(options, baseHrefUrl, pageId, resourceSaver, pageSurface, forceVisibleText);

            case 1:
                return new HtmlFragmentWriter(options, baseHrefUrl, pageId, resourceSaver, pageSurface, forceVisibleText);
            default:
                throw new NotSupportedException2(StringUtil.format("Document type \'{0}\' is not supported.",
                        new Object[]{Integer.valueOf(options.getImageQuality())}));

        }

    }

    private static void prepareDocument(HtmlWriterOptions options) {
        // Acts only when styles are not inlined and a style state exists. Otherwise the options
        // are left untouched.
        if (!options.getInlineStyles() && options.getStyleState() != null) {
            options.getStyleState().setEnabled(false);
        }

    }

    public static void renderList(String baseHrefUrl, List<Page2> pages, ResourceSaver resourceSaver) {
        renderList(baseHrefUrl, pages, resourceSaver, null);
    }

    public static void renderList(String baseHrefUrl, List<Page2> pages, ResourceSaver resourceSaver, PageSurface pageSurface) {
        HtmlExporter exporter = new HtmlExporter(baseHrefUrl, StringUtil.Empty, resourceSaver, pageSurface);
        try {
            DocumentSaver saver = new DocumentSaver();
            // The pages are copied into a LinkedList before saving, so the caller's list object is
            // not the one handed to the saver.
            saver.saveDocumentToStream(new LinkedList(pages), exporter);
        } finally {
            if (exporter != null)
                exporter.dispose();
        }
    }

    public static void render(String baseHrefUrl, HtmlWriterOptions options, List<Page2> pages, ResourceSaver resourceSaver) {
        render(baseHrefUrl, options, pages, resourceSaver, null);
    }

    public static void render(String baseHrefUrl, HtmlWriterOptions options, List<Page2> pages, ResourceSaver resourceSaver, PageSurface pageSurface) {
        AbstractRenderListener listener = createDocument(options, baseHrefUrl, StringUtil.Empty, resourceSaver, pageSurface);
        try {
            DocumentSaver saver = new DocumentSaver();
            LayoutOptions layoutOptions = new LayoutOptions();
            // Direction is 0 when breaks are preserved and 1 otherwise.
            layoutOptions.setDirection(options.getPreserveBreaks() ? 0 : 1);
            layoutOptions.setStrikethrough(true);
            // The base URL becomes the label only when the page width is not 8 and no class names
            // are set. Otherwise the label is null.
            layoutOptions.setLabel((options.getPageWidth() != 8 && (options.getClassNames() == null || options.getClassNames().size() <= 0))
                    ? options.getBaseUrl() : null);
            layoutOptions.setLevel(1);
            layoutOptions.setPadding(options.getScale());
            layoutOptions.setFlattened(options.getSplitPages());
            layoutOptions.setHasBorder(options.getHasFooter());
            layoutOptions.setRotated(options.getSkipEmptyRuns());
            layoutOptions.setHidden(options.getHasTitle());
            layoutOptions.setClipped(options.getCloseTags());
            layoutOptions.setDirty(options.getStrictMode());
            // Kerning is on only when neither preserveBreaks nor strictMode is set.
            layoutOptions.setKerning(!options.getPreserveBreaks() && !options.getStrictMode());
            layoutOptions.setEnabled(options.getPageBreakPending());
            // Font runs are copied only when the new LayoutOptions has no runs per page and the
            // writer options have at least one.
            if ((layoutOptions.getRunsByPage() == null || layoutOptions.getRunsByPage().size() == 0) && options.getFontRuns() != null && options.getFontRuns().size() > 0) {
                layoutOptions.setRunsByPage(options.getFontRuns());
            }
            saver.saveDocument(pages, listener, layoutOptions);
        } finally {
            if (listener != null) {
                listener.dispose();
            }

        }

    }
}
