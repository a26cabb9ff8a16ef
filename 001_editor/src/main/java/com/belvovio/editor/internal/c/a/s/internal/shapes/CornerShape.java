/*
 * Builds a text-warp path of two straight strokes. One runs along the full top edge, and the other
 * runs along the bottom edge, pulled in from both sides by an inset set by "adj". createCopy and
 * cloneT carry over only that single adjustment.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class CornerShape extends ShapeGeometryBase2 {
    @Override
    public int getPresetType() {
        return 36;
    }

    @Override
    public WordArtPreset createCopy() {
        CornerShape preset = new CornerShape();
        preset.adjustValues().setAdjustment("adj", adjustValues().getAdjustment("adj"));
        return preset;
    }

    @Override
    public GeometryPath2 createTextPath()
    {
        // The clamp stops just below 50000 so the two bottom insets cannot meet or cross. With the
        // default 33333 and a width of 300, inset is about 100, so the bottom line runs from about
        // 100 to 200.
        double adjValue = clamp((double)0, adjustValues().getAdjustment("adj"), (double)49999);
        double inset = scale(adjValue, getContext().getSize().getWidth(), (double)100000);
        double bottomLeft = offset(0, inset, 0);
        double bottomRight = offset(getContext().getSize().getWidth(), 0, inset);

		GeometryPath2 geometry = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);		
        geometry.beginSegment();
        geometry.lineTo(0,  0);
        geometry.addLine(getContext().getSize().getWidth(),  0);
        geometry.beginSegment();
        geometry.lineTo(bottomLeft, getContext().getSize().getHeight());
        geometry.addLine(bottomRight, getContext().getSize().getHeight());

		return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustList) {
        adjustList.addAdjustValue("adj", 33333);
    }

    @Override
    public Object cloneT() {
        return createCopy();
    }
}
