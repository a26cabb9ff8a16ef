/*
 * Holds the rendering options and the HTML document that an SVG render run works from, and hands
 * out SvgRenderer instances bound to itself. Instances come only from create. dispose drops both
 * references through clear and then asks the garbage collector helper to skip finalization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

public class RenderSession implements Disposable {
    private RenderingOptions options;
    private HtmlDocument document;

    private RenderSession(RenderingOptions options, HtmlDocument document) {
        this.setOptions(options);
        this.setDocument(document);
    }

    public static RenderSession create(RenderingOptions options, HtmlDocument document) {
        return new RenderSession(options, document);
    }

    public RenderingOptions getOptions() {
        return this.options;
    }

    private void setOptions(RenderingOptions value) {
        this.options = value;
    }

    public HtmlDocument getDocument() {
        return this.document;
    }

    private void setDocument(HtmlDocument value) {
        this.document = value;
    }

    /**
     * Each call makes a fresh renderer that keeps this session and reads its options while it
     * renders, so the session must not be disposed while that renderer is in use.
     */
    public SvgRenderer createRenderer() {
        return new SvgRenderer(this);
    }

    @Override
    public void dispose() {
        clear(true);
        GarbageCollector.suppressFinalize(this);
    }

    protected void clear(boolean disposing) {
        if (this.getOptions() != null) {
            this.setOptions(null);
        }

        if (this.getDocument() != null) {
            this.setDocument(null);
        }
    }
}
