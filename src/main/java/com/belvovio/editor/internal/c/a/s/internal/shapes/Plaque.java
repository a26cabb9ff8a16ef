/*
 * Builds a plaque outline whose top edge is inset at both ends by an amount driven by the adj
 * adjust value, sets an inset text rectangle, and computes an enlarged size for given dimensions;
 * adj defaults to 25000.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class Plaque extends ShapeGeometry
{
    public Plaque(ShapeContext sc)
    {
        super(sc);
    }

    @Override
    public GeometryPath buildPath()
    {
        // The adj limit depends on the width relative to the shorter side, and adj is limited by
        // it before any geometry is derived.
        double maxAdj = this.scale(50000.0D, this.getContext().getSize().getWidth(), MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()));
        double adj = this.clamp(0.0D, this.adjustValues().getAdjustment("adj"), maxAdj);

        double a2 = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), adj, 200000.0D);
        double a = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), adj, 100000.0D);
        double x1 = this.offset(this.getContext().getSize().getWidth(), 0.0D, a);
        this.offset(this.getContext().getSize().getWidth(), 0.0D, a2);

        // Text insets x and y scale a third of the width and height by adj relative to its limit.
        double x = this.scale(this.getContext().getSize().getWidth() / 3.0D, adj, maxAdj);
        double y = this.scale(this.getContext().getSize().getHeight() / 3.0D, adj, maxAdj);
        double x3 = this.offset(this.getContext().getSize().getWidth(), 0.0D, x);

        // Define the outline
        GeometryPath p = new GeometryPath(this.getContext());
        // The outline runs from bottom-left up to (a, 0), along the top to x1, then down to
        // bottom-right.
        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);

        p.moveTo(0.0D, this.getContext().getSize().getHeight());
        p.lineTo(a, 0.0D);
        p.lineTo(x1, 0.0D);
        p.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        p.close();

        // Define the area that should be used as the inside area of this shape
        p.setTextRect(new Rectangle2(x, y, x3, this.getContext().getSize().getHeight()));
        return p;
    }

    @Override
    public DoubleSize computeSize(float w, float h)
    {
        // Works from the passed w and h rather than the context size, takes the larger side for
        // the limit, and grows the width by dx on each side and the height by dy once.
        double maxAdj = this.scale(50000.0D, w, MathHelper.max(h, w));
        double adj = this.clamp(0.0D, this.adjustValues().getAdjustment("adj"), maxAdj);
        double dx = this.scale(w / 3.0F, adj, maxAdj);
        double dy = this.scale(h / 3.0F, adj, maxAdj);

        return new DoubleSize(w + dx * 2, h + dy);
    }

    @Override
    protected void initDefaults(AdjustValueWriter list)
    {
        list.addAdjustValue("adj", 25000.0D);
    }
}
