/*
 * Converts a list of pages into layout nodes and writes the recognized layout to a render
 * listener. saveDocument makes two passes. The first converts each page through convertPage and
 * walks it with a ResourceCollector. The second feeds each stored node to a PageRecognizer and
 * reports progress to the handlers after every page. Options travel through the shared
 * EditorContext, which the collector also reads, so they are set before any page is visited and
 * the context is reset when saving ends or close is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.c.a.pd.internal.layout.PageRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pageexport.ApsFileTask;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.RenderScope;

import java.util.Iterator;
import java.util.List;

public class DocumentSaver
{
    /**
     * Assigned while handlers is built; it calls every registered handler in order, so
     * reportProgress reaches all of them through this one field.
     */
    private DeferredAction callback;

    public final ItemList<DeferredAction> handlers = new ItemList<DeferredAction>() {
        {
            DocumentSaver.this.callback = new DeferredAction() {
                @Override
                public void execute(Object sender, Fragment args) {
                    for (Iterator it = items.iterator(); it.hasNext();)
                    {
                        DeferredAction handler = (DeferredAction) it.next();
                        handler.execute(sender, args);
                    }
                }
            };
        }
    };

    public DocumentSaver() {
    }

    public DocumentSaver(LayoutOptions options) {
        EditorContext.current().setOptions(options);
    }

    public void setLimit(long value) {
        EditorContext.setLimit(value);
    }

    /**
     * Retries only when the options carry a style, which is cast to an ExceptionHandler that
     * supplies a replacement page. The count drops by one per retry, and retrying continues while
     * it is zero or more. A start of 5 therefore allows up to six retries, seven attempts in all,
     * before the error is wrapped in a RuntimeException.
     */
    public static LayoutNode convertPage(Page2 page, int pageNumber, LayoutOptions options, int maxAttempts, boolean simple) {
        try {
            ApsPageConverter converter = new ApsPageConverter();
            converter.setPassThrough(simple);
            converter.options = options;
            // Without a style there is no handler to retry through, so the converter is told to
            // handle failures itself.
            converter.retryOnFailure = options.getStyle() == null;
            LayoutNode node = converter.convertPage(page);
            return node;
        }
        catch (Throwable e) {
            // let the handler supply a replacement page and retry while attempts remain
            if (maxAttempts >= 0 && options.getStyle() != null) {
                if (e instanceof OutOfMemoryException2 || e instanceof ArgumentException2) {
                    return convertPage((Page2) ((ExceptionHandler) options.getStyle()).handle(pageNumber, (OutOfMemoryException2) e), pageNumber, options, --maxAttempts, simple);
                }
            }

            throw new RuntimeException(e);
        }

    }

    public void saveDocument(List<Page2> ps, RenderListener listener, LayoutOptions options) {
        try {
            Dictionary2 pages = new Dictionary2();
            // Set before the first visit because ResourceCollector reads these options from the
            // context while walking each page.
            EditorContext.current().setOptions(options);
            PageRecognizer recog = new PageRecognizer(options);

            try {
                // Page numbers are 1-based; the same index is the dictionary key and is counted
                // again in the second pass to fetch each node.
                int i = 0;
                ResourceCollector collector = new ResourceCollector();
                for (Page2 p : ps) {
                    ++i;
                    LayoutNode node = convertPage(p, i, options, 5, false);
                    pages.addItem(i, node);
                    p.accept(collector);
                }

                recog.getCache().setPageCount(ps.size());
                // Per-page runs from the options take precedence over the references the collector
                // gathered.
                if (options.getRunsByPage() != null) {
                    listener.setTextBoxes(options.getRunsByPage());
                } else {
                    listener.setTextBoxes(collector.getImagesByPage());
                }

                listener.setGlyphBounds(collector.getObjectsByPage());
                i = 0;

                // The update clause runs after each body, once i has been incremented, so three
                // pages report 1 of 3, 2 of 3 and 3 of 3.
                for (Iterator it = ps.iterator(); it.hasNext(); reportProgress(i, ps.size())) {
                    Page2 p = (Page2) it.next();
                    ++i;
                    LayoutNode node = (LayoutNode) pages.get_Item(i);
                    recog.recognize(node, p.getPageBox().getMediaBox());
                }

                if (recog.getLayoutCache() == null) {
                    throw new InvalidOperationException2("Please call the Open method prior to saving the document.");
                }

                if (listener != null) {
                    recog.getLayoutCache().writeDocument(listener);
                }
            }
            finally {
                if (recog != null) {
                    recog.dispose();
                }

            }

        }
        finally {
            // Runs even if conversion throws, so a failed save does not leave its options in the
            // shared context.
            EditorContext.current().reset();
        }

    }


    /**
     * Uses fresh default options rather than any the caller set, and writes the pages straight out
     * without conversion or recognition.
     */
    public void saveDocumentToStream(List<Page2> ps, OutputTarget stream) {
        EditorContext.current().setOptions(new LayoutOptions());
        (new DocumentWriter(new LineBuilder(stream))).write(ps);
    }

    public void saveDocumentToPath(String path, RenderListener listener, LayoutOptions options) {
        // strips "src\" and collapses triple backslashes before reading
        List<Page2> ps = ApsFileTask.readAll(StringUtil.replace(StringUtil.replace(path, "src\\", StringUtil.EMPTY), "\\\\\\", "\\\\"));
        saveDocument(ps, listener, options);
    }

    private void reportProgress(int i, int count) {
        if (callback != null) {
            callback.execute(this, new Fragment(i, count));
        }

    }

    /**
     * Works with whatever options the current context holds, such as those given to the
     * constructor, and passes -1 as the page number to any retry handler.
     */
    public void saveSinglePage(Page2 page, RenderListener listener) {
        ResourceCollector collector = new ResourceCollector();
        page.accept(collector);
        LayoutNode node = convertPage(page, -1, EditorContext.current().getOptions(), 5, false);
        PageRecognizer recog = new PageRecognizer(EditorContext.current().getOptions());

        try {
            if (EditorContext.current().getOptions().getRunsByPage() == null) {
                listener.setTextBoxes(collector.getImagesByPage());
            }

            listener.setGlyphBounds(collector.getObjectsByPage());
            recog.recognize(node, page.getPageBox().getMediaBox());
            if (listener != null) {
                recog.getLayoutCache().writePage(listener);
            }
        }
        finally {
            if (recog != null) {
                recog.dispose();
            }

        }

        // The page is released only after its layout has been written, since recognition still
        // reads its media box.
        if (EditorContext.current().getOptions().isReadOnly()) {
            page.release();
        }

    }

    /**
     * Replaces each page in place with the first child of its rendered wrapper; the new scope made
     * for each page is disposed even when rendering fails.
     */
    public static void normalizePages(List<Page2> ps) {
        for (int i = 0; i < ps.size(); ++i) {
            RenderScope scope = new RenderScope();

            try {
                ps.set(i, TypeHelper.cast(scope.render(new Element2(ps.get(i))).getChild(0), Page2.class));
            }
            finally {
                if (scope != null) {
                    scope.dispose();
                }

            }
        }

    }

    public void close() {
        EditorContext.current().reset();
    }
}
