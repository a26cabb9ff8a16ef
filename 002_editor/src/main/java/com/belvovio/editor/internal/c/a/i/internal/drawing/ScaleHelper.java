/*
 * Builds a DrawState from a content size, pairing the size SizeFitter fits it to with a matrix
 * that scales the original content onto that fitted size.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.bundled.rendering.imaging.internal.conversion.SizeFitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public final class ScaleHelper {
    public static DrawState createScaledState(SizeF2 content) {
        SizeF2 scaledSize = SizeFitter.fit(content);
        Matrix2 scale = ScaleHelper.computeScale(scaledSize, content);
        return new DrawState(scaledSize, scale);
    }

    private static Matrix2 computeScale(SizeF2 size, SizeF2 data) {
        // each axis scales by fitted over original, e.g. content 200x100 fitted to 100x50 gives
        // 0.5 by 0.5; a zero content dimension gives a float infinity or NaN, not an exception.
        float scaleX = size.getWidth() / data.getWidth();
        float scaleY = size.getHeight() / data.getHeight();
        Matrix2 matrix = new Matrix2();
        matrix.scale(scaleX, scaleY);
        return matrix;
    }

    private ScaleHelper() {
    }
}
