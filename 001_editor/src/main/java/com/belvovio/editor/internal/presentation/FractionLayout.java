/*
 * Lays out a two-part fraction. computeFormat sizes the combined box from the numerator and
 * denominator formats and the bar insets, and it positions both parts. It also saves the bar width
 * and baseline in fields that arrange later reads to paint the bar, so arrange depends on
 * computeFormat having run first. Only fraction types 1 and 4 are accepted, and only type 1 paints
 * a bar.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

final class FractionLayout extends FractionBox {
    FractionLayout(MathFraction fraction, SourceProvider source, StyleState state) {
        super(fraction, source, state.copy());

        // Any other fraction type throws ArgumentException after the base constructor has already
        // run.
        if (fraction.getFractionType() != 1 &&
                fraction.getFractionType() != 4) {
            throw new ArgumentException();
        }
    }

    private PointF3 offset = new PointF3();

    private float baseline;

    @Override
    protected ShapeStyle computeFormat(PointF3 p) {
        ShapeStyle n = numeratorBox.getFormat().copy();
        ShapeStyle d = denominatorBox.getFormat().copy();
        FloatInsets b = new FloatInsets();

        b.left = fractionBar.getLeft();
        b.top = fractionBar.getTop();
        b.right = fractionBar.getRight();
        b.bottom = fractionBar.getBottom();
        b.spacing = fractionBar.getSpacing();

        // Scale factor for the fixed inset amounts. A gap of 96 gives s = 1, so the non-TimeField
        // branch adds 14 to the top and 13 to the spacing, and replaces the bottom with 73 instead
        // of adding to it.
        float s = gap / 96.0f;

        if (TypeHelper.isInstance(container, TimeField.class)) {
            b.spacing += 6 * s;
        } else {
            b.top += 14 * s;
            b.spacing += 13 * s;
            b.bottom = 73 * s;
        }

        float t = fractionBar.getThickness();
        float h = t / 2.0f;
        OffsetPoint c = RectangleLayout.computeOffset(n.fill.getPosition(), d.fill.getPosition(), h, b.copy()).getOffset();

        ShapeStyle f = new ShapeStyle();
        f.opacity = MathHelper.max(n.opacity, d.opacity);

        RectangleLayout.computeBounds(n.fill.getPosition(), d.fill.getPosition(), h, b.copy(),
                c.copy()).applyTo(f.fill);

        if (TypeHelper.isInstance(container, TimeField.class)) {
            f.fill.left -= t;
            f.fill.right -= t;
        }

        offset.x = f.opacity;
        offset.y = t;

        baseline = f.fill.left - b.left;

        PointF3 nl = new PointF3();

        // Centres the numerator horizontally: with f.opacity 20 and n.opacity 12, nl.x is (20 -
        // 12) / 2 = 4.
        nl.x = (f.opacity - n.opacity) / 2.0f;
        nl.y = f.fill.left - n.fill.left - c.x + h / 2.0f;

        PointF3 dl = new PointF3();

        dl.x = (f.opacity - d.opacity) / 2.0f;
        dl.y = f.fill.left - d.fill.left + c.y + h / 2.0f;

        denominatorBox.setPosition(dl.copy());
        numeratorBox.setPosition(nl.copy());

        return f;
    }

    @Override
    public void arrange(ColorPair colors) {
        if (getFraction().getFractionType() == 1) {
            float bl = baseline;
            float h = fractionBar.getThickness();

            colors.fillColor.fill(createTransform(colors.lineColor),
                    0, bl - h / 2.0f, offset.x, h);
        }

        super.arrange(colors.copy());
    }
}
