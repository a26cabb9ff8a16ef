package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * Describes a fill style described by a visual element.
 */
public final class VisualBrush extends TileBrush {
    /**
     * The content holder.
     */
    private PropertyValue<VisualHolder> visualHolder;

    /**
     * Initializes a new instance of the {@link VisualBrush}
     * class.
     * 
     * @param context The context associated to the element.
     * @param visual The visual.
     * @param viewbox The viewbox.
     * @param viewport The viewport.
     * @exception IllegalArgumentException Property Visual undefined: VisualBrush
     */
    VisualBrush(PackageContext context, XpsVisual visual, Rectangle2D viewbox, Rectangle2D viewport) {
        super(context, viewbox, viewport);
        // A null visual throws before any holder is created.
        validateVisual(visual);
        setVisualInternal(visual);
    }

    /**
     * Initializes a new instance of the {@link VisualBrush}
     * class.
     * 
     * @param context The context associated to the element.
     */
    VisualBrush(PackageContext context) {
        super(context);
    }

    /**
     * Initializes a new instance of the {@link VisualBrush}
     * class.
     * 
     * @param element The element markup data.
     * @param context The context associated to the element.
     */
    VisualBrush(XmlElement element, PackageContext context) {
        super(context);
        readAttributes(element);
        checkOpacity();
    }

    @Override
    void readAttributes(XmlElement element) {
        PropertyValue[] local_visualHolder = new PropertyValue[] { visualHolder };
        // readProperty may replace the field from the Visual property; the result is written back
        // just after.
        context.MarkupRule.readProperty(this, element, local_visualHolder, "Visual");
        visualHolder = local_visualHolder[0];
        super.readAttributes(element);
    }

    @Override
    void accept(XpsVisitor visitor) {
        visitor.visit(this);
        this.visitChildren(visitor);
        visitor.endVisit(this);
    }

    @Override
    void visitChildren(XpsVisitor visitor) {
        // The holder must exist. A brush built with the context-only constructor and never given a
        // visual throws here.
        visualHolder.accept(visitor);
        super.visitChildren(visitor);
    }

    private VisualHolder getVisualHolder() {
        return context.MarkupRule.getValue(visualHolder);
    }

    private void setVisualHolder(VisualHolder value) {
        // The check runs before storing, so no holder with a null visual is kept.
        validateVisual(value.getVisual());
        PropertyValue[] local_visualHolder = new PropertyValue[] { visualHolder };
        context.MarkupRule.setValue(this, local_visualHolder, "Visual", value);
        visualHolder = local_visualHolder[0];
    }

    /**
     * Returns the visual.
     * 
     * @return The visual, or {@code null} when no holder is set.
     */
    public XpsVisual getVisual() {
        return getVisualHolder() != null
            ? getVisualHolder().getVisual()
            : null;
    }

    private void setVisualInternal(XpsVisual value) {
        validateVisual(value);
        // The first visual creates a holder. Later ones replace the visual inside the existing
        // holder, so its identity is kept.
        if (getVisualHolder() == null) {
            setVisualHolder(new VisualHolder(value, context));
        } else {
            getVisualHolder().setVisual(value);
        }
    }

    /**
     * Sets the visual.
     * 
     * @param value The visual.
     */
    public void setVisual(XpsVisual value) {
        setVisualInternal(value);
    }

    @Override
    void checkOpacity() {
        // After markup is read, a Visual must be present. A missing holder fails with
        // NullPointerException.
        validateVisual(getVisualHolder().getVisual());
        super.checkOpacity();
    }

    private void validateVisual(XpsVisual value) {
        if (value == null) {
             throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}",
                     new Object[] { "Visual", "VisualBrush" }));
        }
    }

    @Override
    void activate() {
        setActive(true);
    }

    @Override
    void setActive(boolean value) {
        // Needs a holder with a visual.
        getVisualHolder().setAnimated(value);
    }

    @Override
    void renderContent(XpsRenderer renderer, int options) {
        renderContentWith(renderer, options, true);
    }

    @Override
    void renderContentWith(XpsRenderer renderer, int options, boolean progressive) {
        // Bit 4 is cleared before the children render; this test and xor amount to options &= ~4.
        if ((options & 4) == 4) {
            options ^= 4;
        }

        Iterator iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            ((XpsElement) iterator.next()).renderWith(renderer, options, progressive);
        }
    }

    /**
     * Creates a copy of the current {@link VisualBrush}.
     * 
     * @return A new {@link VisualBrush} instance.
     */
    public VisualBrush copyVisualBrush() {
        return (VisualBrush) copy(true, context);
    }

    @Override
    XpsElement copy(boolean deep, PackageContext context) {
        ensureNotDisposed();
        // The empty instance is filled by cloneFrom or assignFrom; copyFrom then copies the tile
        // properties.
        VisualBrush newObject = new VisualBrush(context);
        if (deep) {
            newObject.cloneFrom(this);
        } else {
            newObject.assignFrom(this);
        }
        newObject.copyFrom(this);
        return newObject;
    }

    @Override
    void assignFrom(XpsElement source) {
        // A shallow copy shares the visual instance. A source without a visual throws here.
        this.setVisualInternal(((VisualBrush)source).getVisual());
        super.assignFrom(source);
    }

    @Override
    void cloneFrom(XpsElement source) {
        VisualBrush typedSource = (VisualBrush)source;
        // A deep copy copies the visual into the target context. A source without a visual leaves
        // the holder unset.
        if (typedSource.getVisual() != null) {
            setVisualInternal((XpsVisual)typedSource.getVisual().copyWith(
                true, context, null, -1));
        }

        super.cloneFrom(typedSource);
    }

    @Override
    void dispose() {
        // Disposing the holder also disposes its visual.
        this.visualHolder.dispose();
        super.dispose();
    }
}
