/*
 * Describes a preset geometry with a single adjustment, "adj", which places the segments of the
 * text path. createCopy and cloneT duplicate the shape by carrying over only that adjustment.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class ArcShape3 extends ShapeGeometryBase2
{
    @Override
    public int getPresetType()
    {
        // Returns a fixed value that is the same for every instance, whatever the size or
        // adjustments.
        return 35;
    }

    @Override
    public ShapeGeometryBase createCopy()
    {
        final ArcShape3 shape = new ArcShape3();
        // Only "adj" is transferred because it is the one value registered in defineAdjustments.
        shape.adjustValues().setAdjustment("adj", this.adjustValues().getAdjustment("adj"));
        return shape;
    }

    @Override
    public GeometryPath2 createTextPath()
    {
        // The stored "adj" passes through clamp with bounds 0 and 49999 before use, so an
        // out-of-range adjustment is limited here rather than when it is set.
        final double a1 = clamp(0.0f, this.adjustValues().getAdjustment("adj"), 49999.0f);
        final double a2 = scale(a1, this.getContext().getSize().getWidth(), 100000.0f);
        final double a3 = offset(0.0f, a2, 0.0f);
        final double a4 = offset(this.getContext().getSize().getWidth(), 0.0f, a2);
        final GeometryPath2 path = new GeometryPath2(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        // The path has two segments. The first uses y = 0 with x taken from a3 and a4, and the
        // second uses the left and right ends of the bottom edge.
        path.beginSegment();
        path.lineTo(a3, 0.0f);
        path.moveTo(a4, 0.0f);
        path.beginSegment();
        path.lineTo(0.0f, this.getContext().getSize().getHeight());
        path.moveTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        return path;
    }

    @Override
    protected void defineAdjustments(final PresetShapeGeometry.AdjustmentList list)
    {
        list.addAdjustValue("adj", 33333f);
    }

    @Override
    public Object cloneT()
    {
        return this.createCopy();
    }
}
