/*
 * Builds a six-point closed outline. It runs across the top to x, out to a point at mid-height on
 * the right edge, and back along the bottom. It then goes in to a notch at (arrow, mid-height) on
 * the left. The depth comes from the "adj" adjustment, whose default of 50000 is set by
 * initDefaults. The text rectangle spans the full height between x1 and x2.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 Chord shape geometry.
 */
public class ChordShapeGeometry extends ShapeGeometry {
    // / <summary>
    // / Initializes a new instance of the <see cref="ChordShapeGeometry"/> class.
    // / </summary>
    // / <param name="context">The context.</param>
    public ChordShapeGeometry(ShapeContext context) {
        super(context);
    }

    // / <summary>
    // / Build shape geometry.
    // / </summary>
    // / <returns>Return built shape geometry.</returns>
    @Override
    public GeometryPath buildPath() {
        double start = scale(100000.0, this.getContext().getSize().getWidth(),
                MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()));
        // The adjustment is passed to clamp with bounds 0.0 and start before it becomes the length
        // arrow, so start limits how deep the notch can go.
        double maxArrow = clamp(0.0, this.adjustValues().getAdjustment("adj"), start);
        double arrow = scale(
                MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), maxArrow,
                100000.0);
        double x = offset(this.getContext().getSize().getWidth(), 0.0, arrow);
        double centreY = this.getContext().getSize().getHeight() / 2.0;
        scale(x, 1.0, 2.0);
        double centreX = offset(x, 0.0, arrow);

        // Text rectangle points
        double x1 = selectBySign(centreX, arrow, 0.0);
        // Like x1 above, x2 is one of its two candidates, picked by selectBySign on centreX.
        double x2 = selectBySign(centreX, x, this.getContext().getSize().getWidth());
        GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0.0, 0.0);
        path.lineTo(x, 0.0);
        path.lineTo(this.getContext().getSize().getWidth(), centreY);
        path.lineTo(x, this.getContext().getSize().getHeight());
        path.lineTo(0.0, this.getContext().getSize().getHeight());
        // Closing from here back to (0, 0) completes the left notch.
        path.lineTo(arrow, centreY);
        path.close();
        path.setTextRect(new Rectangle2(x1, 0.0, x2, this.getContext().getSize().getHeight()));
        return path;
    }

    // / <summary>
    // / Initializes the default values.
    // / </summary>
    // / <param name="adjustValues">The adjust values.</param>
    @Override
    protected void initDefaults(AdjustValueWriter adjustValues) {
        adjustValues.addAdjustValue("adj", 50000.0);
    }
}
