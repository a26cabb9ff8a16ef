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
        // a1 comes from the diagonal rather than from one side, so the inner triangle follows both
        // width and height. The shape has no adjustments.
        final double a1 = scale(MathHelper.hypot(this.getShape().getSettings().getHeight(), this.getShape().getSettings().getWidth()), 3.0f, 8.0f);
        final double a2 = offset(this.getShape().getSettings().getHeight() / 2.0f, 0.0f, a1);
        final double a3 = offset(this.getShape().getSettings().getHeight() / 2.0f, a1, 0.0f);
        final double a4 = offset(this.getShape().getSettings().getWidth() / 2.0f, 0.0f, a1);
        final double a5 = offset(this.getShape().getSettings().getWidth() / 2.0f, a1, 0.0f);
        final GeometryPath path = new GeometryPath(this.getShape());
        // All four sub-paths share the same bounds. Mode 0 holds the outline and the triangle,
        // mode 1 the triangle alone, and two mode 5 passes with the last flag true follow.
        path.begin(this.getShape().getSettings().getWidth(), this.getShape().getSettings().getHeight(), 0, false, false);
        path.moveTo(0.0f, 0.0f);
        path.lineTo(this.getShape().getSettings().getWidth(), 0.0f);
        path.lineTo(this.getShape().getSettings().getWidth(), this.getShape().getSettings().getHeight());
        path.lineTo(0.0f, this.getShape().getSettings().getHeight());
        path.closePath();
        path.moveTo(a5, this.getShape().getSettings().getHeight() / 2.0f);
        path.lineTo(a4, a2);
        path.lineTo(a4, a3);
        path.closePath();
        path.begin(this.getShape().getSettings().getWidth(), this.getShape().getSettings().getHeight(), 1, false, false);
        path.moveTo(a5, this.getShape().getSettings().getHeight() / 2.0f);
        path.lineTo(a4, a2);
        path.lineTo(a4, a3);
        path.closePath();
        // This triangle lists a3 before a2, the reverse of the two earlier passes.
        path.begin(this.getShape().getSettings().getWidth(), this.getShape().getSettings().getHeight(), 5, false, true);
        path.moveTo(a5, this.getShape().getSettings().getHeight() / 2.0f);
        path.lineTo(a4, a3);
        path.lineTo(a4, a2);
        path.closePath();
        // The last pass repeats the full outline.
        path.begin(this.getShape().getSettings().getWidth(), this.getShape().getSettings().getHeight(), 5, false, true);
        path.moveTo(0.0f, 0.0f);
        path.lineTo(this.getShape().getSettings().getWidth(), 0.0f);
        path.lineTo(this.getShape().getSettings().getWidth(), this.getShape().getSettings().getHeight());
        path.lineTo(0.0f, this.getShape().getSettings().getHeight());
        path.closePath();
        // The rectangle covers the whole bounds.
        path.addRect(new Rectangle2(0.0f, 0.0f, this.getShape().getSettings().getWidth(), this.getShape().getSettings().getHeight()));
        return path;
    }

    @Override
    protected void defineAdjustments(final PresetShapeGeometry.AdjustmentList list)
    {
    }
}
