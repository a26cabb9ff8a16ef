/*
 * Builds a rectangle filling the size plus a separate open polyline through four points set by
 * eight adjustments. The adjustments are read in y/x pairs, each as a fraction of 100000 of the
 * height or width. The values are not clamped, so points may lie outside the rectangle, as the
 * negative x defaults and adj7's 112963 do. The text rectangle covers the whole size.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class FrameShape extends ShapeGeometry {
    public FrameShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        // For a height of 80, adj1 = 18750 gives y1 = 15. For a width of 120, adj2 = -8333 gives
        // x1 of about -10, which is to the left of the rectangle.
        double y1 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj1"), (double)100000);
        double x1 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj2"), (double)100000);
        double y2 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj3"), (double)100000);
        double x2 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj4"), (double)100000);
        double y3 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj5"), (double)100000);
        double x3 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj6"), (double)100000);
        double y4 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj7"), (double)100000);
        double x4 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj8"), (double)100000);

		GeometryPath geometry = new GeometryPath(getContext());		
		geometry.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
		geometry.moveTo(0, 0);
		geometry.lineTo(getContext().getSize().getWidth(), 0);
		geometry.lineTo(getContext().getSize().getWidth(),  getContext().getSize().getHeight());
		geometry.lineTo(0,  getContext().getSize().getHeight());
		geometry.close();
		// The polyline goes in its own path with flag 5 and has no close call, so its last point
		// is not joined back to the first.
		geometry.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(),  5, false, true);
		geometry.moveTo(x1,  y1);
		geometry.lineTo(x2,  y2);
		geometry.lineTo(x3,  y3);
		geometry.lineTo(x4,  y4);
		geometry.setTextRect(new Rectangle2(0, 0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
		return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustList)
    {
        adjustList.addAdjustValue("adj1", 18750);
        adjustList.addAdjustValue("adj2", -8333);
        adjustList.addAdjustValue("adj3", 18750);
        adjustList.addAdjustValue("adj4", -16667);
        adjustList.addAdjustValue("adj5", 100000);
        adjustList.addAdjustValue("adj6", -16667);
        adjustList.addAdjustValue("adj7", 112963);
        adjustList.addAdjustValue("adj8", -8333);
    }
}
