/*
 * Lays out a document read from a stream into a list of page content by running a render session
 * configured from RenderOptions. The thread's ResourceCache is acquired for the call. A fresh
 * session is configured, given markup and SVG handlers and rendered into a memory stream. The
 * handler it yields is then fed by an XML dispatcher parsing the document. The finally block
 * releases the cache and session even when a step throws.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.markup.MarkupHandler;
import com.belvovio.editor.internal.c.a.s.internal.markup.SvgNamespace;
import com.belvovio.editor.internal.c.a.s.internal.renderer.RenderConfig;
import com.belvovio.editor.internal.c.a.s.internal.renderer.RenderResult;
import com.belvovio.editor.internal.c.a.s.internal.renderer.RenderSession;
import com.belvovio.editor.internal.xml.XmlReaderDispatcher;

public class LayoutRunner {
    /**
     * Lays out with no document path; null is passed on to the parser.
     */
    public static List<PageContent> layout(SeekableStream document, RenderOptions options) {
        return layoutNamed(document, options, null);
    }

    private static List<PageContent> layoutNamed(SeekableStream document, RenderOptions options, String path) {
        // One-element array used as an out parameter: acquireInstance reports through it whether
        // the thread already had a cache.
        boolean[] existing = new boolean[1];
        ResourceCache.acquireInstance(existing);
        boolean exists = existing[0];
        RenderSession session = null;

        try {
            session = RenderSession.create();
            RenderConfig config = session.getConfig();
            config.results = new List<>();
            config.setEnabled(options.isEnabled());
            config.fonts = options.getFonts();
            config.setIncludeHidden(options.isIncludeHidden());
            config.setDpi(options.getDpi());
            // The options' dpi is used both as the configuration's dpi and as its resolution.
            config.setResolution(options.getDpi());
            config.setTitle(options.getTitle());
            config.setResources(options.getResources());
            session.register(new MarkupHandler());
            session.register(new SvgNamespace());
            session.setLayout(options.getLayout());
            // Rendering only sets up a handler; the document is read afterwards, when the
            // dispatcher parses it into that handler.
            RenderResult result = session.render("application/X-fop-ex-aps", config, new MemoryStream2());
            XmlReaderDispatcher dispatcher = new XmlReaderDispatcher();
            dispatcher.setHandler(result.getHandler());
            dispatcher.parseStream(document, path);
            // Returns the list placed in config.results before rendering, cast through
            // TypeHelper.asType.
            return TypeHelper.asType(config.results, List.class);
        } finally {
            // Only dispose the thread's cache if this call created it
            if (!exists) {
                ResourceCache.getInstance().dispose();
            }

            // session stays null if RenderSession.create throws, and this check covers that case.
            if (session != null) {
                session.dispose();
            }

        }
    }
}
