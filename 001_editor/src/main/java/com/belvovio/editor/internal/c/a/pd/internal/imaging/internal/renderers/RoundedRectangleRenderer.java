/*
 * Draws a rounded rectangle centred on the spec's left/top point. Right and bottom give its size,
 * width gives the corner radius, and height gives a rotation angle about that centre.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AngleMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Bounds;

public class RoundedRectangleRenderer extends ElementVisitor<Bounds> {
    public RoundedRectangleRenderer(Bounds spec) {
        super(spec);
    }

    @Override
    public void visit(PageContent content) {
        // Example: left 50, top 40, right 20 and bottom 10 give a rectangle at (40, 35) sized 20
        // by 10.
        RectangleF2 bounds = new RectangleF2(this.spec.getLeft() - this.spec.getRight() / 2.0F, this.spec.getTop() - this.spec.getBottom() / 2.0F, this.spec.getRight(), this.spec.getBottom());
        // A non-positive width gives no rounding.
        SizeF2 radius = this.spec.getWidth() > 0.0F ? new SizeF2(this.spec.getWidth(), this.spec.getWidth()) : SizeF2.getEmpty();
        content.renderLayer(bounds);
        // A zero angle skips the matrix; otherwise the rotation wraps the draw in an
        // addElement/applyStyles pair.
        if (this.spec.getHeight() == 0.0F) {
            content.addRoundedRectangle(bounds, radius);
        } else {
            Matrix2 matrix = new Matrix2();
            matrix.rotate((float) AngleMath.toRadians(this.spec.getHeight()), new FloatPoint(this.spec.getLeft(), this.spec.getTop()), 1);
            content.addElement(matrix);
            content.addRoundedRectangle(bounds, radius);
            content.applyStyles();
        }
    }
}
