/*
 * Converts points between absolute coordinates and coordinates relative to a size. scale
 * multiplies by width and height, and normalize divides by them, so the two undo each other for a
 * nonzero size.
 */
package com.belvovio.editor.internal.c.a.i.internal.beziershapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class PointScaler {

    public static PointF scale(PointF point, Size size) {
        return new PointF(
            point.getX() * size.getWidth(),
            point.getY() * size.getHeight()
        );
    }

    /**
     * Returns a new array of the same length. The division is floating-point, so a zero width or
     * height gives infinite or NaN coordinates rather than an exception.
     */
    public static PointF[] normalizeAll(Size size, PointF... coordinates) {
        if (coordinates == null) {
            throw new ArgumentNullException("coordinates");
        }

        PointF[] result = new PointF[coordinates.length];

        for (int i = 0; i < coordinates.length; i++) {
            result[i] = normalize(coordinates[i], size);
        }

        return result;
    }

    private static PointF normalize(PointF point, Size size) {
        return new PointF(point.getX() / size.getWidth(), point.getY() / size.getHeight());
    }

    private PointScaler() {
    }
}
