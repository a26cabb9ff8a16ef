/*
 * Builds four path blocks from the context's width and height: a full-bounds rectangle and a small
 * triangle near the center, each repeated in blocks opened with different mode arguments. No
 * adjustments are defined, so the result depends only on the size.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BracketPairShape extends ShapeGeometry
{
    public BracketPairShape(final ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        // a1 comes from MathHelper.hypot of height and width with the factors 3 and 8. a2/a3 and
        // a4/a5 apply a1 in both directions around height/2 and width/2.
        final double a1 = scale(MathHelper.hypot(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), 3.0f, 8.0f);
        final double a2 = offset(this.getContext().getSize().getHeight() / 2.0f, 0.0f, a1);
        final double a3 = offset(this.getContext().getSize().getHeight() / 2.0f, a1, 0.0f);
        final double a4 = offset(this.getContext().getSize().getWidth() / 2.0f, 0.0f, a1);
        final double a5 = offset(this.getContext().getSize().getWidth() / 2.0f, a1, 0.0f);
        final GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, false);
        path.moveTo(0.0f, 0.0f);
        path.lineTo(this.getContext().getSize().getWidth(), 0.0f);
        path.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        path.lineTo(0.0f, this.getContext().getSize().getHeight());
        path.close();
        // The triangle is appended to the first block after the rectangle has closed, so that
        // block holds two closed figures.
        path.moveTo(a5, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a4, a2);
        path.lineTo(a4, a3);
        path.close();
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 1, false, false);
        path.moveTo(a5, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a4, a2);
        path.lineTo(a4, a3);
        path.close();
        // This is the same triangle as above, but its last two vertices are visited in reverse
        // order.
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(a5, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a4, a3);
        path.lineTo(a4, a2);
        path.close();
        // The last block repeats the bounding rectangle, and the text rectangle also spans the
        // full bounds.
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(0.0f, 0.0f);
        path.lineTo(this.getContext().getSize().getWidth(), 0.0f);
        path.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        path.lineTo(0.0f, this.getContext().getSize().getHeight());
        path.close();
        path.setTextRect(new Rectangle2(0.0f, 0.0f, this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(final AdjustValueWriter list)
    {
    }
}
