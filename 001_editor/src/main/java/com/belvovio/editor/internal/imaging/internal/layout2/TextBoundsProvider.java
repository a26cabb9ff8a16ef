/*
 * Declares the geometry a laid-out text element exposes. This covers its bounds, advance bounds
 * and clip, each also under a caller-supplied Matrix2, and a settable transform with inverse and
 * original forms. It also covers a visibility flag, a settable GraphicsPath2, and hit tests
 * against a point and a rectangle.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;

public interface TextBoundsProvider {
    RectangleF2 getBounds();

    RectangleF2 getBoundsTransformed(final Matrix2 matrix);

    RectangleF2 getAdvanceBounds();

    RectangleF2 getAdvanceBoundsTransformed(final Matrix2 transform);

    Matrix2 getTransform();

    void setTransform(final Matrix2 matrix);

    Matrix2 getInverseTransform();

    Matrix2 getOriginalTransform();

    RectangleF2 getClipBounds();

    RectangleF2 getTransformedClip(final Matrix2 matrix);

    boolean isVisible();

    void setVisible(final boolean visible);

    GraphicsPath2 getPath();

    void setPath(final GraphicsPath2 path);

    boolean containsPoint(final PointF point);

    boolean intersects(final RectangleF2 rectangle);
}
