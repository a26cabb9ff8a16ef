/*
 * Bundles four state objects, each created with the instance and returned by getters with no
 * setters. Callers change their contents rather than replace them; the boolean constructor
 * argument is ignored.
 */
package com.belvovio.editor.internal.opentype;

public class GraphicsState3 {
    GraphicsState3(boolean flag) {
    }

    public final RenderState getPaint() {
        return this.paint;
    }

    public final ExtremaRange getStroke() {
        return this.stroke;
    }

    public final IndexHolder getFont() {
        return this.font;
    }

    final TableEntryData getFormat() {
        return this.format;
    }

    private RenderState paint = new RenderState();
    private ExtremaRange stroke = new ExtremaRange();
    private IndexHolder font = new IndexHolder();
    private TableEntryData format = new TableEntryData();
}
