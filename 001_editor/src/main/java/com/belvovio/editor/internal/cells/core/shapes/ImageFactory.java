/*
 * Derives axis-aligned bounding rectangles for drawn shapes and width/height pairs for chart
 * markers. The bounds methods start from the style's anchor rectangle and, for a few shape-type
 * codes, let a type-specific builder produce a geometry path. They take that path's bounds
 * (rotated about the shape centre in getShapeBounds) and pad them by half the line width. The
 * connection-point variants then merge the result with a second rectangle by boxing the eight
 * corners of both. computeTextBounds sizes a rectangle from the sheet columns and rows the shape
 * is anchored across and writes those spans back into the style, and getShapeBounds may write a
 * fallback width or height into it, so both change their argument. Marker sizes come from lookup
 * tables keyed by a size tier, a marker style and two type selectors: markerSize returns them as a
 * new size, while fillMarkerSizes writes them into caller-supplied one-element arrays.
 */
package com.belvovio.editor.internal.cells.core.shapes;

import com.belvovio.editor.internal.cells.core.shapes.render.graphics.drawing.DrawingFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;

/**
 *		<code>ImageFactory</code>
 * 
 *      Computes shape bounds and chart marker sizes.
 */
final class ImageFactory
{
    /**
     * Static and not final, so this single font object is shared by every user of the class, and a
     * reassignment here is seen by all of them.
     */
    static DrawingFont defaultFont = new DrawingFont("Arial", 8f);
    /**
     * Static and not final like the font above, so its value is shared class-wide and can be
     * reassigned from within the package.
     */
    static String endLineMarker = "ENDLINE";

    /**
     * 	Computes the rectangle enclosing the corners of the shape's path bounds
     * 	and of the rectangle built by {@link #buildPath}.
     * 
     * @param shapeStyle the shape style
     * @return the enclosing rectangle
     */
    static RectF getConnectionPoints(ShapeStyle shapeStyle)
    {
        // The anchor rectangle is copied into a fresh RectF so the path builders get their own
        // instance rather than the style's bounds object.
        float left = shapeStyle.getAnchorBounds().getX();
        float top = shapeStyle.getAnchorBounds().getY();
        float width = shapeStyle.getAnchorBounds().getWidth();
        float height = shapeStyle.getAnchorBounds().getHeight();

        // Stays null for every shape type except 37, 38 and 39, which sends the method down the
        // anchor-bounds fallback below.
        GeometryPath[] textPath = null;

        RectF rectF1 = new RectF(left, top, width, height);

        // Each of the three builders receives the same unmodified anchor rectangle. Types outside
        // these cases fall through without building anything.
        switch (shapeStyle.getShapeType())
        {
            case 38:
                textPath = AdjustableShape3.buildAdjustedPaths(shapeStyle, rectF1);
                break;

            case 37:
                textPath = ShapePathBuilder.buildPaths(shapeStyle, rectF1);
                break;

            case 39:
                textPath = PresetGeometryShape.buildShapePaths(shapeStyle, rectF1);
                break;
        }

        // fall back to the anchor bounds when no path was built
        RectF rect;
        // Both a null result and an empty array count as no path, so the builders may signal
        // nothing to draw either way.
        if (textPath == null || textPath.length <= 0)
        {
            rect = new RectF(shapeStyle.getAnchorBounds().getX(), shapeStyle.getAnchorBounds().getY(), shapeStyle.getAnchorBounds().getWidth(), shapeStyle.getAnchorBounds().getHeight());
        }
        else
        {
            // Only the first path in the array contributes to the bounds; any further paths the
            // builder returned are ignored here.
            rect = PathBounds.getBounds(textPath[0]);
        }

        // Pads by half the stroke width in each direction, because a stroke centred on the outline
        // sticks out by that much. A line width of 2 grows the rectangle by 1 on every side.
        rect.inflate(shapeStyle.getLine().getWidth() / 2f, shapeStyle.getLine().getWidth() / 2f);
        // The final result must enclose this second rectangle as well as the padded path bounds.
        RectF rect1 = buildPath(shapeStyle);

        // corners of both rectangles
        PointF2[] corners = new PointF2[8];
        // Boxing the four corners of each rectangle yields their union. For example, (0,0)-(10,10)
        // and (5,5)-(20,8) give (0,0)-(20,10).
        corners[0] = new PointF2(rect.getLeft(), rect.getTop());
        corners[1] = new PointF2(rect.getRight(), rect.getTop());
        corners[2] = new PointF2(rect.getLeft(), rect.getBottom());
        corners[3] = new PointF2(rect.getRight(), rect.getBottom());
        corners[4] = new PointF2(rect1.getLeft(), rect1.getTop());
        corners[5] = new PointF2(rect1.getRight(), rect1.getTop());
        corners[6] = new PointF2(rect1.getLeft(), rect1.getBottom());
        corners[7] = new PointF2(rect1.getRight(), rect1.getBottom());

        return getBoundingBox(corners);
    }

