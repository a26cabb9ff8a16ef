/*
 * Crops a TIFF frame together with the Bezier path points stored in its tag set. Path points are
 * kept as fractions of the frame size. Before the pixels are cut, crop3 turns the pixel rectangle
 * into fractions of the current frame and remaps every knot into the new area. The pixel crop then
 * runs through runWithoutCache with the frame's painter detached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawActions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.BezierKnotRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;

public class CropOperation extends FrameOperation {
    /**
     * Upper clamp for remapped coordinates; a point past the crop's far edge lands here.
     */
    private static final float MAX_RATIO = 1.0F;
    /**
     * Lower clamp; a point before the crop's near edge lands here.
     */
    private static final float MIN_RATIO = 0.0F;

    public CropOperation(final TiffFrame2 frame) {
        super(frame);
    }

    public final void crop3(final Rectangle2 rectangle) {
        // Must come first: computeCropRatio reads the frame's width and height, which the pixel
        // crop then changes.
        applyCropToFrame(rectangle);
        runWithoutCache(new DrawActions.DrawAction() {
            @Override
            public void draw() {
                getFrame().crop(rectangle);
            }
        });
    }

    private void applyCropToFrame(final Rectangle2 rect) {
        final RectangleF2 ratio = computeCropRatio(rect);
        applyToResources(new TaskAction<BezierKnotRecord2>() {
            @Override
            public void execute(BezierKnotRecord2 record) {
                applyCropToImage(record, ratio);
            }
        });
    }

    private static void applyCropToImage(BezierKnotRecord2 entry, final RectangleF2 ratio) {
        entry.setPointsF(getTransformedPoints(entry.getPointsF(), ratio));
    }

    private static PointF2[] getTransformedPoints(PointF2[] points, final RectangleF2 ratio) {
        ObjectList<PointF2> cropped = new ObjectList<PointF2>();
        for (PointF2 point : points) {
            // Each point is remapped on its own, so the result keeps the input's count and order.
            cropped.addItem(getTransformedPoint(point.Clone(), ratio.Clone()).Clone());
        }
        return cropped.toArray(new PointF2[0]);
    }

    private static PointF2 getTransformedPoint(PointF2 point, RectangleF2 ratio) {
        return new PointF2(
                getTransformedValue(point.getX(), ratio.getX(), ratio.getRight(), ratio.getWidth()),
                getTransformedValue(point.getY(), ratio.getY(), ratio.getBottom(), ratio.getHeight())
        );
    }

    private static float getTransformedValue(float value, float start, float end, float multiply) {
        // Example with start 0.25, end 0.75 and multiply 0.5: 0.1 gives 0, 0.9 gives 1, and 0.5
        // gives (0.5 - 0.25) / 0.5 = 0.5.
        return value < start ? MIN_RATIO : value > end ? MAX_RATIO : (value - start) / multiply;
    }

    private RectangleF2 computeCropRatio(Rectangle2 rect) {
        // Example: a 200 by 100 frame with rect (50, 25, 100, 50) gives mulx 0.005, muly 0.01 and
        // the ratio (0.25, 0.25, 0.5, 0.5).
        float mulx = MAX_RATIO / (float) getFrame().getWidth();
        float muly = MAX_RATIO / (float) getFrame().getHeight();
        return new RectangleF2(rect.getX() * mulx, rect.getY() * muly, rect.getWidth() * mulx, rect.getHeight() * muly);
    }
}
