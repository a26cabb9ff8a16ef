package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.TransformMatrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Rect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ShapePath;

/**
 * Element of a text layout that reports its bounds plain or under a transform, keeps its own
 * transform, clip, visibility and path, and answers point and rectangle hit tests.
 */
public interface TextBoundsProvider {
    Rect getBounds();

    Rect getBoundsTransformed(final TransformMatrix matrix);

    Rect getAdvanceBounds();

    Rect getAdvanceBoundsTransformed(final TransformMatrix transform);

    TransformMatrix getTransform();

    void setTransform(final TransformMatrix matrix);

    TransformMatrix getInverseTransform();

    TransformMatrix getOriginalTransform();

    Rect getClipBounds();

    Rect getTransformedClip(final TransformMatrix matrix);

    boolean isVisible();

    void setVisible(final boolean visible);

    ShapePath getPath();

    void setPath(final ShapePath path);

    boolean containsPoint(final PointF point);

    boolean intersects(final Rect rectangle);
}
