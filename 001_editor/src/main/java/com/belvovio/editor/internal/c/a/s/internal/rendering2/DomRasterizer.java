/*
 * Builds a Document2 from a render context by running a DomBuilder over the HtmlDocumentLoader
 * given to the constructor. Each render call makes a new builder and keeps it in writer.
 * writeLines and writeLinesCrlf pass each line to that builder's setTokenizerState, so they need
 * render to have run first. The rendering flag is true only while build runs.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering2;

import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.render.Rasterizer;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.DomBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DomRasterizer implements Rasterizer {
    private int count;
    private HtmlDocumentLoader sink;
    private DomBuilder writer;
    private boolean rendering;

    public DomRasterizer(int count, HtmlDocumentLoader sink, String name) {
        this.count = count;
        this.sink = sink;
    }

    @Override
    public final Document2 render(RenderContext2 context) {
        this.rendering = true;
        try {
            this.writer = new DomBuilder(this.sink);
            return this.writer.build(context);
        } finally {
            this.rendering = false;
        }
    }

    public final void writeLines(String... lines) {
        for (String line : lines) {
            this.writer.setTokenizerState(line);
        }
    }

    public final void writeLinesCrlf(String... lines) {
        for (String line : lines) {
            // A single carriage return is appended to each line before it is passed on.
            this.writer.setTokenizerState(StringHelper.concat(new Object[]{line, Character.valueOf('\r')}));
        }
    }
}
