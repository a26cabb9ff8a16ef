package com.belvovio.editor.internal.canvasdraw;

import com.belvovio.editor.internal.vendor.graphics.engine.internal.drawing2.SizeNormalizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/// <summary>
/// Creates affine transformation matrices for image scaling.
/// </summary>

public final class ScaleHelper {
    /// <summary>
    /// Creates scale matrix.
    /// </summary>
    /// <param name="oldSize">The old size.</param>
    public static ScaleResult createScale(SizeF2 oldSize) {
        // Example: if normalize turns 200x100 into 100x50, the result holds that size and a scale
        // of 0.5 on both axes.
        SizeF2 newSize = SizeNormalizer.normalize(oldSize);
        Matrix2 transform = computeScale(newSize, oldSize);
        return new ScaleResult(newSize, transform);
    }

    private static Matrix2 computeScale(SizeF2 newSize, SizeF2 oldSize) {
        // A zero old width or height gives an infinite or NaN factor, because float division does
        // not throw.
        float scaleX = newSize.getWidth() / oldSize.getWidth();
        float scaleY = newSize.getHeight() / oldSize.getHeight();
        Matrix2 result = new Matrix2();
        result.scale(scaleX, scaleY);
        return result;
    }

    /**
     * Prevents a default instance of the ScaleHelper class from being created.
     */
    private ScaleHelper() {
    }
}
