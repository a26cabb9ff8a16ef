package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.graphics.RectF;

/**
 * Moves a render tree or a rectangle from one unit to another (for example points to EMUs with
 * from 1, to 12700, or a dpi scale back to 1), so that every coordinate the tree draws is
 * multiplied by to / from. A group keeps its own transform (only its offset follows the new
 * unit) and hands the scale to each child's transform, so a caller may still replace the
 * group's transform afterwards; its clip, which lies in its own space, is scaled with it.
 */
public class BitmapRotator {
    public BitmapRotator() {
    }

    /** Scales the tree from the unit 'from' to the unit 'to'. */
    public final void apply(ShapeElement2 element, float from, float to) {
        apply(element, (double) to / from);
    }

    /** Scales every coordinate the tree draws by the factor. */
    public final void apply(ShapeElement2 element, double factor) {
        float f = (float) factor;
        if (element == null || f == 1f) {
            return;
        }
        Matrix3 scale = new Matrix3();
        scale.scale(f, f);
        if (!(element instanceof Story)) {
            // A single node: its own transform maps it to the outer space, scaled there.
            element.setTransform(scaled(element.getTransform(), scale));
            return;
        }
        Matrix3 own = element.getTransform();
        if (own != null) {
            element.setTransform(new Matrix3(own.getM11(), own.getM12(), own.getM21(), own.getM22(),
                    own.getOffsetX() * f, own.getOffsetY() * f));
        }
        ColumnCollection clip = element.getClip();
        if (clip != null) {
            for (Path2 path : clip.getPaths()) {
                path.applyTransform(scale);
            }
        }
        Story group = (Story) element;
        for (int i = 0; i < group.getCount(); i++) {
            ShapeElement2 child = group.get(i);
            child.setTransform(scaled(child.getTransform(), scale));
        }
    }

    // The node's transform applies first, then the scale.
    private static Matrix3 scaled(Matrix3 transform, Matrix3 scale) {
        if (transform == null) {
            return scale.copy();
        }
        Matrix3 result = transform.copy();
        result.multiply(scale, 1);
        return result;
    }

    /** The rectangle moved from the unit 'from' to the unit 'to'. */
    public static RectF scaleRect(RectF rect, float from, float to) {
        return scaleRect(rect, to / from);
    }

    /** The rectangle with its position and size multiplied by the factor. */
    public static RectF scaleRect(RectF rect, float factor) {
        return new RectF(rect.getX() * factor, rect.getY() * factor, rect.getWidth() * factor,
                rect.getHeight() * factor);
    }
}
