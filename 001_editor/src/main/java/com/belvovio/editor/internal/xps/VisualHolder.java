package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

import java.util.Iterator;

/**
 * XPS element that acts like a temporal place holder for a specific visual.
 */
public final class VisualHolder extends XpsElement {
    /**
     * The visual.
     */
    private PropertyValue<XpsVisual> visual;

    /**
     * Initializes a new instance of the {@link VisualHolder}
     * class.
     * 
     * @param visual The visual.
     * @param context The context associated to the element.
     */
    VisualHolder(XpsVisual visual, PackageContext context) {
        this(context);
        setVisual(visual);
    }

    /**
     * Initializes a new instance of the {@link VisualHolder}
     * class.
     * 
     * @param context The context associated to the element.
     */
    VisualHolder(PackageContext context) {
        super(context);
    }

    /**
     * Initializes a new instance of the {@link VisualHolder}
     * class.
     * 
     * @param element The element markup data.
     * @param context The context associated to the element.
     */
    VisualHolder(XmlElement element, PackageContext context) {
        super(context);
        this.readAttributes(element);
    }

    @Override
    void readAttributes(XmlElement element) {
        VisualCollection visuals = new VisualCollection(context);
        new VisualParser().parse(visuals, element.getChildNodes());
        // Only the first parsed visual is kept; any other children are ignored.
        setVisual(visuals.get(0));
    }

    /**
     * Returns the {@link #visual} value.
     * 
     * @return The {@link #visual} value.
     */
    XpsVisual getVisual() {
        return context.MarkupRule.getValue(visual);
    }

    /**
     * Sets the {@link #visual} value.
     * 
     * @param value The {@link #visual} value.
     */
    void setVisual(XpsVisual value) {
        PropertyValue[] local_visual = new PropertyValue[] { this.visual };
        // The property name is empty, unlike the named properties on the brushes.
        context.MarkupRule.setValue(this, local_visual, "", value);
        this.visual = local_visual[0];
    }

    @Override
    void enableAnimation() {
        setAnimated(true);
    }

    @Override
    void setAnimated(boolean value) {
        // Needs a visual; a holder without one throws here.
        getVisual().setAnimated(value);
    }

    @Override
    void render(XpsRenderer renderer, int options) {
        // Rendering always goes through renderContentWith with progressive set to true.
        renderContentWith(renderer, options, true);
    }

    @Override
    void renderWith(XpsRenderer renderer, int options, boolean progressive) {
        Iterator iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            ((XpsElement) iterator.next()).renderContentWith(renderer, options, progressive);
        }
    }

    @Override
    XpsElement copy(boolean deep, PackageContext context) {
        ensureNotDisposed();
        // A deep copy copies the visual into the target context. A shallow copy shares the same
        // instance, which dispose would release for both.
        return new VisualHolder(deep
            ? (XpsVisual)getVisual().copyWith(true, context, null, -1)
            : getVisual(), context);
    }
    /**
     * The constructor used by copy already sets the visual, so there is nothing more to copy.
     */
    @Override
    void copyFrom(XpsElement source) { }

    @Override
    void accept(XpsVisitor visitor) {
        // Visiting the holder visits only its visual; the holder itself is not passed to the
        // visitor.
        getVisual().accept(visitor);
    }

    @Override
    void dispose() {
        getVisual().dispose();
        super.dispose();
    }
}
