/*
 * Crops a TIFF frame and keeps its vector paths aligned with the new bounds. The crop rectangle,
 * given in pixels, is turned into fractions of the frame size. Every Bezier knot point is then
 * re-expressed relative to that region and clamped to the range 0 to 1. Only after that is the
 * frame itself cropped, with its edit handler detached.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathediting;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action0;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CropEditor extends FramePathEditor {
    private static final float ZERO = 0f;
    private static final float ONE = 1f;

    public CropEditor(TiffFrame frame) {
        super(frame);
    }

    public final void crop2(final Rectangle rectangle) {
        // This must come before the crop, because toUnitRectangle divides by the frame's current
        // width and height, which the crop changes.
        normalizeBezierPoints(rectangle);
        runWithoutHandler(new Action0() {
            @Override
            public void invoke() {
                getFrame().crop(rectangle);
            }
        });
    }

    private void normalizeBezierPoints(Rectangle rectangle) {
        final RectangleF bounds = toUnitRectangle(rectangle);
        updateBezierKnots(new TypedDelegate<BezierKnotRecord>() {
            @Override
            public void invoke(BezierKnotRecord record) {
                normalizeKnot(record, bounds);
            }
        });
    }

    private static void normalizeKnot(BezierKnotRecord record, RectangleF bounds) {
        record.setPathPoints(normalizePoints(record.getPathPoints(), bounds));
    }

    private static PointF[] normalizePoints(PointF[] vectorPathPoints, RectangleF bounds) {
        List<PointF> list = new List<PointF>();
        for (PointF p : vectorPathPoints) {
            list.addItem(normalizePoint(p, bounds));
        }
        return list.toArray(new PointF[0]);
    }

    private static PointF normalizePoint(PointF point, RectangleF rect) {
        float left = rect.getX();
        // With unit bounds at x 0.25 and width 0.5, a point x of 0.3 becomes (0.3 - 0.25) / 0.5 =
        // 0.1, while 0.2 clamps to 0 and 0.9 clamps to 1.
        float x = clampNormalize(point.getX(), left, rect.getRight(), rect.getWidth());

        float top = rect.getY();
        float y = clampNormalize(point.getY(), top, rect.getBottom(), rect.getHeight());

        return new PointF(x, y);
    }

    /**
     * normalize the component into range [0f;1f]
     */
    private static float clampNormalize(float value, float min, float max, float length) {
        if (value < min) {
            return ZERO;
        }
        if (value > max) {
            return ONE;
        }
        return (value - min) / length;
    }

    private RectangleF toUnitRectangle(Rectangle rectangle) {
        // For a 200 by 100 frame and a pixel rectangle at (50, 25) sized 100 by 50, dx is 0.005
        // and dy is 0.01, giving the unit rectangle (0.25, 0.25, 0.5, 0.5).
        float dx = ONE / getFrame().getWidth();
        float dy = ONE / getFrame().getHeight();
        return new RectangleF(rectangle.getX() * dx, rectangle.getY() * dy,
                rectangle.getWidth() * dx, rectangle.getHeight() * dy);
    }

}
