/*
 * Builds a single closed six-point outline sized by the context's width and height. Two
 * adjustments, "adj1" and "adj2", move the inner corner points, and the text rectangle covers the
 * full bounds.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BevelShape4 extends ShapeGeometry
{
    public BevelShape4(final ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        final double a1 = scale(100000.0f, this.getContext().getSize().getWidth(), MathHelper.hypot(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()));
        // adj2 is clamped against a1, an upper bound computed from the width and from
        // MathHelper.hypot of height and width.
        final double a2 = clamp(0.0f, this.adjustValues().getAdjustment("adj2"), a1);
        final double a3 = scale(MathHelper.hypot(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), a2, 100000.0f);
        final double a4 = scale(this.getContext().getSize().getHeight(), a3, this.getContext().getSize().getWidth());
        final double a5 = scale(100000.0f, offset(this.getContext().getSize().getHeight(), 0.0f, a4), MathHelper.hypot(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()));
        // The upper bound a5 for adj1 comes from a4, which is derived from a3 and therefore from
        // adj2. adj2 must be resolved first, and changing it can narrow the range allowed for
        // adj1.
        final double a6 = clamp(0.0f, this.adjustValues().getAdjustment("adj1"), a5);
        final double a7 = scale(MathHelper.hypot(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), a6, 100000.0f);
        final double a8 = scale(a7, this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        final double a9 = offset(this.getContext().getSize().getWidth(), 0.0f, a8);
        final double a10 = scale(a3, this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth());
        final double a11 = offset(this.getContext().getSize().getHeight(), 0.0f, a10);
        final double a12 = scale(a3, 1.0f, 2.0f);
        final double a13 = ratioSum(a11, this.getContext().getSize().getHeight(), 2.0f);
        final double a14 = ratioSum(a9, this.getContext().getSize().getWidth(), 2.0f);
        final double a15 = scale(a7, 1.0f, 2.0f);
        final GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        // Outline order: top-left, top-right, (a9, a7), (a3, a7), (a3, a11), bottom-left, then
        // close back to the origin.
        path.moveTo(0.0f, 0.0f);
        path.lineTo(this.getContext().getSize().getWidth(), 0.0f);
        path.lineTo(a9, a7);
        path.lineTo(a3, a7);
        path.lineTo(a3, a11);
        path.lineTo(0.0f, this.getContext().getSize().getHeight());
        path.close();
        path.setTextRect(new Rectangle2(0.0f, 0.0f, this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(final AdjustValueWriter list)
    {
        // Both adjustments start at 33333 and are looked up under these exact keys in buildPath.
        list.addAdjustValue("adj1", 33333f);
        list.addAdjustValue("adj2", 33333f);
    }
}
