package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.OffsetPoint;
import com.belvovio.editor.internal.markup.elements.ShapeExtent;
import com.belvovio.editor.internal.markup.elements.Transform2D;
import com.belvovio.editor.internal.markup.elements.Transform2D2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Helper class to put together shape geometry.
 */
class ShapeGeometryHelper {
    /**
     * Applies transformation from Group Shape Element to shape object. 
     *
     * @param shape The shape object.
     * @param transform The transformation.
     */
    public static void applyGroupTransform(GroupShape shape, Transform2D2 transform) {
        ElementLayoutData layoutData = shape.getLayoutData();

        // Read the offset
        double offsetX = 0.0, offsetY = 0.0;
        // A missing offset places the group at (0, 0).
        if (transform.getOffset() != null) {
            offsetX = transform.getOffset().getXOffset();
            offsetY = transform.getOffset().getYOffset();
        }

        // Read the size
        double cx = 0.0, cy = 0.0;
        // A missing extent gives the group a size of 0 by 0.
        if (transform.getExtents() != null) {
            cx = transform.getExtents().getCx();
            cy = transform.getExtents().getCy();
        }

        // Detect flippings.
        int flipH = transform.isFlipHorizontal() ? 1: 0;
        // Flips are passed to setValues as bytes, with 1 meaning flipped and 0 meaning not
        // flipped.
        int flipV = transform.isFlipVertical() ? 1: 0;

        // Apply position, size, rotation and flippings
        layoutData.copyPositionTo(new PointD2(offsetX, offsetY));
        shape.setSize(cx, cy);
        layoutData.setValues(transform.getRotation(), (byte) flipH, (byte) flipV);
    }

    /**
     * Extracts shape transformation values from DrawingML structure.
     *
     * @param transform DrawingML transformation.
     * @param offset Extracted offset.
     * @param extent Extracted extents.
     * @param angle Extracted rotation and flippings.
     */
    public static void extractTransform(Transform2D transform, PointD2[] offset, PointD2[] extent, SpacingValue[] angle) {
        // Each output is reset to zero first, so a missing offset or extent yields 0 rather than
        // stale values. offset[0] and extent[0] must already hold instances.
        PointD2.ZERO.copyTo(offset[0]);
        if (transform.getOffset() != null) {
            offset[0].x = transform.getOffset().getXOffset();
            offset[0].y = transform.getOffset().getYOffset();
        }

        PointD2.ZERO.copyTo(extent[0]);
        if (transform.getExtent() != null) {
            extent[0].x = transform.getExtent().getCx();
            extent[0].y = transform.getExtent().getCy();
        }

        // Unlike offset and extent, the angle slot receives a new instance, so a caller's existing
        // object there is not filled.
        angle[0] = new SpacingValue();
        angle[0].rotation = transform.getRotation();
        angle[0].flipHorizontal = transform.isFlipHorizontal();
        angle[0].flipVertical = transform.isFlipVertical();
    }

    /**
     * Applies transformation to the shape if it does not already have one
     * or the transformation is specified (forced).
     *
     * @param shape The shape object.
     * @param generator Transformation generator.
     * @param forceApply Apply transformation, override the existing (if ever).
     */
    public static void applyTransformFromSupplier(Shape shape, NoArgDelegate<Transform2D> generator, boolean forceApply) {
        // The generator is invoked only when the transform will be applied, so it is never built
        // for a skipped shape.
        if (forceApply || needsTransform(shape))
            applyTransform(shape, generator.invoke(), forceApply);
    }

    /**
     * Applies transformation to the shape if it does not already have one
     * or the transformation is specified (forced).
     *
     * @param shape The shape object.
     * @param transform Link to the transformation.
     * @param forceApply Apply transformation, override the existing (if ever).
     */
    public static void applyTransform(Shape shape, Transform2D transform, boolean forceApply) {
        if (forceApply || needsTransform(shape))
            applyFrame(shape.getShapeFrameData().getFrame(), transform);
    }

    /**
     * Detects transformation application.
     *
     * @param shape The shape object.
     *
     * @return True if transformation must be applied; otherwise false.
     */
    private static boolean needsTransform(Shape shape) {
        ElementLayoutData layoutData = shape.getLayoutData();

        // Any single set value triggers the transform: a non-NaN position, child offset or
        // rotation, or an alignment other than -1.
        PointD2 childOffset = shape.getChildOffset().copy();
        return (
            !DoubleUtils.isNaN(layoutData.getPosition().x)
            || !DoubleUtils.isNaN(layoutData.getPosition().y)
            || !DoubleUtils.isNaN(childOffset.x)
            || !DoubleUtils.isNaN(childOffset.y)
            || !DoubleUtils.isNaN(layoutData.getRotation())
            || layoutData.getHorizontalAlignment() != -1
            || layoutData.getVerticalAlignment() != -1);
    }

    /**
     * Converts shape frame to 2D-transformation.
     *
     * @param frame The shape frame.
     * @param transform The 2D-transform object.
     */
    public static void applyFrame(IShapeFrame frame, Transform2D transform) {
        // Translate XY of the left-upper corner
        OffsetPoint offset = transform.addOffset();
        // NaN frame values are written as 0 because the transform element always gets concrete
        // numbers.
        offset.setXOffset(DoubleUtils.isNaN(frame.getX()) ? 0.0: frame.getX());
        offset.setYOffset(DoubleUtils.isNaN(frame.getY()) ? 0.0: frame.getY());

        // Translate shape width/height
        ShapeExtent extent = transform.addExtent();
        extent.setCx(DoubleUtils.isNaN(frame.getWidth()) ? 0.0: frame.getWidth());
        extent.setCy(DoubleUtils.isNaN(frame.getHeight()) ? 0.0: frame.getHeight());

        // Apply rotation
        transform.setRotation(SingleUtils.isNaN(frame.getRotation()) ? 0.0F: frame.getRotation());

        // Apply flippings
        transform.setFlipHorizontal(frame.getFlipH() == 1);
        // Only a flip value of exactly 1 counts as flipped.
        transform.setFlipVertical(frame.getFlipV() == 1);

        // Normalize non-positive width
        normalizeExtent(transform, offset, extent);
    }

    /**
     * Converts a non-positive width to its absolute value, shifting the offset
     * and flipping the shape horizontally.
     *
     * @param transform The transform element.
     * @param offset The offset point.
     * @param extent The shape extent.
     */
    private static void normalizeExtent(Transform2D transform, OffsetPoint offset, ShapeExtent extent) {
        // Zero or negative widths are moved to a positive extent. For example, x=100 with cx=-40
        // becomes x=60 with cx=40. A zero width keeps its offset but still gets flipped.
        if (extent.getCx() > 0.0)
            return;

        offset.setXOffset(offset.getXOffset() + extent.getCx());
        extent.setCx(MathHelper.abs(extent.getCx()));

        // The horizontal flip is forced on rather than toggled, overriding the frame's own flip.
        // Heights are not normalized.
        transform.setFlipHorizontal(true);
    }
}
