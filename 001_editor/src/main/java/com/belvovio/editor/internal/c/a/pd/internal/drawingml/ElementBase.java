/*
 * A base element that holds a paint, creating a DefaultDrawable on first access. getEffectivePaint
 * returns that paint directly unless it is an InheritedDrawable. In that case it asks the
 * PaintHolder that findAncestor returns from the parent, which may itself defer further up.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawingml;

import com.belvovio.editor.internal.c.a.pd.internal.layout25.Drawable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ElementBase extends DrawingNode implements PaintHolder {

    private com.belvovio.editor.internal.c.a.pd.internal.layout25.Drawable paint;

    public com.belvovio.editor.internal.c.a.pd.internal.layout25.Drawable getPaint() {
        if (paint == null) {
            paint = new com.belvovio.editor.internal.c.a.pd.internal.fills.DefaultDrawable();
        }
        return paint;
    }

    public void setPaint(com.belvovio.editor.internal.c.a.pd.internal.layout25.Drawable paint) {
        this.paint = paint;
    }

    @Override
    public Drawable getEffectivePaint() {
        if (!(this.getPaint() instanceof com.belvovio.editor.internal.c.a.pd.internal.fills.InheritedDrawable))
            return this.getPaint();

        // an inherited paint is taken from the parent
        PaintHolder container = TypeHelper.findAncestor(this.getParent(), PaintHolder.class);
        if (container != null)
            return container.getEffectivePaint();

        return null;
    }
}
