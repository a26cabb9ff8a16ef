/*
 * Moves group-shape geometry between a markup 2D transform and the GroupShape model.
 * applyTransform reads the group's transform and applies its frame through ShapeGeometryHelper. It
 * then stores the child offset and child extents as the shape's offset and child transform, with
 * any absent part taken as zero. applyFrameTransform goes the other way: unless the shape has no
 * layout, offset or child data at all, it gets a transform from the delegate and writes frame
 * position, size, rotation and flips into it, replacing NaN with zero. It adds child offset and
 * child extents only when they are nonzero.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ColorContainer;
import com.belvovio.editor.internal.markup.elements.OffsetPoint;
import com.belvovio.editor.internal.markup.elements.ShapeExtent;
import com.belvovio.editor.internal.markup.elements.Transform2D2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ShapeGroupHelper {

    public static void applyTransform(GroupShape shape, ColorContainer groupData) {
        final Transform2D2 transform = groupData.getGroupProperties().getTransform();
        // A group with no transform leaves the shape's offset and child transform as they were.
        if (transform != null) {
            ShapeGeometryHelper.applyGroupTransform(shape, transform);
            float left = 0;
            float top = 0;
            float w = 0;
            float h = 0;
            // Missing parts fall back to zero: extents without an offset give offset (0,0) and the
            // stored cx, cy narrowed to float.
            if (transform.getChildOffset() != null) {
                left = (float) transform.getChildOffset().getXOffset();
                top = (float) transform.getChildOffset().getYOffset();
            }
            if (transform.getChildExtents() != null) {
                w = (float) transform.getChildExtents().getCx();
                h = (float) transform.getChildExtents().getCy();
            }

            shape.setOffset(new PointD2(left, top));
            shape.setChildTransform(new PointD2(w, h));
        }
    }

    public static void applyFrameTransform(GroupShape sl, NoArgDelegate<Transform2D2> groupTransform) {
        ElementLayoutData data = sl.getLayoutData();
        PointD2 offset = sl.getOffset().toPoint();
        PointD2 childTransform = sl.getChildTransform().toPoint();
        PointD2 position = data.getPosition().toPoint();
        PointD2 size = sl.getSize().toPoint();
        float rotation = data.getRotation();
        byte horizontalAlignment = data.getHorizontalAlignment();
        byte verticalAlignment = data.getVerticalAlignment();

        // The early return needs every value unset: position, size and rotation NaN, both
        // alignments -1, and offset and child transform each NaN or zero; one set value, such as
        // rotation 45, forces a transform to be written.
        if (DoubleUtils.isNaN(position.x) && DoubleUtils.isNaN(position.y) && DoubleUtils.isNaN(size.x) && DoubleUtils.isNaN(size.y) && (SingleUtils.isNaN(rotation) && horizontalAlignment == -1 && (verticalAlignment == -1) && (DoubleUtils.isNaN(offset.x) || offset.x == 0) && (DoubleUtils.isNaN(offset.y) || offset.y == 0) && (DoubleUtils.isNaN(childTransform.x) || childTransform.x == 0) && (DoubleUtils.isNaN(childTransform.y) || childTransform.y == 0))) {
            return;
        }

        // The delegate is invoked only after the check, so no transform is requested for a shape
        // with nothing to write.
        Transform2D2 transform = groupTransform.invoke();
        IShapeFrame frame = sl.getFrameData().getFrame();
        OffsetPoint offsetPoint = transform.createOffset();
        offsetPoint.setXOffset(DoubleUtils.isNaN(frame.getX()) ? 0 : frame.getX());
        offsetPoint.setYOffset(DoubleUtils.isNaN(frame.getY()) ? 0 : frame.getY());
        ShapeExtent extents = transform.createExtents();
        extents.setCx(DoubleUtils.isNaN(frame.getWidth()) ? 0 : frame.getWidth());
        extents.setCy(DoubleUtils.isNaN(frame.getHeight()) ? 0 : frame.getHeight());
        transform.setRotation(SingleUtils.isNaN(frame.getRotation()) ? 0 : frame.getRotation());
        // A flip is true only when the frame flag equals 1; any other value gives false.
        transform.setFlipHorizontal(frame.getFlipH() == 1);
        transform.setFlipVertical(frame.getFlipV() == 1);

        // NaN passes this test because NaN != 0 is true, so a child offset is still created and
        // its NaN part is written as zero; an offset of (NaN, 0) becomes (0, 0).
        if (offset.x != 0 || offset.y != 0) {
            OffsetPoint chOffset = transform.createChildOffset();
            chOffset.setXOffset(DoubleUtils.isNaN(offset.x) ? 0 : offset.x);
            chOffset.setYOffset(DoubleUtils.isNaN(offset.y) ? 0 : offset.y);
        }

        // The same NaN rule applies to the child extents: (NaN, 0) creates extents (0, 0).
        if (childTransform.x != 0 || childTransform.y != 0) {
            ShapeExtent chEx = transform.createChildExtents();
            chEx.setCx(DoubleUtils.isNaN(childTransform.x) ? 0 : childTransform.x);
            chEx.setCy(DoubleUtils.isNaN(childTransform.y) ? 0 : childTransform.y);
        }
    }
}
