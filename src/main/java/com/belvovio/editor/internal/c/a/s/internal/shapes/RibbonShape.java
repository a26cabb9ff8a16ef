/*
 * Builds a multi-block path from the context's width and height only, since no adjustments are
 * defined. The blocks are a bounding rectangle, an eleven-point outline near the center, pieces of
 * that outline split into separate blocks, open strokes, and the bounding rectangle again. Every
 * coordinate derives from two diagonal-based values, a1 and a6, placed around the center lines.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class RibbonShape extends ShapeGeometry
{
    public RibbonShape(final ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        // a1 uses the same call as in BracketPairShape: MathHelper.hypot of height and width with
        // 3 and 8. a2/a3 and a4/a5 are offsets of a1 around height/2 and width/2.
        final double a1 = scale(MathHelper.hypot(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), 3.0f, 8.0f);
        final double a2 = offset(this.getContext().getSize().getHeight() / 2.0f, 0.0f, a1);
        final double a3 = offset(this.getContext().getSize().getHeight() / 2.0f, a1, 0.0f);
        final double a4 = offset(this.getContext().getSize().getWidth() / 2.0f, 0.0f, a1);
        final double a5 = offset(this.getContext().getSize().getWidth() / 2.0f, a1, 0.0f);
        // a6 uses the factors 3 and 4 on the same diagonal. a7 through a16 pass a6 to scale with
        // the pairs 1/16, 1/8, 3/16, 5/16, 7/16, 9/16, 11/16, 3/4, 13/16 and 7/8.
        final double a6 = scale(MathHelper.hypot(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), 3.0f, 4.0f);
        final double a7 = scale(a6, 1.0f, 16.0f);
        final double a8 = scale(a6, 1.0f, 8.0f);
        final double a9 = scale(a6, 3.0f, 16.0f);
        final double a10 = scale(a6, 5.0f, 16.0f);
        final double a11 = scale(a6, 7.0f, 16.0f);
        final double a12 = scale(a6, 9.0f, 16.0f);
        final double a13 = scale(a6, 11.0f, 16.0f);
        final double a14 = scale(a6, 3.0f, 4.0f);
        final double a15 = scale(a6, 13.0f, 16.0f);
        final double a16 = scale(a6, 7.0f, 8.0f);
        // The vertical positions a17–a20 build on a2 and the horizontal positions a21–a26 build on
        // a4, so all of them move together when the size changes.
        final double a17 = offset(a2, a7, 0.0f);
        final double a18 = offset(a2, a9, 0.0f);
        final double a19 = offset(a2, a10, 0.0f);
        final double a20 = offset(a2, a14, 0.0f);
        final double a21 = offset(a4, a8, 0.0f);
        final double a22 = offset(a4, a11, 0.0f);
        final double a23 = offset(a4, a12, 0.0f);
        final double a24 = offset(a4, a13, 0.0f);
        final double a25 = offset(a4, a15, 0.0f);
        final double a26 = offset(a4, a16, 0.0f);
        final GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, false);
        path.moveTo(0.0f, 0.0f);
        path.lineTo(this.getContext().getSize().getWidth(), 0.0f);
        path.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        path.lineTo(0.0f, this.getContext().getSize().getHeight());
        path.close();
        // Eleven-point outline: it starts at (width/2, a2), runs along height/2 to a21, drops to
        // a3, crosses to a26, returns to height/2, goes out to a5, then passes the a25/a24 points
        // to (a24, a18) and closes.
        path.moveTo(this.getContext().getSize().getWidth() / 2.0f, a2);
        path.lineTo(a4, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a21, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a21, a3);
        path.lineTo(a26, a3);
        path.lineTo(a26, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a5, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a25, a19);
        path.lineTo(a25, a17);
        path.lineTo(a24, a17);
        path.lineTo(a24, a18);
        path.close();
        // Repeats two parts of the outline: the four-point a24/a25 piece, and the eight-point band
        // from a21 to a26 with its inner step at a22–a23 reaching a20.
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 2, false, false);
        path.moveTo(a25, a19);
        path.lineTo(a25, a17);
        path.lineTo(a24, a17);
        path.lineTo(a24, a18);
        path.close();
        path.moveTo(a21, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a21, a3);
        path.lineTo(a22, a3);
        path.lineTo(a22, a20);
        path.lineTo(a23, a20);
        path.lineTo(a23, a3);
        path.lineTo(a26, a3);
        path.lineTo(a26, this.getContext().getSize().getHeight() / 2.0f);
        path.close();
        // Holds the triangle formed by the start point and the points at a4 and a5 on height/2,
        // plus the rectangle spanning a22–a23 by a20–a3.
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 1, false, false);
        path.moveTo(this.getContext().getSize().getWidth() / 2.0f, a2);
        path.lineTo(a4, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a5, this.getContext().getSize().getHeight() / 2.0f);
        path.close();
        path.moveTo(a22, a20);
        path.lineTo(a23, a20);
        path.lineTo(a23, a3);
        path.lineTo(a22, a3);
        path.close();
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        // Visits the same eleven outline points as the first block, in reverse order from the
        // start point.
        path.moveTo(this.getContext().getSize().getWidth() / 2.0f, a2);
        path.lineTo(a24, a18);
        path.lineTo(a24, a17);
        path.lineTo(a25, a17);
        path.lineTo(a25, a19);
        path.lineTo(a5, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a26, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a26, a3);
        path.lineTo(a21, a3);
        path.lineTo(a21, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a4, this.getContext().getSize().getHeight() / 2.0f);
        path.close();
        // These strokes are left unclosed: a diagonal from (a24, a18) to (a25, a19), a line at
        // height/2 from a26 to a21, and a three-sided run through a22, a20, a23 from a3.
        path.moveTo(a24, a18);
        path.lineTo(a25, a19);
        path.moveTo(a26, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a21, this.getContext().getSize().getHeight() / 2.0f);
        path.moveTo(a22, a3);
        path.lineTo(a22, a20);
        path.lineTo(a23, a20);
        path.lineTo(a23, a3);
        // The final block repeats the bounding rectangle, and the text rectangle uses the full
        // bounds.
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
