/*
 * Builds a closed outline for a preset shape from the context size and two adjustments, "adj1" and
 * "adj2". The outline is a band that runs from the top edge down to y1, widens there to the full
 * width, and narrows to a point at the bottom centre. "adj1" sets the band's width and "adj2" sets
 * where y1 falls. The text rectangle covers the band.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * An adjustable preset shape geometry.
 */
public class AdjustableFrameShape extends ShapeGeometry {
    /**
     * Initializes a new instance of the <see cref="AdjustableFrameShape"/> class.
     *
     * @param parent The parent.
     */
    public AdjustableFrameShape(ShapeContext parent) {
        super(parent);
    }

    /**
     * Builds the path.
     *
     * @return The path.
     */
    @Override
    public GeometryPath buildPath() {
        // The upper bound for adj2 comes from the height and the shorter side, so adj2's allowed
        // range changes with the shape's proportions.
        double maxAdj2Val = this.scale(100000.0, getContext().getSize().getHeight(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double adj1Val = this.clamp(0.0, adjustValues().getAdjustment("adj1"), 100000.0);
        double adj2Val = this.clamp(0.0, adjustValues().getAdjustment("adj2"), maxAdj2Val);
        double a2 = this.scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj2Val, 100000.0);
        double y1 = this.offset(getContext().getSize().getHeight(), 0.0, a2);
        double x1 = this.scale(getContext().getSize().getWidth(), adj1Val, 200000.0);

        // x2 and x3 are set from the half-width and x1, giving the band's left and right edges.
        double x2 = this.offset(getContext().getSize().getWidth() / 2.0, 0.0, x1);
        double x3 = this.offset(getContext().getSize().getWidth() / 2.0, x1, 0.0);
        double y2 = this.offset(y1, this.scale(x2, a2, getContext().getSize().getWidth() / 2.0), 0.0);

        GeometryPath path = new GeometryPath(getContext());

        // The outline starts at the left edge at y1, goes along the band to the top and back down,
        // reaches the right edge, then the bottom centre. Close joins it back to the start.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0.0, y1);//pt0
        path.lineTo(x2, y1);//pt1       
        path.lineTo(x2, 0.0);//pt2    
        path.lineTo(x3, 0.0);//pt3
        path.lineTo(x3, y1);//pt4       
        path.lineTo(getContext().getSize().getWidth(), y1);//pt5     
        path.lineTo(getContext().getSize().getWidth() / 2.0, getContext().getSize().getHeight());//pt6        
        path.close();

        path.setTextRect(new Rectangle2(x2, 0.0, x3, y2));

        return path;
    }

    /**
     * Inits the defaults.
     *
     * @param av The av.
     */
    @Override
    protected void initDefaults(AdjustValueWriter av) {
        // Both adjustments default to 50000 and are clamped in buildPath, so out-of-range values
        // are held to their bounds.
        av.addAdjustValue("adj1", 50000.0);
        av.addAdjustValue("adj2", 50000.0);

    }
}
