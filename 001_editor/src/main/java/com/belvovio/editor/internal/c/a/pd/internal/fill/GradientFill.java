/*
 * Describes a gradient by an angle and a scaled flag and turns it into a GradientBrush.
 * createShape builds the brush over a copy of the given bounds, passing the angle in gradians.
 * When aligns is true, the brush's rectangle is replaced by the context bounds from DrawingHelper.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.ShapeBase2;
import com.belvovio.editor.internal.c.a.pd.internal.values.Angle;

public class GradientFill implements GradientStyle {
    private Angle angle = new Angle();
    private boolean scaled;

    public GradientFill() {
    }

    @Override
    public GradientStyle copy() {
        GradientFill copy = new GradientFill();
        // The copy receives the same Angle object, not a duplicate, so changing that angle later
        // affects both instances.
        copy.setAngle(getAngle());
        copy.setScaled(isScaled());
        return copy;
    }

    @Override
    public ShapeBase2 createShape(Rectangle2 bounds, LayoutContext context, boolean aligns) {
        GradientBrush gradient = new GradientBrush(bounds.copy(), getAngle().getGradians(), isScaled());

        if (aligns) {
            gradient.setRectangle(DrawingHelper.getBounds(context));
        }

        return gradient;
    }

    /**
     * Always false, whatever the angle or scaled setting.
     */
    public boolean isFilled() {
        return false;
    }

    public Angle getAngle() {
        return angle;
    }

    public void setAngle(Angle angle) {
        this.angle = angle;
    }

    public boolean isScaled() {
        return scaled;
    }

    public void setScaled(boolean scaled) {
        this.scaled = scaled;
    }
}
