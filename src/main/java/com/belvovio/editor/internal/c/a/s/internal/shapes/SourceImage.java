/*
 * Builds a frame as two closed subpaths of one path. The first is an outer rectangle that fills
 * the box, and the second is an inner rectangle inset by fold. adj1 is clamped to [0, 50000] and
 * scaled against the smaller side, so the inset is equal on all four sides. The inner rectangle is
 * also the text area, and initDefaults sets adj1 to 12500.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class SourceImage extends ShapeGeometry {
    public SourceImage(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        double adj = clamp(0, adjustValues().getAdjustment("adj1"), 50000);

        double fold;
        fold = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj, 100000);

        final double right;
        // right and bottom combine the full width and height with fold, mirroring the fold inset
        // at left and top.
        right = offset(getContext().getSize().getWidth(), 0, fold);
        final double bottom;
        bottom = offset(getContext().getSize().getHeight(), 0, fold);

        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);

        path.moveTo(0, 0);
        path.lineTo(getContext().getSize().getWidth(), 0);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.lineTo(0, getContext().getSize().getHeight());
        path.close();

        // The inner rectangle is traced in the opposite turning direction to the outer one. Under
        // either the nonzero or the even-odd rule, that leaves it as a hole when both subpaths are
        // filled together.
        path.moveTo(fold, fold);
        path.lineTo(fold, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, fold);
        path.close();

        path.setTextRect(new Rectangle2(fold, fold, right, bottom));

        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        adjustments.addAdjustValue("adj1", 12500.0);
    }

}