    /**
     * Checks whether the shape type belongs to the connector group.
     *
     * @param shapeStyle the shape style
     * @return true for the listed shape types
     */
    private static boolean isConnectorType(ShapeStyle shapeStyle)
    {
        // Exactly five codes return true; any other value, including negatives, falls through the
        // switch to false. The set includes the three types that getConnectionPoints builds paths
        // for, plus 34 and 40.
        switch (shapeStyle.getShapeType())
        {
            case 34:
            case 37:
            case 38:
            case 39:
            case 40:
                return true;

        }
        return false;
    }

    /**
     * Computes the rectangle enclosing the corners of the placed shape's path bounds
     * and of the rectangle built by {@link #buildClippedPath}.
     *
     * @param shapeStyle the shape style
     * @return the enclosing rectangle
     */
    static RectF getRotatedConnectionPoints(ShapeStyle shapeStyle)
    {
        // Unlike getConnectionPoints, the position comes from the style's left and top, while the
        // size still comes from the anchor bounds.
        float left = shapeStyle.getLeft();
        float top = shapeStyle.getTop();
        float width = shapeStyle.getAnchorBounds().getWidth();
        float height = shapeStyle.getAnchorBounds().getHeight();

        // There is no null or length check here. The builder must return at least one path, or the
        // [0] access below throws.
        GeometryPath[] textPaths = PlacedShapePathBuilder.buildPaths(shapeStyle, new RectF(left, top, width, height));
        RectF rect = PathBounds.getBounds(textPaths[0]);
        rect.inflate(shapeStyle.getLine().getWidth() / 2f, shapeStyle.getLine().getWidth() / 2f);
        // The clipped rectangle is built from the already padded bounds, so the padding feeds into
        // it.
        RectF rect2 = buildClippedPath(shapeStyle, rect);

        PointF2[] allPoints = new PointF2[8];
        // As in getConnectionPoints, the eight corners of the two rectangles are boxed to form
        // their union.
        allPoints[0] = new PointF2(rect.getLeft(), rect.getTop());
        allPoints[1] = new PointF2(rect.getRight(), rect.getTop());
        allPoints[2] = new PointF2(rect.getLeft(), rect.getBottom());
        allPoints[3] = new PointF2(rect.getRight(), rect.getBottom());
        allPoints[4] = new PointF2(rect2.getLeft(), rect2.getTop());
        allPoints[5] = new PointF2(rect2.getRight(), rect2.getTop());
        allPoints[6] = new PointF2(rect2.getLeft(), rect2.getBottom());
        allPoints[7] = new PointF2(rect2.getRight(), rect2.getBottom());

        return getBoundingBox(allPoints);
    }

