package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.SizeUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Static helpers only; instances cannot be created.
 */
public final class ScaleHelper {

    private ScaleHelper() {
    }

    ///
    /// Computes the limited size and the matching scale transform.
    ///
    /// The size of the shape.
    /// The limited size together with its scale.
    public static ScaleResult computeScale(
            SizeF2 shapeSize) {
        // The result pairs the limited size with the ratio from the original size to it.
        final SizeF2 scaledSize = SizeUtil.limitSize(shapeSize);
        final Matrix2 scale = computeScaleFactor(
                scaledSize,
                shapeSize);

        return new ScaleResult(scaledSize, scale);
    }

    ///
    /// Computes the scale transform between two sizes.
    ///
    /// The scaled size.
    /// The default size.
    /// The scale transform.
    private static Matrix2 computeScaleFactor(
            SizeF2 scaledSize,
            SizeF2 defaultSize) {
        // For example, a 2000 x 1000 shape limited to 1000 x 500 gives scale 0.5, 0.5. A zero
        // width or height in the default size gives an infinite or NaN factor, because float
        // division does not throw.
        final float scaleX = scaledSize.getWidth() / defaultSize.getWidth();
        final float scaleY = scaledSize.getHeight() / defaultSize.getHeight();
        final Matrix2 scale = new Matrix2();

        scale.setScale(scaleX, scaleY);

        return scale;
    }
}
