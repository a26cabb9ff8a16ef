/*
 * Converts pages pulled from a page source into HTML output. The constructor builds an HTML page
 * renderer and a document saver whose layout options are derived from the writer options, and run
 * drains the page source, handing each page to the saver together with the renderer. The page
 * source and callback must be set through their setters before run is called, since run uses both
 * without checks. When run ends, normally or by exception, it renders stylesheets, closes the
 * saver and closes the callback. Dispose separately flushes and disposes the renderer.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.DocumentSaver;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.LayoutOptions;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PageSurface;
import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlWriterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Task;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Tray;

import java.util.Map;

/**
 * Embodies the logic required to render a page on page surface and write it into the file.
 */
public class PageRenderTask implements Task<Page2>, Disposable {

    /**
     * Guards dispose so the renderer and saver are released once; repeated calls return early.
     */
    private boolean disposed = false;
    /**
     * The write queue.
     */
    private Tray<Page2> pageSource;
    /**
     * The renderer.
     */
    private final HtmlPageRenderer renderer;

    private final DocumentSaver formatter;

    private Pipe<Page2> callback;

    /**
     * Counts run calls that acquired a slot; it is read without the lock as a fast check and
     * incremented only under the lock.
     */
    private volatile int activeCount = 0;

    private final Object lock = new Object();

    /**
     * Delegates with a page limit of 1 and non-pretty output.
     */
    public PageRenderTask(String outputPath, HtmlWriterOptions options, ResourceSaver resourceSaver, PageSurface surface) {
        this(outputPath, options, resourceSaver, surface, 1);
    }

    /**
     * Delegates with pretty set to false.
     */
    public PageRenderTask(String outputPath, HtmlWriterOptions options, ResourceSaver resourceSaver, PageSurface surface, int pageLimit) {
        this(outputPath, options, resourceSaver, surface, pageLimit, false);
    }

    public PageRenderTask(String outputPath,
                          HtmlWriterOptions options,
                          ResourceSaver resourceSaver,
                          PageSurface surface,
                          int pageLimit,
                          boolean pretty) {

        // When no resource saver is given, resources go through a FileResourceSaver built from
        // outputPath.
        this.renderer = (HtmlPageRenderer) DocumentBuilder2.createDocument(
                options,
                outputPath,
                StringUtil.EMPTY,
                resourceSaver == null ? new FileResourceSaver(outputPath) : resourceSaver,
                surface,
                pretty);

        LayoutOptions layoutOptions = new LayoutOptions();

        // Direction is 0 when breaks are preserved and 1 otherwise.
        layoutOptions.setDirection(options.getPreserveBreaks() ? 0 : 1);
        layoutOptions.setStrikethrough(true);
        // The base URL becomes the label only when page width is not 8 and class names are null or
        // empty; otherwise the label is null.
        layoutOptions.setLabel(options.getPageWidth() != 8 && (options.getClassNames() == null || options.getClassNames().size() <= 0) ? options.getBaseUrl() : null);
        layoutOptions.setLevel(1);
        layoutOptions.setPadding(options.getScale());

        layoutOptions.setFlattened(options.getSplitPages());
        layoutOptions.setHasBorder(options.getHasFooter());
        layoutOptions.setRotated(options.getSkipEmptyRuns());
        layoutOptions.setHidden(options.getHasTitle());
        layoutOptions.setClipped(options.getCloseTags());
        layoutOptions.setKeepLinks(options.getStrictMode());
        layoutOptions.setPageBreakPending(options.getPageBreakPending());
        // Kerning is enabled only when neither preserved breaks nor strict mode is on.
        layoutOptions.setKerning(!(options.getPreserveBreaks() || options.getStrictMode()));
        layoutOptions.setReadOnly(options.getStyleState().isReadOnly());
        layoutOptions.setRunsByPage(options.getFontRuns());

        this.formatter = new DocumentSaver(layoutOptions);

        // The page limit is applied only with inline styles and null or empty character widths. In
        // every other case the renderer is prepared instead, so pageLimit has no effect then.
        if (options.getInlineStyles() && (options.getCharWidths() == null || options.getCharWidths().size() == 0)) {
            renderer.setPageLimit(pageLimit);
        } else {
            renderer.prepare();
        }

        renderer.setFontRuns(options.getFontRuns());
    }

    /**
     * Renders one page on the calling thread, outside the slot accounting used by run.
     */
    public void renderPage(Page2 page) {
        this.formatter.saveSinglePage(page, this.renderer);
    }

    public Tray<Page2> getPageSource() {
        return this.pageSource;
    }

    public void setPageSource(Tray<Page2> value) {
        this.pageSource = value;
    }

    public Pipe<Page2> getCallback() {
        return this.callback;
    }

    public void setCallback(Pipe<Page2> value) {
        this.callback = value;
    }

    /**
     * Always 1; tryAcquireSlot compares the active count against this value.
     */
    public int getMaxConcurrency() {
        return 1;
    }

    public void setTimeout(long timeout) {
        this.formatter.setLimit(timeout);
    }

    /**
     * Pulls entries until the key is -1 or the page is null, saving each page in arrival order. On
     * an exception the callback is failed and the method returns, but the finally block still
     * runs, so the callback is both failed and then closed.
     */
    public void run() {
        // Multiple threads could try to invoke 'run' at the same time.
        if (false == this.tryAcquireSlot()) {
            TraceLog.trace("terminated", this);
            return;
        }

        try {
            TraceLog.trace("started", this);

            for (; ; ) {
                Map.Entry<Integer, Page2> buffer = this.pageSource.nextEntry();
                // -1 marks the end of the page source.
                if (buffer.getKey() == -1) {
                    break;
                }

                if (buffer.getValue() == null) {
                    break;
                }

                this.formatter.saveSinglePage(buffer.getValue(), this.renderer);

                // Logs the entry key, e.g. key 3 gives "converted page 3".
                TraceLog.trace(StringUtil.format("converted page {0}", new Object[]{buffer.getKey()}), this);
            }
        } catch (Exception r) {
            this.callback.fail(r);
            return;
        } finally {
            // Stylesheets are rendered once, after the loop ends, and also after a failure.
            this.renderer.renderStylesheets();
            this.formatter.close();
            this.callback.close();
            TraceLog.trace("terminated", this);
        }
    }

    /**
     * The unlocked read skips the lock when the count is already over the limit. The recheck
     * inside the lock keeps two threads from both passing on a stale value.
     */
    private boolean tryAcquireSlot() {
        if (this.activeCount > this.getMaxConcurrency()) {
            return false;
        } else {
            synchronized (this.lock) {
                if (this.activeCount > this.getMaxConcurrency()) {
                    return false;
                }

                ++this.activeCount;
                return true;
            }
        }
    }

    /**
     * The flag is set only after the renderer is flushed and disposed and the saver is closed, so
     * if one of those steps throws, the flag stays unset and a later call runs them again.
     */
    public void dispose() {
        if (this.disposed) {
            return;
        }

        this.renderer.flush();
        this.renderer.dispose();
        this.formatter.close();
        this.disposed = true;
    }
}