    /**
     * Compute the text bounds.
     *
     * @param shapeStyle the shape style
     * @param isRotated is the shape rotated
     * @return The bounds
     */
    static RectF computeTextBounds(ShapeStyle shapeStyle, boolean isRotated)
    {
        float columnSpan;
        float boundsWidth;
        // The anchor's cell corners. The column test uses startCol + 1 while the row test uses
        // startRow, so columns and rows decide "forward" differently.
        int startCol = shapeStyle.getUpperLeftColumn();
        int startRow = shapeStyle.getUpperLeftRow();
        int endCol = shapeStyle.getLowerRightColumn();
        int endRow = shapeStyle.getLowerRightRow();

        // distance across the anchored columns; the width is at least the shape's own width
        if ((startCol + 1) <= endCol)
        {
            // Forward case, when endCol > startCol. The span runs from the column after the start,
            // at offset 0, to the end column at its lower-right offset, and the shape's own width
            // plus 5 of padding is added on top. With startCol 2 and endCol 4, it measures column
            // 3 from offset 0 up to the offset inside column 4.
            columnSpan = shapeStyle.getColumnsWidth(startCol + 1, 0, endCol, shapeStyle.getLowerRightColumnOffset());
            boundsWidth = columnSpan + shapeStyle.getAnchorBounds().getWidth() + 5f;
        }
        else
        {
            // Reverse case, when endCol <= startCol. The measurement runs from the end column's
            // offset back to column startCol + 1. Here the width is the larger of the span and the
            // shape width, plus 5, rather than their sum. A span of 30 with a shape width of 50
            // gives 55.
            columnSpan = shapeStyle.getColumnsWidth(endCol, shapeStyle.getLowerRightColumnOffset(), startCol + 1, 0);
            boundsWidth = columnSpan + 5f;
            if (shapeStyle.getAnchorBounds().getWidth() > columnSpan)
            {
                boundsWidth = shapeStyle.getAnchorBounds().getWidth() + 5f;
            }
        }

        // distance across the anchored rows; the height is at least the shape's own height
        float rowSpan;
        float boundsHeight;
        if (startRow <= endRow)
        {
            // Rows count from the start row itself, not the row after it, and add the shape height
            // plus 5 just as the columns do.
            rowSpan = shapeStyle.getRowsHeight(startRow, 0, endRow, shapeStyle.getLowerRightRowOffset());
            boundsHeight = rowSpan + shapeStyle.getAnchorBounds().getHeight() + 5f;
        }
        else
        {
            // Reverse rows, when endRow < startRow. The height is the larger of the span and the
            // shape height, plus 5. A span of 40 with a shape height of 20 gives 45.
            rowSpan = shapeStyle.getRowsHeight(endRow, shapeStyle.getLowerRightRowOffset(), startRow, 0);
            boundsHeight = rowSpan + 5f;
            if (shapeStyle.getAnchorBounds().getHeight() > rowSpan)
            {
                boundsHeight = shapeStyle.getAnchorBounds().getHeight() + 5f;
            }
        }

        // Side effect: the style stores both spans, so later code reading them depends on this
        // method having run first.
        shapeStyle.setColumnsWidth(columnSpan);
        shapeStyle.setRowsHeight(rowSpan);

        // The origin stays at the anchor's x and y; only the size comes from the spans computed
        // above.
        RectF rect = new RectF(shapeStyle.getAnchorBounds().getX(), shapeStyle.getAnchorBounds().getY(), boundsWidth, boundsHeight);

        float shiftX;
        float shiftY;

        // Only rotated shapes are shifted, and the shift depends on which axes ran forward.
        // Reverse rows with forward columns move x only, reverse columns with forward rows move y
        // only, both reversed move nothing, and both forward move both. The getters re-read the
        // same anchor cells held in the locals above.
        if (isRotated)
        {
            if ((shapeStyle.getUpperLeftRow() > shapeStyle.getLowerRightRow()) && ((shapeStyle.getUpperLeftColumn() + 1) <= shapeStyle.getLowerRightColumn()))
            {
                shiftX = -shapeStyle.getOffsetX();
                shiftY = 0f;
            }
            else if (((shapeStyle.getUpperLeftColumn() + 1) > shapeStyle.getLowerRightColumn()) && (shapeStyle.getUpperLeftRow() <= shapeStyle.getLowerRightRow()))
            {
                shiftX = 0f;
                shiftY = -shapeStyle.getOffsetY();
            }
            else if (((shapeStyle.getUpperLeftColumn() + 1) > shapeStyle.getLowerRightColumn()) && (shapeStyle.getUpperLeftRow() > shapeStyle.getLowerRightRow()))
            {
                shiftX = 0f;
                shiftY = 0f;
            }
            else
            {
                shiftX = -shapeStyle.getOffsetX();
                shiftY = -shapeStyle.getOffsetY();
            }
            // Only the origin moves; the width and height computed above are kept.
            rect.setX(rect.getX() + shiftX);
            rect.setY(rect.getY() + shiftY);
        }

        return rect;
    }

