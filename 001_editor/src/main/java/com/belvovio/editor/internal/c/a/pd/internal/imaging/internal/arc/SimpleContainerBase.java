package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

/**
 * Composite that carries a brush and lets the visitor decide whether its children are walked:
 * {@link ElementVisitor#shouldVisit} true walks them, false hands the container to
 * {@link ElementVisitor#visitSkipped} instead. A hidden container is skipped silently.
 */
public abstract class SimpleContainerBase extends CompositeElement {
    private Object brush;

    public Object getBrush() {
        return this.brush;
    }

    public void setBrush(Object value) {
        this.brush = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        if (!isVisible()) {
            return;
        }
        if (visitor.shouldVisit(this)) {
            super.accept(visitor);
        } else {
            visitor.visitSkipped(this);
        }
    }
}
