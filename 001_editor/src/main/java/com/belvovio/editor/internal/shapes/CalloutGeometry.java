/*
 * Builds the outline of a callout, a rectangle joined to a pointer, as a path of eleven points.
 * createRegion first resolves four control values from the shape's adjustment list, falling back
 * to fixed defaults for any that are not supplied. It then derives the edge, stem and arrowhead
 * offsets from those values. Finally it lays the points out in one of two vertical orientations,
 * chosen by the shape's preset. The shape, start position and size are read from fields inherited
 * from ShapeTransformer at the moment createRegion is called.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * The callout geometry transformer
 */
class CalloutGeometry extends ShapeTransformer {
    /**
     * Constructs transformer
     *
     * @param canvas      drawing canvas
     * @param startX      start X position
     * @param startY      start Y position
     * @param shapeOption shape options
     */
    CalloutGeometry(DrawingCanvas canvas, float startX, float startY, ShapeOptions shapeOption) {
        // startX, startY and shape, which createRegion reads later, are inherited from the
        // superclass rather than declared here.
        super(canvas, startX, startY, shapeOption);
    }

    /**
     * Creates region
     *
     * @return current callout as region
     */
    @Override
    GeometryPath createRegion(RectF rect) {
        // Every point in the path is offset by this origin, so the region is placed in canvas
        // coordinates.
        float x = startX;
        float y = startY;
        // topX and middleX are always scaled by cy, the height, while topY and middleY are scaled
        // by cx, the width; the names do not follow the axes.
        float cx = shape.getGeometry().getWidth();
        float cy = shape.getGeometry().getHeight();
        // These zeros are not the defaults. In cases 1 to 3, a type pattern that matches no branch
        // leaves all four values at zero, and the shape collapses. For example, a single
        // adjustment of type 331 gives topX = topY = middleX = middleY = 0.
        float topX = 0;
        float topY = 0;
        float middleX = 0;
        float middleY = 0;
        float bottomX = 0;
        float bottomY = 0;

        // adjustment values are given in 1/21600 units of the shape size
        switch (shape.geometry.adjustments.size()) {
            // One adjustment replaces exactly one of the four defaults, chosen by its type: 327
            // sets topX, 328 sets topY, 329 sets middleX and 330 sets middleY. Types 327 and 329
            // are measured from the bottom as cy - cy * v / 21600. For example, with cy = 21600
            // and a converted value of 7306, topX = 21600 - 7306 = 14294, which equals the
            // default.
            case 1:
                if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 327) {
                    topX = cy - cy * (AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600);
                    topY = cx * 5233 / 21600;
                    middleX = cy * 18106 / 21600;
                    middleY = cx * 7905 / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 328) {
                    topX = cy * 14294 / 21600;
                    topY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600;
                    middleX = cy * 18106 / 21600;
                    middleY = cx * 7905 / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 329) {
                    topX = cy * 14294 / 21600;
                    topY = cx * 5233 / 21600;
                    middleX = cy - cy * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600;
                    middleY = cx * 7905 / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 330) {
                    topX = cy * 14294 / 21600;
                    topY = cx * 5233 / 21600;
                    middleX = cy * 18106 / 21600;
                    middleY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600;
                }
                break;
            // Two adjustments must appear in ascending type order to match; a list ordered (328,
            // 327) matches no branch and leaves all four values at zero. Each type feeds the same
            // value, with the same formula, as in the single-adjustment case, and the two values
            // it does not name keep their defaults.
            case 2:
                if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 327 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 328) {
                    topX = cy - cy * (AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600);
                    topY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                    middleX = cy * 18106 / 21600;
                    middleY = cx * 7905 / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 327 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 329) {
                    topX = cy - cy * (AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600);
                    topY = cx * 5233 / 21600;
                    middleX = cy - cy * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                    middleY = cx * 7905 / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 327 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 330) {
                    topX = cy - cy * (AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600);
                    topY = cx * 5233 / 21600;
                    middleX = cy * 18106 / 21600;
                    middleY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 328 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 329) {
                    topX = cy * 14294 / 21600;
                    topY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600;
                    middleX = cy - cy * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                    middleY = cx * 7905 / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 328 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 330) {
                    topX = cy * 14294 / 21600;
                    topY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600;
                    middleX = cy * 18106 / 21600;
                    middleY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 329 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 330) {
                    topX = cy * 14294 / 21600;
                    topY = cx * 5233 / 21600;
                    middleX = cy - cy * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600;
                    middleY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                }
                break;
            // Three adjustments must cover three of the four types in ascending order; the one
            // missing type keeps its default. Any other combination falls through with all four
            // values at zero.
            case 3:
                if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 327 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 328 && ((AdjustValue) shape.geometry.adjustments.get(2)).getType() == 329) {
                    topX = cy - cy * (AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600);
                    topY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                    middleX = cy - cy * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(2)).getValue()) / 21600;
                    middleY = cx * 7905 / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 327 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 328 && ((AdjustValue) shape.geometry.adjustments.get(2)).getType() == 330) {
                    topX = cy - cy * (AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600);
                    topY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                    middleX = cy * 18106 / 21600;
                    middleY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(2)).getValue()) / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 327 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 329 && ((AdjustValue) shape.geometry.adjustments.get(2)).getType() == 330) {
                    topX = cy - cy * (AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600);
                    topY = cx * 5233 / 21600;
                    middleX = cy - cy * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                    middleY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(2)).getValue()) / 21600;
                } else if (((AdjustValue) shape.geometry.adjustments.get(0)).getType() == 328 && ((AdjustValue) shape.geometry.adjustments.get(1)).getType() == 329 && ((AdjustValue) shape.geometry.adjustments.get(2)).getType() == 330) {
                    topX = cy * 14294 / 21600;
                    topY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600;
                    middleX = cy - cy * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                    middleY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(2)).getValue()) / 21600;
                }
                break;
            // With four adjustments the types are not checked. Position alone decides the mapping:
            // index 0 goes to topX, 1 to topY, 2 to middleX and 3 to middleY.
            case 4:
                topX = cy - cy * (AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(0)).getValue()) / 21600);
                topY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(1)).getValue()) / 21600;
                middleX = cy - cy * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(2)).getValue()) / 21600;
                middleY = cx * AdjustValueConverter.convert(((AdjustValue) shape.geometry.adjustments.get(3)).getValue()) / 21600;
                break;
            // Also reached with no adjustments or with more than four. For cx = cy = 21600 this
            // gives topX 14294, topY 5233, middleX 18106 and middleY 7905.
            default:
                topX = cy * 14294 / 21600;
                topY = cx * 5233 / 21600;
                middleX = cy * 18106 / 21600;
                middleY = cx * 7905 / 21600;
                break;
        }

        // Several derived values reduce to the control values: junctionY equals middleX,
        // arrowOffset equals topY, and arrowTopY equals middleY. Taking the defaults at 21600 by
        // 21600: innerWidth = 21600 - 15810 = 5790, arrowhalfWidth = 10800 - 5233 = 5567, zero =
        // 21600 - 18106 = 3494, and arrowTopY = 10800 - 2895 = 7905.
        float innerWidth = cx - 2 * middleY;
        float arrowhalfWidth = cx / 2 - topY;
        float zero = cy - middleX;
        float arrowTop = topX;
        float junctionY = cy - zero;
        float arrowOffset = cx / 2 - arrowhalfWidth;
        float arrowTopY = cx / 2 - innerWidth / 2;

        // Only presets 1 to 4 fill the array. For any other preset all eleven elements stay null
        // when they are handed to the path.
        PointF2[] pt = new PointF2[11];
        GeometryPath path = new GeometryPath();

        switch (shape.preset) {
            // Presets 1 and 4 place the rectangle at the bottom, from y + cy - arrowTop down to y
            // + cy, with the pointer rising to its tip at (x + cx / 2, y). With the defaults, the
            // box top sits at 7306, the stem spans x 7905 to 13695, and the head base lies at y
            // 3494, spanning x 5233 to 16367.
            case 1:
            case 4:
                // The points run from the left end of the box top inward to the stem, up the left
                // side to the tip, down the right side, and then along the bottom-right and
                // bottom-left corners. The order matters because the path joins the points in
                // array order.
                pt[0] = new PointF2(x, y + cy - arrowTop);
                pt[1] = new PointF2(x + arrowTopY, y + cy - arrowTop);
                pt[2] = new PointF2(x + arrowTopY, y + zero);
                pt[3] = new PointF2(x + arrowOffset, y + zero);
                pt[4] = new PointF2(x + cx / 2, y);
                pt[5] = new PointF2(x + cx - arrowOffset, y + zero);
                pt[6] = new PointF2(x + cx - arrowTopY, y + zero);
                pt[7] = new PointF2(x + cx - arrowTopY, y + cy - arrowTop);
                pt[8] = new PointF2(x + cx, y + cy - arrowTop);
                pt[9] = new PointF2(x + cx, y + cy);
                pt[10] = new PointF2(x, y + cy);
                break;
            // Presets 2 and 3 mirror the layout vertically. The rectangle runs from y to y +
            // arrowTop, the stem goes down to junctionY (18106 with the defaults), and the tip
            // sits at (x + cx / 2, y + cy).
            case 2:
            case 3:
                pt[0] = new PointF2(x, y);
                pt[1] = new PointF2(x, y + arrowTop);
                pt[2] = new PointF2(x + arrowTopY, y + arrowTop);
                pt[3] = new PointF2(x + arrowTopY, y + junctionY);
                pt[4] = new PointF2(x + arrowOffset, y + junctionY);
                pt[5] = new PointF2(x + cx / 2, y + cy);
                pt[6] = new PointF2(x + cx - arrowOffset, y + junctionY);
                pt[7] = new PointF2(x + cx - arrowTopY, y + junctionY);
                pt[8] = new PointF2(x + cx - arrowTopY, y + arrowTop);
                pt[9] = new PointF2(x + cx, y + arrowTop);
                pt[10] = new PointF2(x + cx, y);
                break;
        }

        // The path keeps the point array; the order set above defines the outline.
        path.setPoints(pt);

        return path;
    }
}
