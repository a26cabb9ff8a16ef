/*
 * Abstract base for chart elements placed within a slide. It keeps the owning SlideContext and the
 * common attributes given at construction, both fixed for the object's lifetime, while subclasses
 * supply layout, measuring and rendering at a given point.
 */
package com.belvovio.editor.internal.presentation;

abstract class ChartElement2 {
    private final SlideContext parent;
    private final com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement settings;

    protected ChartElement2(SlideContext parent, com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement settings) {
        this.parent = parent;
        this.settings = settings;
    }

    public final SlideContext getParent() {
        return parent;
    }

    public abstract void applyLayout();

    public abstract float measure();

    public abstract void render(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 point);

    public final com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement getSettings() {
        return settings;
    }
}
