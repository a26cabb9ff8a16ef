/*
 * Carries the state shared during a layout pass: the page, options, Relationships and settings
 * fixed at construction, plus an element, a scale and a frame that callers can replace as they go.
 * Path2 reads the bounds, the options and the current element from it while building its render
 * shape and gradient stops.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout25;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Element;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

public class LayoutContext {
    private com.belvovio.editor.internal.c.a.pd.internal.settings.LayoutSettings settings;
    private com.belvovio.editor.internal.c.a.pd.internal.drawingml.Relationships text;
    private com.belvovio.editor.internal.c.a.pd.internal.parts.Page page;
    private com.belvovio.editor.internal.c.a.pd.internal.settings.LayoutOptions options;
    private Element element;
    private Rectangle2 bounds;
    /**
     * scale reads 0.0 until setScale is called, since the constructor does not set it.
     */
    private double scale;
    private PathObject frame;

    public LayoutContext(com.belvovio.editor.internal.c.a.pd.internal.parts.Page page, com.belvovio.editor.internal.c.a.pd.internal.settings.LayoutOptions options, com.belvovio.editor.internal.c.a.pd.internal.drawingml.Relationships text, com.belvovio.editor.internal.c.a.pd.internal.settings.LayoutSettings settings) {
        // The bounds start as a new Rectangle2 and have no setter, so callers change them only
        // through the object returned by getBounds.
        this.bounds = new Rectangle2();
        this.text = text;
        this.settings = settings;
        this.page = page;
        this.options = options;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.drawingml.Relationships getText() {
        return this.text;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.parts.Page getPage() {
        return this.page;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.settings.LayoutOptions getOptions() {
        return options;
    }

    public Element getElement() {
        return element;
    }

    public void setElement(Element value) {
        this.element = value;
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * Calls intersectWith on the caller's rectangle with this context's bounds as the argument,
     * and returns nothing.
     */
    public void applyBounds(Rectangle2 target) {
        target.intersectWith(this.bounds);
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double value) {
        this.scale = value;
    }

    public PathObject getFrame() {
        return frame;
    }

    public void setFrame(PathObject value) {
        this.frame = value;
    }


    public com.belvovio.editor.internal.c.a.pd.internal.settings.LayoutSettings getSettings() {
        return this.settings;
    }
}