    /**
     * 	Fills the marker sizes.
     *
     * @param markerStyle the marker style
     * @param markerType selects the table for the first size
     * @param pointSize selects the table for the second size
     * @param currentSize the chart style whose size selects the table set
     * @param currentSize2 receives the first size
     * @param currentSize3 receives the second size
     */
    private static void fillMarkerSizes(int markerStyle, int markerType, int pointSize, ChartStyle currentSize, float[] currentSize2, float[] currentSize3)
    {
        // Two tiers: a chart size up to and including 1 uses the first set of tables, and anything
        // larger uses the second. Every branch assigns both arrays, so each array must have at
        // least one element.
        if (currentSize.getSize() <= 1f)
        {
            // Within a tier, markerType 0, 1 and any other value each pick their own table for the
            // first size. Styles not listed in a case fall to a default value, never leaving the
            // slot untouched.
            if (markerType == 0)
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        currentSize2[0] = 4.5f;
                        break;

                    default:
                        currentSize2[0] = 6.5f;
                        break;
                }
            }
            else if (markerType == 1)
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                        currentSize2[0] = 7f;
                        break;

                    case 3:
                    case 4:
                        currentSize2[0] = 13f;
                        break;

                    default:
                        currentSize2[0] = 9f;
                        break;
                }
            }
            else
            {
                // In this table styles 1, 3 and 5 and the default all give 12.5; only styles 2 and
                // 4 differ, at 23.
                switch (markerStyle)
                {
                    case 1:
                    case 3:
                        currentSize2[0] = 12.5f;
                        break;

                    case 2:
                    case 4:
                        currentSize2[0] = 23f;
                        break;

                    case 5:
                        currentSize2[0] = 12.5f;
                        break;

                    default:
                        currentSize2[0] = 12.5f;
                        break;
                }
            }

            // The second size is chosen by pointSize from tables separate from the markerType
            // ones, again with a default for unlisted styles.
            if (pointSize == 0)
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                        currentSize3[0] = 4.5f;
                        break;

                    case 3:
                    case 4:
                        currentSize3[0] = 6.5f;
                        break;

                    default:
                        currentSize3[0] = 6f;
                        break;
                }
            }
            else if (pointSize == 1)
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                        currentSize3[0] = 7f;
                        break;

                    case 3:
                    case 4:
                        currentSize3[0] = 10f;
                        break;

                    default:
                        currentSize3[0] = 8.5f;
                        break;
                }
            }
            else
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                    case 5:
                        currentSize3[0] = 12.5f;
                        break;

                    case 3:
                    case 4:
                        currentSize3[0] = 18f;
                        break;
                    default:

                        currentSize3[0] = 12.5f;
                        break;
                }
            }
        }
        else
        {
            // Above size 1, every table groups styles 1 to 4 together and gives all other styles a
            // larger value. For example, markerType 1 with style 2 gives 8, while style 5 gives
            // 14.
            if (markerType == 0)
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        currentSize2[0] = 4f;
                        break;

                    default:
                        currentSize2[0] = 10f;
                        break;
                }
            }
            else if (markerType == 1)
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        currentSize2[0] = 8f;
                        break;

                    default:
                        currentSize2[0] = 14f;
                        break;
                }
            }
            else
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        currentSize2[0] = 16f;
                        break;

                    default:
                        currentSize2[0] = 20f;
                        break;
                }
            }

            // In this tier the pointSize tables repeat the markerType tables value for value (0
            // gives 4/10, 1 gives 8/14, others 16/20), so equal selectors give equal sizes.
            if (pointSize == 0)
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        currentSize3[0] = 4f;
                        break;

                    default:
                        currentSize3[0] = 10f;
                        break;
                }
            }
            else if (pointSize == 1)
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        currentSize3[0] = 8f;
                        break;

                    default:
                        currentSize3[0] = 14f;
                        break;
                }
            }
            else
            {
                switch (markerStyle)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        currentSize3[0] = 16f;
                        break;

                    default:
                        currentSize3[0] = 20f;
                        break;
                }
            }
        }
    }

    /**
     * Gets the shape bounds.
     *
     * @param shapeStyle the shape style
     * @return The rectF bounds
     */
    static RectF getShapeBounds(ShapeStyle shapeStyle)
    {
        GeometryPath processedGraphicPath = null;
        RectF rectF = new RectF(shapeStyle.getAnchorBounds().getX(), shapeStyle.getAnchorBounds().getY(), shapeStyle.getAnchorBounds().getWidth(), shapeStyle.getAnchorBounds().getHeight());

        // check width and height for 0
        if (shapeStyle.getAnchorBounds().getWidth() == 0f)
        {
            shapeStyle.setWidth(MathUtil.fromPoints(shapeStyle.shape.getWidthPt()));
            if (shapeStyle.getWidth() == 0f)
            {
                shapeStyle.setWidth(0.001f);
            }
        }
        if (shapeStyle.getAnchorBounds().getHeight() == 0f)
        {
            shapeStyle.setHeight(MathUtil.fromPoints(shapeStyle.shape.getHeightPt()));
            if (shapeStyle.getHeight() == 0f)
            {
                shapeStyle.setHeight(0.001f);
            }
        }

        // build the path without rotation
        switch (shapeStyle.getShapeType())
        {
            case 66:
                processedGraphicPath = WedgeShape.buildWedgePath(shapeStyle, rectF, false);
                break;
            case 67:
                processedGraphicPath = ShapeGeometry4.buildPath(shapeStyle, rectF, false);
                break;
            case 13:
                processedGraphicPath = ShapeGeometry3.buildOutlinePath(shapeStyle, rectF, false);
                break;
            case 68:
                processedGraphicPath = ShapeOutline2.buildOutlinePaths(shapeStyle, rectF, false)[0];
                break;
        }

        if (processedGraphicPath != null)
        {
            // get dots 
            PointF2[] points = processedGraphicPath.getPathPoints();
            // get transform by shape's rotation angle
            Matrix2 matrix = getRotationTransform(shapeStyle);
            // transform path by own rotation matrix
            matrix.transformPoints(points);
            // get bounds
            rectF = PointBounds.fromPoints(points);
        }

        rectF.inflate(shapeStyle.getLine().getWidth() / 2f, shapeStyle.getLine().getWidth() / 2f);

        return rectF;
    }

    /**
     * 
     * Create rotation matrix by shape's rotation angle
     */
    static Matrix2 getRotationTransform(ShapeStyle shapeStyle)
    {
        Matrix2 transform = new Matrix2();
        RectF rect = new RectF(shapeStyle.getLeft(), shapeStyle.getTop(), shapeStyle.getWidth(), shapeStyle.getHeight());
        PointF2 rotationPoint = new PointF2(rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() / 2);

        transform.translate(MathUtil.toMatrixUnits(rotationPoint.getX()), MathUtil.toMatrixUnits(rotationPoint.getY()));
        transform.rotate(shapeStyle.getRotation());
        transform.translate(-MathUtil.toMatrixUnits(rotationPoint.getX()), -MathUtil.toMatrixUnits(rotationPoint.getY()));

        return transform;
    }

    /**
     * Computes the marker size.
     *
     * @param markerStyle the marker style
     * @param markerType selects the table for the width
     * @param pointSize selects the table for the height
     * @param currentSize the chart style whose size selects the table set
     * @return The marker size
     */
    static SizeF2 markerSize(int markerStyle, int markerType, int pointSize, ChartStyle currentSize)
    {
        // Both sizes start at 0 and, in the first two tiers, stay 0 for any markerStyle outside 1
        // to 5, since those switches have no default.
        float g = 0, g1 = 0;
        // Three tiers by chart size: up to and including 1, strictly between 1 and 2, and 2 or
        // more. A size of exactly 2 lands in the formula tier.
        if (currentSize.getSize() <= 1f)
        {
            // markerType chooses the table for the width: 0, 1, or any other value.
            if (markerType == 0)
            {
                switch (markerStyle)
                {
                    case 1:
                        g = 2.5f;
                        break;

                    case 2:
                        g = 4f;
                        break;

                    case 3:
                        g = 4f;
                        break;

                    case 4:
                        g = 4f;
                        break;

                    case 5:
                        g = 6f;
                        break;

                }
            }
            else if (markerType == 1)
            {
                switch (markerStyle)
                {
                    case 1:
                        g = 4f;
                        break;

                    case 2:
                        g = 4f;
                        break;

                    case 3:
                        g = 4f;
                        break;

                    case 4:
                        g = 4f;
                        break;

                    case 5:
                        g = 8f;
                        break;

                }
            }
            else
            {
                switch (markerStyle)
                {
                    case 1:
                        g = 4f;
                        break;

                    case 2:
                        g = 4f;
                        break;

                    case 3:
                        g = 10f;
                        break;

                    case 4:
                        g = 10f;
                        break;

                    case 5:
                        g = 12f;
                        break;

                }
            }

            // pointSize chooses the table for the height, independently of markerType, with the
            // same three-way split.
            if (pointSize == 0)
            {
                switch (markerStyle)
                {
                    case 1:
                        g1 = 3f;
                        break;

                    case 2:
                        g1 = 4f;
                        break;

                    case 3:
                        g1 = 4f;
                        break;

                    case 4:
                        g1 = 4f;
                        break;

                    case 5:
                        g1 = 6f;
                        break;

                }
            }
            else if (pointSize == 1)
            {
                switch (markerStyle)
                {
                    case 1:
                        g1 = 4f;
                        break;

                    case 2:
                        g1 = 4f;
                        break;

                    case 3:
                        g1 = 4f;
                        break;

                    case 4:
                        g1 = 4f;
                        break;

                    case 5:
                        g1 = 10f;
                        break;

                }
            }
            else
            {
                switch (markerStyle)
                {
                    case 1:
                        g1 = 6f;
                        break;

                    case 2:
                        g1 = 6f;
                        break;

                    case 3:
                        g1 = 10f;
                        break;

                    case 4:
                        g1 = 10f;
                        break;

                    case 5:
                        g1 = 12f;
                        break;

                }
            }
        }
        else if (currentSize.getSize() < 2f)
        {
            // The middle tier mostly repeats the small-size values, with a few styles differing,
            // such as style 5 giving 6 instead of 8 under markerType 1.
            if (markerType == 0)
            {
                switch (markerStyle)
                {
                    case 1:
                        g = 2.5f;
                        break;

                    case 2:
                        g = 4f;
                        break;

                    case 3:
                        g = 4f;
                        break;

                    case 4:
                        g = 4f;
                        break;

                    case 5:
                        g = 6f;
                        break;

                }
            }
            else if (markerType == 1)
            {
                switch (markerStyle)
                {
                    case 1:
                        g = 4f;
                        break;

                    case 2:
                        g = 4f;
                        break;

                    case 3:
                        g = 4f;
                        break;

                    case 4:
                        g = 4f;
                        break;

                    case 5:
                        g = 6f;
                        break;
                }
            }
            else
            {
                switch (markerStyle)
                {
                    case 1:
                        g = 4f;
                        break;

                    case 2:
                        g = 4f;
                        break;

                    case 3:
                        g = 4f;
                        break;

                    case 4:
                        g = 4f;
                        break;

                    case 5:
                        g = 6f;
                        break;

                }
            }

            if (pointSize == 0)
            {
                switch (markerStyle)
                {
                    case 1:
                        g1 = 3f;
                        break;

                    case 2:
                        g1 = 4f;
                        break;

                    case 3:
                        g1 = 4f;
                        break;

                    case 4:
                        g1 = 4f;
                        break;

                    case 5:
                        g1 = 8f;
                        break;

                }
            }
            else if (pointSize == 1)
            {
                switch (markerStyle)
                {
                    case 1:
                        g1 = 4f;
                        break;

                    case 2:
                        g1 = 4f;
                        break;

                    case 3:
                        g1 = 8f;
                        break;

                    case 4:
                        g1 = 4f;
                        break;

                    case 5:
                        g1 = 8f;
                        break;

                }
            }
            else
            {
                switch (markerStyle)
                {
                    case 1:
                        g1 = 6f;
                        break;

                    case 2:
                        g1 = 6f;
                        break;

                    case 3:
                        g1 = 6f;
                        break;

                    case 4:
                        g1 = 6f;
                        break;

                    case 5:
                        g1 = 8f;
                        break;

                }
            }
        }
        else
        {
            // Rounds half up, which is valid because the size here is at least 2. A size of 2.4
            // becomes 2, and 2.5 becomes 3.
            int sizeI = (int) (currentSize.getSize() + 0.5f);
            // when set, both sizes are divided by the rounded size
            boolean isRelSize = false;

            if (markerType == 0)
            {
                // Base width for styles without a formula; it is only divided by sizeI if the
                // height switch sets the flag.
                g = 3f;
                switch (markerStyle)
                {
                    case 1:
                        isRelSize = true;
                        int[] relSizes =
                        {
                            6, 7, 8, 11, 12, 15, 16, 17, 20, 21, 24, 27, 28, 30, 32
                        };
                        // The index starts at 0 for sizeI 2. Past the 15-entry table (sizeI 17 or
                        // more), the width grows by 2 per step from the last entry, so sizeI 18
                        // (index 16) gives 32 + 2*2 = 36.
                        int relSizeIdx = sizeI - 2;
                        if (relSizes.length > relSizeIdx)
                            g = (float) relSizes[relSizeIdx];
                        else
                            g = (float) (relSizes[relSizes.length - 1] + 2 * (relSizeIdx - 14));
                        break;

                    case 5:
                        isRelSize = true;
                        int[] relSizes1 =
                        {
                            9, 11, 14, 18, 22, 24, 28, 32, 35, 39, 42, 45, 48, 53, 56
                        };
                        int relSizeIdx1 = sizeI - 2;
                        // Same table scheme, but extrapolating by 4 per step. Index 15 (sizeI 17)
                        // gives 56 + 4 = 60.
                        if (relSizes1.length > relSizeIdx1)
                            g = (float) relSizes1[relSizeIdx1];
                        else
                            g = (float) (relSizes1[relSizes1.length - 1] + 4 * (relSizeIdx1 - 14));
                        break;
                }
            }
            else if (markerType == 1)
            {
                g = 3f;
                switch (markerStyle)
                {
                    case 1:
                        isRelSize = true;
                        // sizeI 2 gives 9. Odd sizes follow 10 + 3*(sizeI-3) and even sizes 12 +
                        // 3*(sizeI-4), so 3 gives 10, 4 gives 12, 5 gives 16 and 6 gives 18. The
                        // product of 6 is always even, so the integer halving loses nothing.
                        if (2 == sizeI)
                            g = 9f;
                        else if (1 == (sizeI % 2))
                            g = (float) (10 + (6 * (sizeI - 3)) / 2);
                        else
                            g = (float) (12 + (6 * (sizeI - 4)) / 2);
                        break;

                    case 3:
                        isRelSize = true;
                        // sizeI 2 gives 8, and from 3 on the width grows by 3 per step starting at
                        // 9, so sizeI 4 gives 12.
                        if (sizeI < 3)
                            g = 8f;
                        else
                            g = (float) (9 + (3 * (sizeI - 3)));
                        break;

                    case 4:
                        isRelSize = true;
                        if (sizeI < 3)
                            g = 8f;
                        else
                            g = (float) (9 + (3 * (sizeI - 3)));
                        break;

                    case 5:
                        isRelSize = true;
                        // sizeI 2 gives 12, and from 3 on it is 14 + 4*(sizeI-3), so 3 gives 14
                        // and 4 gives 18.
                        if (2 == sizeI)
                            g = 12f;
                        else
                            g = (float) (14 + (4 * (sizeI - 3)));
                        break;

                }
            }
            else
            {
                // Other marker types use a base of 5 and scale linearly with sizeI for styles 1
                // and 5, with a fixed value at sizeI 2.
                g = 5f;
                switch (markerStyle)
                {
                    case 1:
                        isRelSize = true;
                        // sizeI 2 gives 14, otherwise 5 per unit of size, so sizeI 3 gives 15,
                        // which is 5 after the division below.
                        if (2 == sizeI)
                            g = 14f;
                        else
                            g = (float) (5 * sizeI);
                        break;

                    case 5:
                        isRelSize = true;
                        if (2 == sizeI)
                            g = 16f;
                        else
                            g = (float) (6 * sizeI);
                        break;

                }
            }

            if (pointSize == 0)
            {
                // Base height for unlisted styles is 2; it becomes 2/sizeI if the width switch set
                // the flag.
                g1 = 2f;
                switch (markerStyle)
                {
                    case 1:
                        isRelSize = true;
                        // Linear from 6 at sizeI 2, adding 2 per step, so sizeI 4 gives 10.
                        g1 = (float) (6 + (2 * (sizeI - 2)));
                        break;

                    case 5:
                        isRelSize = true;
                        int[] relSizes2 =
                        {
                            8, 10, 12, 16, 18, 22, 26, 28, 32, 34, 38, 40, 42, 46, 50, 52, 56
                        };
                        // This table has 17 entries, so extrapolation starts at index 17 (sizeI
                        // 19), giving 56 + 4 = 60.
                        int relSizeIdx2 = sizeI - 2;

                        if (relSizes2.length > relSizeIdx2)
                            g1 = (float) relSizes2[relSizeIdx2];
                        else
                            g1 = (float) (relSizes2[relSizes2.length - 1] + 4 * (relSizeIdx2 - 16));
                        break;

                }
            }
            else if (pointSize == 1)
            {
                g1 = 3f;
                switch (markerStyle)
                {
                    case 1:
                        isRelSize = true;
                        // sizeI 2 gives 8. Odd sizes follow 8 + 3*(sizeI-3) and even sizes 12 +
                        // 3*(sizeI-4), so 3 gives 8, 4 gives 12 and 5 gives 14.
                        if (2 == sizeI)
                            g1 = 8f;
                        else if (1 == (sizeI % 2))
                            g1 = (float) (8 + (6 * (sizeI - 3)) / 2);
                        else
                            g1 = (float) (12 + (6 * (sizeI - 4)) / 2);
                        break;

                    case 3:
                        isRelSize = true;
                        if (sizeI < 3)
                            g1 = 8f;
                        else
                            g1 = (float) (9 + (3 * (sizeI - 3)));
                        break;

                    case 4:
                        isRelSize = true;
                        if (sizeI < 3)
                            g1 = 8f;
                        else
                            g1 = (float) (9 + (3 * (sizeI - 3)));
                        break;

                    case 5:
                        isRelSize = true;
                        // Linear from 10 at sizeI 2, adding 4 per step, so sizeI 3 gives 14.
                        g1 = (float) (10 + (4 * (sizeI - 2)));
                        break;

                }
            }
            else
            {
                g1 = 5f;
                switch (markerStyle)
                {
                    case 1:
                        isRelSize = true;
                        // sizeI 2 gives 13, otherwise 5 per unit of size, which makes 5 after the
                        // division for any sizeI above 2.
                        if (2 == sizeI)
                            g1 = 13f;
                        else
                            g1 = (float) (5 * sizeI);
                        break;

                    case 5:
                        isRelSize = true;
                        if (2 == sizeI)
                            g1 = 15f;
                        else
                            g1 = (float) (6 * sizeI);
                        break;

                }
            }

            // Dividing by the rounded size turns the table values into per-unit sizes. For
            // example, sizeI 3, markerType 2 and style 1 give a width of 15, which becomes 5.
            // Sizes set without the flag are returned as they are.
            if (isRelSize)
            {
                g = g / (float) sizeI;
                g1 = g1 / (float) sizeI;
            }
        }

        return new SizeF2(g, g1);
    }

}
