/*
 * Sizes and places the series wall of a bar chart from gap settings, category and series counts
 * and the X and Y rotation, then projects an eight-point box around it and paints the floor, side
 * wall and back wall with the major and minor grid lines of each axis. All state lives in the
 * ChartLayout passed in: layoutBarShape writes the series wall's width, height, depth, left and
 * top, and layoutWallsAndFloor reads the wall's left, width, height, bar size and depth back to
 * build the box. The Y rotation is split into 45-degree sectors and folded into an angle of at
 * most 45 degrees; the sector picks both the size formula and the order in which the eight corners
 * are laid out. For each axis that exists, six of those corners are copied in an order set by the
 * sector and by whether the axis plots in reverse, and drawGridLines walks the axis range along
 * them. The class holds no fields, so its copy and equality members treat all instances alike.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Bar chart layout: sizes the series wall and draws the walls, floor and grid lines.
 */
class ChartBarLayout3 extends PropertyBase {

    /**
     * Holds no state; duplicate builds its copies through this constructor.
     */
    public ChartBarLayout3() {
    }

    // =========================================================================
    // Sizes the series wall and centres it within the given bounds.
    // =========================================================================
    static void layoutBarShape(Rectangle2 bounds, boolean is3D, ChartLayout chartLayout) {
        // Types 27 and 30 return here and leave the series wall as it was.
        if (isUnsupportedType(chartLayout.getChart().getType())) {
            return;
        }

        double availableWidth = chartLayout.getDefaultWidth();
        // Gap settings come from the series group of series 0, so at least one series must exist.
        // The & 0xFFFF reads the value as an unsigned 16-bit number before the percentage becomes
        // a factor: a gap depth of 150 gives 1.5.
        double gapDepthFactor = (chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
        // Same unsigned 16-bit read for the gap width; it is divided by 100 two lines below, so
        // 150 also becomes 1.5.
        double gapWidthFactor = chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF;
        // Percentages become factors here: a default width of 100 gives 1.0. Both variables are
        // doubles, so the float literals only widen.
        availableWidth /= 100.0f;
        gapWidthFactor /= 100.0f;

        int numCategories = 0;
        // The level count over all series feeds the category count when the axis type is not 1.
        int maxCategoryLevels = ChartLayout.getMaxCategoryLevelCount(chartLayout.getAllSeries());
        int numSeries = chartLayout.getAllSeries().size();
        // Types listed in isDepthChartType count as a single series in the size formula, whatever
        // the real series count.
        if (isDepthChartType(chartLayout.getChart().getType())) {
            numSeries = 1;
        }

        // Category axis type 1 counts categories in axis units, any other type counts category
        // levels; within each, the stacked types in isStackedChartType use a different source.
        if (chartLayout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
            if (isStackedChartType(chartLayout.getChart().getType())) {
                numCategories = chartLayout.getPrimaryAxis().getBaseTickIndex();
            } else {
                // The unit difference between maximum and minimum, plus one so both ends are
                // counted: a difference of 4 yields 5 categories. The maximum and minimum are
                // doubles passed through TypeHelper.toInt first.
                numCategories = AxisLabelLayout2.dateDiffUnits(
                        chartLayout.getPrimaryAxis().getAxis().getBaseUnitScale(),
                        TypeHelper.toInt(Double.valueOf(chartLayout.getPrimaryAxis().getMaximum()), 14),
                        TypeHelper.toInt(Double.valueOf(chartLayout.getPrimaryAxis().getMinimum()), 14),
                        false) + 1;
            }
        } else {
            if (isStackedChartType(chartLayout.getChart().getType())) {
                // Stacked types turn the level count into a value through
                // AxisRenderer2.toZeroBasedIndex with the primary axis; others use the level count
                // as is.
                numCategories = AxisRenderer2.toZeroBasedIndex(chartLayout.getPrimaryAxis(), maxCategoryLevels);
            } else {
                numCategories = maxCategoryLevels;
            }
        }

        double categorySize = 0.0f;
        if (!isLineOrMarkerType(chartLayout.getChart().getType())) {
            // Series count plus gap width in the numerator, width scaled by one plus gap depth in
            // the denominator. With 4 categories, 2 series, gap width 1.5, width 1.0 and gap depth
            // 1.5 this is 4 × 3.5 / 2.5 = 5.6. The arithmetic is in double, so a zero denominator
            // yields infinity or NaN rather than an exception.
            categorySize = numCategories * (numSeries + gapWidthFactor) / (availableWidth + gapDepthFactor * availableWidth);
        } else {
            // Types in isLineOrMarkerType ignore both gaps: 4 categories over 2 series and width
            // 1.0 give 2.
            categorySize = numCategories / (numSeries * availableWidth);
        }

        // cosRotX applies MathHelper.sin to the X rotation converted to radians and then
        // MathHelper.cos to that result; it weights the vertical term of the size formulas below.
        double cosRotX = MathHelper.cos(MathHelper.sin(chartLayout.getRotationX2() * Math.PI / 180.0));

        // Folds the Y rotation into at most 45 degrees so one sine covers every sector: 20 stays
        // 20, 130 becomes 40, 60 becomes 30. Java's % keeps the sign, so a negative rotation such
        // as -20 stays -20.
        int tempRotY = chartLayout.getRotationY2() % 90;
        if (tempRotY >= 45) {
            tempRotY = 90 - tempRotY;
        }
        double sinRotYComplement = MathHelper.sin(tempRotY * Math.PI / 180.0);

        // Integer sector of the Y rotation: 100 degrees gives 2. Rotations 0 to 359 give 0 to 7
        // and exactly 360 gives 8, which is why 8 shares the branches of 0; a rotation of -45 or
        // less gives a negative sector, which the switch sends to default.
        int quadrant = chartLayout.getRotationY2() / 45;
        float barDepthScale = 1.0F;
        // Single-series charts of types 6, 10, 14 and 18, which are the isLineOrMarkerType codes
        // apart from 25 and 50, get a depth scale of 0.67; every other case keeps 1.0.
        if (chartLayout.getAllSeries().size() == 1) {
            if (chartLayout.getChart().getType() == 6 ||
                chartLayout.getChart().getType() == 14 ||
                chartLayout.getChart().getType() == 10 ||
                chartLayout.getChart().getType() == 18) {
                barDepthScale = 0.67f;
            }
        }

        // Both candidates stay 0 when the sector matches no case, and the wall then gets zero
        // width.
        double barWidth = 0.0f;
        double barHeight = 0.0f;

        // Sectors 0, 3, 4, 7 and 8 divide the sine or cosine term by categorySize and have a
        // separate 3D formula; sectors 1, 2, 5 and 6 put 1 / categorySize beside the plain sine
        // term and use one formula for both modes.
        switch (quadrant) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                if (!is3D) {
                    // Example: width 400, sine term 0.5 and categorySize 4 give 400 / (1 + 0.125)
                    // ≈ 355.6.
                    barWidth = bounds.getWidth() / (1 + sinRotYComplement / categorySize);
                    // Height 300, width 400, cosRotX 1 and categorySize 4 give 300 × 400 / (100 +
                    // 300) = 300.
                    barHeight = bounds.getHeight() * bounds.getWidth() / (bounds.getWidth() * cosRotX / categorySize + bounds.getHeight());
                } else {
                    // In 3D the sine term weighs the height instead: width 400, height 300, sine
                    // 0.5 and categorySize 4 give 160000 / (37.5 + 400) ≈ 365.7.
                    barWidth = bounds.getWidth() * bounds.getWidth() / (bounds.getHeight() * sinRotYComplement / categorySize + bounds.getWidth());
                    // This candidate is built from the width alone: cosRotX 1 and categorySize 4
                    // give 400 / 1.25 = 320.
                    barHeight = bounds.getWidth() / (1 + cosRotX / categorySize);
                }
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                // Width 400, categorySize 4 and sine 0.5 give 400 / (0.25 + 0.5) ≈ 533.3, wider
                // than the bounds; the comparison below can still choose the other candidate.
                barWidth = bounds.getWidth() / (1 / categorySize + sinRotYComplement);
                // categorySize does not enter here: height 300, width 400 and cosRotX 1 give
                // 120000 / 700 ≈ 171.4.
                barHeight = bounds.getHeight() * bounds.getWidth() / (bounds.getWidth() * cosRotX + bounds.getHeight());
                break;
            default:
                break;
        }

        // Keep the candidate whose scaled height is smaller
        double scaledHeight = barWidth * bounds.getHeight() / bounds.getWidth();
        double altScaledHeight = barHeight * bounds.getHeight() / bounds.getWidth();

        // Both heights use the same factor height / width, so for positive bounds this test is the
        // same as barWidth < barHeight. With 400 × 300 bounds and candidates 355.6 and 300 the
        // scaled heights are 266.7 and 225, so the else branch keeps 300 as width and 225 as
        // height. A NaN from zero-width bounds fails the test and also lands in the else branch.
        if (scaledHeight < altScaledHeight) {
            chartLayout.getSeriesWall().setWidth((float) barWidth);
            chartLayout.getSeriesWall().setHeight((float) scaledHeight);
        } else {
            chartLayout.getSeriesWall().setWidth((float) barHeight);
            chartLayout.getSeriesWall().setHeight((float) altScaledHeight);
        }

        // The height just stored is replaced by the wall's depth times barDepthScale; the depth
        // read here is the value the wall holds on entry, since this method assigns depth only
        // below. Depth 200 with scale 0.67 gives a height of 134.
        chartLayout.getSeriesWall().setHeight(chartLayout.getSeriesWall().getDepth() * barDepthScale);

        // Set the depth of the series wall
        if (!is3D) {
            // Without 3D the new depth is the height just set over categorySize (134 / 4 = 33.5);
            // in 3D it is the entry depth over categorySize (200 / 4 = 50).
            chartLayout.getSeriesWall().setDepth((float) (chartLayout.getSeriesWall().getHeight() / categorySize));
        } else {
            chartLayout.getSeriesWall().setDepth((float) (chartLayout.getSeriesWall().getDepth() / categorySize));
        }

        // Update location to center the wall on the display
        chartLayout.getSeriesWall().setLeft(bounds.getX() + ((bounds.getWidth() - chartLayout.getSeriesWall().getHeight()) / 2));
        // The left just set uses the wall's height as the horizontal span: x 0, width 400 and
        // height 134 give 133. Top receives the lower edge of a depth-tall band centred in the
        // bounds, y + (height + depth) / 2: y 0, height 300 and depth 50 give 175.
        chartLayout.getSeriesWall().setTop(bounds.getY() + bounds.getHeight() - ((bounds.getHeight() - chartLayout.getSeriesWall().getDepth()) / 2));
    }

    /**
     * True for sixteen type codes; layoutBarShape uses it only to count the series as one.
     */
    private static boolean isDepthChartType(int chartType) {
        switch (chartType) {
        case 45:
        case 46:
        case 36:
        case 37:
        case 39:
        case 40:
        case 42:
        case 43:
        case 17:
        case 16:
        case 13:
        case 12:
        case 9:
        case 8:
        case 5:
        case 4:
            return true;
        default:
            return false;
        }
    }

    /**
     * True for types 25, 50, 51 and 52; it changes how layoutBarShape counts categories. Types 25
     * and 50 are also in isLineOrMarkerType, so they take the simpler size formula as well.
     */
    private static boolean isStackedChartType(int chartType) {
        switch (chartType) {
        case 25:
        case 50:
        case 51:
        case 52:
            return true;
        default:
            return false;
        }
    }

    // =========================================================================
    // Fills the floor and walls and draws their grid lines.
    // =========================================================================
    static void layoutWallsAndFloor(boolean is3D, ChartLayout chartLayout) {
        // Same early return for types 27 and 30 as layoutBarShape, so nothing is filled or drawn
        // for them.
        if (isUnsupportedType(chartLayout.getChart().getType())) {
            return;
        }

        // The anchor takes the wall's left as X and the wall's width value as Y; the bottom
        // corners are placed half their spans either side of it.
        float left = chartLayout.getSeriesWall().getLeft();
        float top = chartLayout.getSeriesWall().getWidth();
        PointF2 corner = new PointF2(left, top);
        int quadrant = 0;

        // Same fold as in layoutBarShape: the Y rotation mod 90, mirrored above 45, so 130 gives
        // 40 and a negative input stays negative.
        int rotYAbs = chartLayout.getRotationY2() % 90;
        if (rotYAbs >= 45) {
            rotYAbs = 90 - rotYAbs;
        }

        // Same 45-degree sector as layoutBarShape; the initial 0 is always overwritten.
        quadrant = chartLayout.getRotationY2() / 45;

        float height;
        float barSize;
        // In sectors 0, 3, 4, 7 and 8 the wall height is the X step between the two bottom corners
        // that share a Y and the bar size drives the skew; every other value, including 1, 2, 5, 6
        // and negative sectors, swaps the two.
        switch (quadrant) {
        case 0:
        case 3:
        case 4:
        case 7:
        case 8:
            height = chartLayout.getSeriesWall().getHeight();
            barSize = chartLayout.getSeriesWall().getBarSize();
            break;
        default:
            height = chartLayout.getSeriesWall().getBarSize();
            barSize = chartLayout.getSeriesWall().getHeight();
            break;
        }

        // barDelta is the horizontal skew and yDelta the vertical shift between the two bottom
        // edges, both scaled by barSize: barSize 100 and a sine of 0.5 give 50.
        float barDelta = barSize * (float) MathHelper.sin(rotYAbs * Math.PI / 180.0);
        float yDelta = barSize * (float) MathHelper.sin(chartLayout.getRotationX2() * Math.PI / 180.0);

        // Corners 0 to 3 form the bottom quadrilateral and 4 to 7 the same points moved by the
        // wall depth. The assignments below call setX on each element, so the array from
        // ArrayHelper2 must hold points rather than nulls.
        PointF2[] corners = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), 8));

        // Each sector starts from a different corner and steps in a different direction. For
        // sector 0 with anchor (200, 300), height 200, barDelta 50 and yDelta 40: corner 0 is (75,
        // 320), 1 is (275, 320), 2 is (325, 280), 3 is (125, 280). A sector outside 0 to 8 leaves
        // corners 0 to 3 as created.
        switch (quadrant) {
        case 0:
        case 8:
            // Bottom Corners First
            corners[0].setX(corner.getX() - (height + barDelta) / 2.0F);
            corners[1].setX(corners[0].getX() + height);
            corners[2].setX(corners[1].getX() + barDelta);
            corners[3].setX(corners[0].getX() + barDelta);
            corners[0].setY(corner.getY() + (yDelta / 2.0F));
            corners[1].setY(corners[0].getY());
            corners[2].setY(corners[1].getY() - yDelta);
            corners[3].setY(corners[2].getY());
            break;
        // Sectors 1 to 4 start Y at the anchor minus half of yDelta and add yDelta, the reverse of
        // sectors 0 and 5 to 8.
        case 1:
            // Bottom Corners First
            corners[0].setX(corner.getX() - (height + barDelta) / 2.0F);
            corners[1].setX(corners[0].getX() + barDelta);
            corners[2].setX(corners[1].getX() + height);
            corners[3].setX(corners[0].getX() + height);
            corners[0].setY(corner.getY() - (yDelta / 2.0F));
            corners[1].setY(corners[0].getY() + yDelta);
            corners[2].setY(corners[1].getY());
            corners[3].setY(corners[0].getY());
            break;
        case 2:
            // Bottom Corners First
            corners[1].setX(corner.getX() - (height + barDelta) / 2.0F);
            corners[0].setX(corners[1].getX() + barDelta);
            corners[2].setX(corners[1].getX() + height);
            corners[3].setX(corners[0].getX() + height);
            corners[0].setY(corner.getY() - (yDelta / 2.0F));
            corners[1].setY(corners[0].getY() + yDelta);
            corners[2].setY(corners[1].getY());
            corners[3].setY(corners[0].getY());
            break;
        case 3:
            // Bottom Corners First
            corners[1].setX(corner.getX() - (height + barDelta) / 2.0F);
            corners[0].setX(corners[1].getX() + height);
            corners[2].setX(corners[1].getX() + barDelta);
            corners[3].setX(corners[2].getX() + height);
            corners[0].setY(corner.getY() - (yDelta / 2.0F));
            corners[1].setY(corners[0].getY());
            corners[2].setY(corners[1].getY() + yDelta);
            corners[3].setY(corners[2].getY());
            break;
        case 4:
            // Bottom Corners First
            corners[0].setX(corner.getX() + (height + barDelta) / 2.0F);
            corners[1].setX(corners[0].getX() - height);
            corners[2].setX(corners[1].getX() - barDelta);
            corners[3].setX(corners[2].getX() + height);
            corners[0].setY(corner.getY() - (yDelta / 2.0F));
            corners[1].setY(corners[0].getY());
            corners[2].setY(corners[1].getY() + yDelta);
            corners[3].setY(corners[2].getY());
            break;
        case 5:
            // Bottom Corners First
            corners[0].setX(corner.getX() + (height + barDelta) / 2.0F);
            corners[1].setX(corners[0].getX() - barDelta);
            corners[2].setX(corners[1].getX() - height);
            corners[3].setX(corners[0].getX() - height);
            corners[0].setY(corner.getY() + (yDelta / 2.0F));
            corners[1].setY(corners[0].getY() - yDelta);
            corners[2].setY(corners[1].getY());
            corners[3].setY(corners[0].getY());
            break;
        case 6:
            // Bottom Corners First
            corners[1].setX(corner.getX() + (height + barDelta) / 2.0F);
            corners[0].setX(corners[1].getX() - barDelta);
            corners[2].setX(corners[1].getX() - height);
            corners[3].setX(corners[0].getX() - height);
            corners[0].setY(corner.getY() + (yDelta / 2.0F));
            corners[1].setY(corners[0].getY() - yDelta);
            corners[2].setY(corners[1].getY());
            corners[3].setY(corners[0].getY());
            break;
        case 7:
            // Bottom Corners First
            corners[1].setX(corner.getX() + (height + barDelta) / 2.0F);
            corners[0].setX(corners[1].getX() - height);
            corners[2].setX(corners[1].getX() - barDelta);
            corners[3].setX(corners[2].getX() - height);
            corners[0].setY(corner.getY() + (yDelta / 2.0F));
            corners[1].setY(corners[0].getY());
            corners[2].setY(corners[1].getY() - yDelta);
            corners[3].setY(corners[2].getY());
            break;
        default:
            break;
        }

        // The top corners share X with the bottom ones and their Y is reduced by the wall depth,
        // so with depth 100 corner 4 of the sector 0 example sits at (75, 220).
        corners[4].setX(corners[0].getX());
        corners[5].setX(corners[1].getX());
        corners[6].setX(corners[2].getX());
        corners[7].setX(corners[3].getX());
        // top
        corners[4].setY(corners[0].getY() - chartLayout.getSeriesWall().getDepth());
        corners[5].setY(corners[1].getY() - chartLayout.getSeriesWall().getDepth());
        corners[6].setY(corners[2].getY() - chartLayout.getSeriesWall().getDepth());
        corners[7].setY(corners[3].getY() - chartLayout.getSeriesWall().getDepth());

        // Floor and side wall get this alpha on their first fill; the back wall gets 1.
        float alpha = 0.7f;

        // Six corners of the wall that the current axis draws its grid lines on
        PointF2[] wallsAndFloorCorners = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), 6));

        // In 3D the floor is drawn for any X rotation from 0 up; in 2D only above 0.
        if (is3D) {
            if (chartLayout.getRotationX2() >= 0) {
                GraphicsPath2 path = new GraphicsPath2();
                PointF2 p1 = corners[0];
                PointF2 p2 = corners[3];
                PointF2 p3 = corners[7];
                PointF2 p4 = corners[4];
                path.addPolygon(new PointF2[] { p1, p2, p3, p4 });

                chartLayout.getFloor().fill(path, alpha);
            }

            // In 3D the bottom quadrilateral is the side wall and corners 2, 3, 7, 6 the back
            // wall; the series axis gets no grid lines on this path.
            GraphicsPath2 p = new GraphicsPath2();
            p.addPolygon(new PointF2[] { corners[0], corners[1], corners[2], corners[3] });
            chartLayout.getSideWall().fill(p, alpha);

            GraphicsPath2 p1 = new GraphicsPath2();
            p1.addPolygon(new PointF2[] { corners[2], corners[3], corners[7], corners[6] });
            chartLayout.getBackWall().fill(p1, 1f);

            // All six points are overwritten before each drawGridLines call, so one buffer serves
            // every axis. drawGridLines steps along points 0 to 1 and runs each line through
            // points 2 and 4; a reversed plot order swaps each pair so the steps start from the
            // other end.
            if (chartLayout.getPrimaryCrossAxis().getAxis() != null) {
                if (!chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
                    corners[0].copyTo(wallsAndFloorCorners[0]);
                    corners[1].copyTo(wallsAndFloorCorners[1]);
                    corners[3].copyTo(wallsAndFloorCorners[2]);
                    corners[2].copyTo(wallsAndFloorCorners[3]);
                    corners[7].copyTo(wallsAndFloorCorners[4]);
                    corners[6].copyTo(wallsAndFloorCorners[5]);
                } else {
                    corners[1].copyTo(wallsAndFloorCorners[0]);
                    corners[0].copyTo(wallsAndFloorCorners[1]);
                    corners[2].copyTo(wallsAndFloorCorners[2]);
                    corners[3].copyTo(wallsAndFloorCorners[3]);
                    corners[6].copyTo(wallsAndFloorCorners[4]);
                    corners[7].copyTo(wallsAndFloorCorners[5]);
                }
                drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryCrossAxis());
            }

            // The primary axis steps along the edge from corner 0 to corner 4 with each line
            // running through corners 3 and 2.
            if (chartLayout.getPrimaryAxis().getAxis() != null) {
                if (!chartLayout.getPrimaryAxis().getAxis().isPlotOrderReversed()) {
                    corners[0].copyTo(wallsAndFloorCorners[0]);
                    corners[4].copyTo(wallsAndFloorCorners[1]);
                    corners[3].copyTo(wallsAndFloorCorners[2]);
                    corners[7].copyTo(wallsAndFloorCorners[3]);
                    corners[2].copyTo(wallsAndFloorCorners[4]);
                    corners[6].copyTo(wallsAndFloorCorners[5]);
                } else {
                    corners[4].copyTo(wallsAndFloorCorners[0]);
                    corners[0].copyTo(wallsAndFloorCorners[1]);
                    corners[7].copyTo(wallsAndFloorCorners[2]);
                    corners[3].copyTo(wallsAndFloorCorners[3]);
                    corners[6].copyTo(wallsAndFloorCorners[4]);
                    corners[2].copyTo(wallsAndFloorCorners[5]);
                }
                drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryAxis());
            }

            // After the grid lines, drawEdges outlines the floor, then the back and side walls go
            // to the one-argument fill a second time, after the lines drawn on them.
            drawEdges(chartLayout, corners, is3D);
            chartLayout.getBackWall().fill(p1);
            chartLayout.getSideWall().fill(p);
        } else {
            // The 2D floor is the bottom quadrilateral, drawn only for a positive X rotation.
            if (chartLayout.getRotationX2() > 0) {
                GraphicsPath2 path = new GraphicsPath2();

                PointF2 p1 = corners[0];
                PointF2 p2 = corners[1];
                PointF2 p3 = corners[2];
                PointF2 p4 = corners[3];
                path.addPolygon(new PointF2[] { p1, p2, p3, p4 });

                chartLayout.getFloor().fill(path, alpha);
            }

            // In 2D the sector picks which faces act as side and back wall and the corner order
            // for each axis, and the series axis also gets grid lines. path, side and p1 to p4 are
            // declared under the first case; a switch body is one scope in Java, so later cases
            // assign them without declaring.
            switch (quadrant) {
            case 0:
            case 1:
            case 8:
                GraphicsPath2 path = new GraphicsPath2();
                PointF2 p1 = corners[0];
                PointF2 p2 = corners[3];
                PointF2 p3 = corners[7];
                PointF2 p4 = corners[4];
                path.addPolygon(new PointF2[] { p1, p2, p3, p4 });
                chartLayout.getSideWall().fill(path, alpha);

                GraphicsPath2 side = new GraphicsPath2();
                p1 = corners[2];
                p2 = corners[3];
                p3 = corners[7];
                p4 = corners[6];
                side.addPolygon(new PointF2[] { p1, p2, p3, p4 });
                chartLayout.getBackWall().fill(side, 1f);

                // Sectors 0, 1 and 8: the cross axis steps from corner 0 to 4 with lines through 3
                // and 2, and the primary axis steps from corner 0 to 1 with lines through 3 and 7.
                if (chartLayout.getPrimaryCrossAxis().getAxis() != null) {
                    if (!chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
                        corners[0].copyTo(wallsAndFloorCorners[0]);
                        corners[4].copyTo(wallsAndFloorCorners[1]);
                        corners[3].copyTo(wallsAndFloorCorners[2]);
                        corners[7].copyTo(wallsAndFloorCorners[3]);
                        corners[2].copyTo(wallsAndFloorCorners[4]);
                        corners[6].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[4].copyTo(wallsAndFloorCorners[0]);
                        corners[0].copyTo(wallsAndFloorCorners[1]);
                        corners[7].copyTo(wallsAndFloorCorners[2]);
                        corners[3].copyTo(wallsAndFloorCorners[3]);
                        corners[6].copyTo(wallsAndFloorCorners[4]);
                        corners[2].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryCrossAxis());
                }

                if (chartLayout.getPrimaryAxis().getAxis() != null) {
                    if (!chartLayout.getPrimaryAxis().getAxis().isPlotOrderReversed()) {
                        corners[0].copyTo(wallsAndFloorCorners[0]);
                        corners[1].copyTo(wallsAndFloorCorners[1]);
                        corners[3].copyTo(wallsAndFloorCorners[2]);
                        corners[2].copyTo(wallsAndFloorCorners[3]);
                        corners[7].copyTo(wallsAndFloorCorners[4]);
                        corners[6].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[1].copyTo(wallsAndFloorCorners[0]);
                        corners[0].copyTo(wallsAndFloorCorners[1]);
                        corners[2].copyTo(wallsAndFloorCorners[2]);
                        corners[3].copyTo(wallsAndFloorCorners[3]);
                        corners[6].copyTo(wallsAndFloorCorners[4]);
                        corners[7].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryAxis());
                }

                // The series axis steps from corner 1 to 2 with lines through 0 and 4; sectors 2
                // and 3 use the same order.
                if (chartLayout.getSeriesAxis2().getAxis() != null) {
                    if (!chartLayout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
                        corners[1].copyTo(wallsAndFloorCorners[0]);
                        corners[2].copyTo(wallsAndFloorCorners[1]);
                        corners[0].copyTo(wallsAndFloorCorners[2]);
                        corners[3].copyTo(wallsAndFloorCorners[3]);
                        corners[4].copyTo(wallsAndFloorCorners[4]);
                        corners[7].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[2].copyTo(wallsAndFloorCorners[0]);
                        corners[1].copyTo(wallsAndFloorCorners[1]);
                        corners[3].copyTo(wallsAndFloorCorners[2]);
                        corners[0].copyTo(wallsAndFloorCorners[3]);
                        corners[7].copyTo(wallsAndFloorCorners[4]);
                        corners[4].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getSeriesAxis2());
                }

                // Same closing order as the 3D path: edges, then both walls through the
                // one-argument fill.
                drawEdges(chartLayout, corners, is3D);

                chartLayout.getBackWall().fill(side);
                chartLayout.getSideWall().fill(path);

                break;
            case 2:
            case 3:
                // Sectors 2 and 3 keep the side wall on 0, 3, 7, 4 but move the back wall to 0, 1,
                // 5, 4; the cross axis steps from corner 1 to 5 and the primary axis from 3 to 2.
                path = new GraphicsPath2();
                p1 = corners[0];
                p2 = corners[3];
                p3 = corners[7];
                p4 = corners[4];
                path.addPolygon(new PointF2[] { p1, p2, p3, p4 });
                chartLayout.getSideWall().fill(path, alpha);

                side = new GraphicsPath2();
                p1 = corners[0];
                p2 = corners[1];
                p3 = corners[5];
                p4 = corners[4];
                side.addPolygon(new PointF2[] { p1, p2, p3, p4 });
                chartLayout.getBackWall().fill(side, 1f);

                if (chartLayout.getPrimaryCrossAxis().getAxis() != null) {
                    if (!chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
                        corners[1].copyTo(wallsAndFloorCorners[0]);
                        corners[5].copyTo(wallsAndFloorCorners[1]);
                        corners[0].copyTo(wallsAndFloorCorners[2]);
                        corners[4].copyTo(wallsAndFloorCorners[3]);
                        corners[3].copyTo(wallsAndFloorCorners[4]);
                        corners[7].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[5].copyTo(wallsAndFloorCorners[0]);
                        corners[1].copyTo(wallsAndFloorCorners[1]);
                        corners[4].copyTo(wallsAndFloorCorners[2]);
                        corners[0].copyTo(wallsAndFloorCorners[3]);
                        corners[7].copyTo(wallsAndFloorCorners[4]);
                        corners[3].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryCrossAxis());
                }

                if (chartLayout.getPrimaryAxis().getAxis() != null) {
                    if (!chartLayout.getPrimaryAxis().getAxis().isPlotOrderReversed()) {
                        corners[3].copyTo(wallsAndFloorCorners[0]);
                        corners[2].copyTo(wallsAndFloorCorners[1]);
                        corners[0].copyTo(wallsAndFloorCorners[2]);
                        corners[1].copyTo(wallsAndFloorCorners[3]);
                        corners[4].copyTo(wallsAndFloorCorners[4]);
                        corners[5].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[2].copyTo(wallsAndFloorCorners[0]);
                        corners[3].copyTo(wallsAndFloorCorners[1]);
                        corners[1].copyTo(wallsAndFloorCorners[2]);
                        corners[0].copyTo(wallsAndFloorCorners[3]);
                        corners[5].copyTo(wallsAndFloorCorners[4]);
                        corners[4].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryAxis());
                }

                if (chartLayout.getSeriesAxis2().getAxis() != null) {
                    if (!chartLayout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
                        corners[1].copyTo(wallsAndFloorCorners[0]);
                        corners[2].copyTo(wallsAndFloorCorners[1]);
                        corners[0].copyTo(wallsAndFloorCorners[2]);
                        corners[3].copyTo(wallsAndFloorCorners[3]);
                        corners[4].copyTo(wallsAndFloorCorners[4]);
                        corners[7].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[2].copyTo(wallsAndFloorCorners[0]);
                        corners[1].copyTo(wallsAndFloorCorners[1]);
                        corners[3].copyTo(wallsAndFloorCorners[2]);
                        corners[0].copyTo(wallsAndFloorCorners[3]);
                        corners[7].copyTo(wallsAndFloorCorners[4]);
                        corners[4].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getSeriesAxis2());
                }

                drawEdges(chartLayout, corners, is3D);

                chartLayout.getBackWall().fill(side);
                chartLayout.getSideWall().fill(path);

                break;
            case 4:
            case 5:
                // Sectors 4 and 5 fill the back wall first, on 0, 1, 5, 4, and take 1, 2, 6, 5 as
                // the side wall.
                side = new GraphicsPath2();
                p1 = corners[0];
                p2 = corners[1];
                p3 = corners[5];
                p4 = corners[4];
                side.addPolygon(new PointF2[] { p1, p2, p3, p4 });
                chartLayout.getBackWall().fill(side, 1f);

                path = new GraphicsPath2();
                p1 = corners[1];
                p2 = corners[2];
                p3 = corners[6];
                p4 = corners[5];
                path.addPolygon(new PointF2[] { p1, p2, p3, p4 });
                chartLayout.getSideWall().fill(path, alpha);

                // The cross axis steps from corner 0 to 4 with lines through 1 and 2; the primary
                // axis order below matches sectors 2 and 3.
                if (chartLayout.getPrimaryCrossAxis().getAxis() != null) {
                    if (!chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
                        corners[0].copyTo(wallsAndFloorCorners[0]);
                        corners[4].copyTo(wallsAndFloorCorners[1]);
                        corners[1].copyTo(wallsAndFloorCorners[2]);
                        corners[5].copyTo(wallsAndFloorCorners[3]);
                        corners[2].copyTo(wallsAndFloorCorners[4]);
                        corners[6].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[4].copyTo(wallsAndFloorCorners[0]);
                        corners[0].copyTo(wallsAndFloorCorners[1]);
                        corners[5].copyTo(wallsAndFloorCorners[2]);
                        corners[1].copyTo(wallsAndFloorCorners[3]);
                        corners[6].copyTo(wallsAndFloorCorners[4]);
                        corners[2].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryCrossAxis());
                }

                if (chartLayout.getPrimaryAxis().getAxis() != null) {
                    if (!chartLayout.getPrimaryAxis().getAxis().isPlotOrderReversed()) {
                        corners[3].copyTo(wallsAndFloorCorners[0]);
                        corners[2].copyTo(wallsAndFloorCorners[1]);
                        corners[0].copyTo(wallsAndFloorCorners[2]);
                        corners[1].copyTo(wallsAndFloorCorners[3]);
                        corners[4].copyTo(wallsAndFloorCorners[4]);
                        corners[5].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[2].copyTo(wallsAndFloorCorners[0]);
                        corners[3].copyTo(wallsAndFloorCorners[1]);
                        corners[1].copyTo(wallsAndFloorCorners[2]);
                        corners[0].copyTo(wallsAndFloorCorners[3]);
                        corners[5].copyTo(wallsAndFloorCorners[4]);
                        corners[4].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryAxis());
                }

                // The series axis steps from corner 3 to 0 with lines through 2 and 6; sectors 6
                // and 7 repeat this order.
                if (chartLayout.getSeriesAxis2().getAxis() != null) {
                    if (!chartLayout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
                        corners[3].copyTo(wallsAndFloorCorners[0]);
                        corners[0].copyTo(wallsAndFloorCorners[1]);
                        corners[2].copyTo(wallsAndFloorCorners[2]);
                        corners[1].copyTo(wallsAndFloorCorners[3]);
                        corners[6].copyTo(wallsAndFloorCorners[4]);
                        corners[5].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[0].copyTo(wallsAndFloorCorners[0]);
                        corners[3].copyTo(wallsAndFloorCorners[1]);
                        corners[1].copyTo(wallsAndFloorCorners[2]);
                        corners[2].copyTo(wallsAndFloorCorners[3]);
                        corners[5].copyTo(wallsAndFloorCorners[4]);
                        corners[6].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getSeriesAxis2());
                }

                drawEdges(chartLayout, corners, is3D);

                chartLayout.getBackWall().fill(side);
                chartLayout.getSideWall().fill(path);
                break;
            case 6:
            case 7:
                // Sectors 6 and 7 keep the side wall on 1, 2, 6, 5 and move the back wall to 2, 3,
                // 7, 6; the primary axis order matches sectors 0, 1 and 8.
                path = new GraphicsPath2();
                p1 = corners[1];
                p2 = corners[2];
                p3 = corners[6];
                p4 = corners[5];
                path.addPolygon(new PointF2[] { p1, p2, p3, p4 });
                chartLayout.getSideWall().fill(path, alpha);

                side = new GraphicsPath2();
                p1 = corners[2];
                p2 = corners[3];
                p3 = corners[7];
                p4 = corners[6];
                side.addPolygon(new PointF2[] { p1, p2, p3, p4 });
                chartLayout.getBackWall().fill(side, 1f);

                // The cross axis steps from corner 3 to 7 with lines through 2 and 1.
                if (chartLayout.getPrimaryCrossAxis().getAxis() != null) {
                    if (!chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
                        corners[3].copyTo(wallsAndFloorCorners[0]);
                        corners[7].copyTo(wallsAndFloorCorners[1]);
                        corners[2].copyTo(wallsAndFloorCorners[2]);
                        corners[6].copyTo(wallsAndFloorCorners[3]);
                        corners[1].copyTo(wallsAndFloorCorners[4]);
                        corners[5].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[7].copyTo(wallsAndFloorCorners[0]);
                        corners[3].copyTo(wallsAndFloorCorners[1]);
                        corners[6].copyTo(wallsAndFloorCorners[2]);
                        corners[2].copyTo(wallsAndFloorCorners[3]);
                        corners[5].copyTo(wallsAndFloorCorners[4]);
                        corners[1].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryCrossAxis());
                }

                if (chartLayout.getPrimaryAxis().getAxis() != null) {
                    if (!chartLayout.getPrimaryAxis().getAxis().isPlotOrderReversed()) {
                        corners[0].copyTo(wallsAndFloorCorners[0]);
                        corners[1].copyTo(wallsAndFloorCorners[1]);
                        corners[3].copyTo(wallsAndFloorCorners[2]);
                        corners[2].copyTo(wallsAndFloorCorners[3]);
                        corners[7].copyTo(wallsAndFloorCorners[4]);
                        corners[6].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[1].copyTo(wallsAndFloorCorners[0]);
                        corners[0].copyTo(wallsAndFloorCorners[1]);
                        corners[2].copyTo(wallsAndFloorCorners[2]);
                        corners[3].copyTo(wallsAndFloorCorners[3]);
                        corners[6].copyTo(wallsAndFloorCorners[4]);
                        corners[7].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getPrimaryAxis());
                }

                if (chartLayout.getSeriesAxis2().getAxis() != null) {
                    if (!chartLayout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
                        corners[3].copyTo(wallsAndFloorCorners[0]);
                        corners[0].copyTo(wallsAndFloorCorners[1]);
                        corners[2].copyTo(wallsAndFloorCorners[2]);
                        corners[1].copyTo(wallsAndFloorCorners[3]);
                        corners[6].copyTo(wallsAndFloorCorners[4]);
                        corners[5].copyTo(wallsAndFloorCorners[5]);
                    } else {
                        corners[0].copyTo(wallsAndFloorCorners[0]);
                        corners[3].copyTo(wallsAndFloorCorners[1]);
                        corners[1].copyTo(wallsAndFloorCorners[2]);
                        corners[2].copyTo(wallsAndFloorCorners[3]);
                        corners[5].copyTo(wallsAndFloorCorners[4]);
                        corners[6].copyTo(wallsAndFloorCorners[5]);
                    }
                    drawGridLines(wallsAndFloorCorners, chartLayout.getSeriesAxis2());
                }

                drawEdges(chartLayout, corners, is3D);

                chartLayout.getBackWall().fill(side);
                chartLayout.getSideWall().fill(path);

                break;
            // Any other sector draws nothing on the 2D path beyond the floor.
            default:
                break;
            }
        }

        // An extra primary axis line is drawn at the cross axis's minor-unit position whenever
        // computeAxisOffset returns a non-zero whole number. computeAxisOffset calls getAxis() on
        // the cross axis without a check, so that axis must be present here.
        int axisOffset = computeAxisOffset(is3D, chartLayout.getPrimaryCrossAxis());
        if (axisOffset != 0x00) {
            PointF2[] wallCorners = ChartElementLayout3.computeSeriesCorners(chartLayout);
            // In 3D the line is vertical, shifted in X from wallCorners[2] and as long as the wall
            // depth; in 2D it runs from wallCorners[2] to wallCorners[3], both moved by the offset
            // in Y.
            if (is3D) {
                chartLayout.getPrimaryAxis().drawAxisLine(wallCorners[2].getX() + axisOffset, wallCorners[2].getY(), wallCorners[2].getX() + axisOffset, wallCorners[2].getY() - chartLayout.getSeriesWall().getDepth());
            }
            else {
                chartLayout.getPrimaryAxis().drawAxisLine(wallCorners[2].getX(), wallCorners[2].getY() - axisOffset, wallCorners[3].getX(), wallCorners[3].getY() - axisOffset);
            }

        }
    }

    /**
     * Turns the minor unit into a distance along the wall: its distance from the minimum, or from
     * the maximum when reversed, as a fraction of the range times the wall depth in 2D or height
     * in 3D. Min 0, max 100, minor unit 20 and depth 200 give 40; reversed gives 160. A maximum
     * equal to the minimum divides by zero in double arithmetic before TypeHelper.toInt.
     */
    private static int computeAxisOffset(boolean is3D, AxisRenderer2 axisItem) {
        ChartLayout chartContext = axisItem.getChartContext();

        double to = axisItem.getScaledMinorUnit();
        double max = axisItem.getScaledMaximum();
        double min = axisItem.getScaledMinimum();
        if (axisItem.getAxis().isPlotOrderReversed()) {
            to = max - to;
        } else {
            to = to - min;
        }

        float w = chartContext.getSeriesWall().getDepth();
        if (is3D) {
            w = chartContext.getSeriesWall().getHeight();
        }

        to = to / (max - min) * w;
        return TypeHelper.toInt(Double.valueOf(to), 14);
    }

    // =========================================================================
    // Helper: Draw edges
    // =========================================================================
    private static void drawEdges(ChartLayout chartLayout, PointF2[] corners, boolean is3D) {
        // Only a positive X rotation draws edges. The outline follows the floor polygon of each
        // mode, 0, 3, 7, 4 in 3D and 0 to 3 in 2D, and goes to the floor's one-argument fill.
        if (chartLayout.getRotationX2() > 0) {
            GraphicsPath2 path = new GraphicsPath2();
            if (is3D) {
                path.addLine(corners[0].copy(), corners[3].copy());
                path.addLine(corners[3].copy(), corners[7].copy());
                path.addLine(corners[7].copy(), corners[4].copy());
                path.addLine(corners[4].copy(), corners[0].copy());
            } else {
                path.addLine(corners[0].copy(), corners[1].copy());
                path.addLine(corners[1].copy(), corners[2].copy());
                path.addLine(corners[2].copy(), corners[3].copy());
                path.addLine(corners[3].copy(), corners[0].copy());
            }
            chartLayout.getFloor().fill(path);
        }
    }

    // =========================================================================
    // Helper: Draw grid lines
    // =========================================================================
    private static void drawGridLines(PointF2[] corners, AxisRenderer2 axisItem) {
        // Expects the six points built by layoutWallsAndFloor: points 0 and 1 set the step
        // direction, points 2 and 4 the path each line follows; points 3 and 5 are not read.
        int baseUnitScale = axisItem.getAxis().getBaseUnitScale();

        double scaledMax = axisItem.getScaledMaximum();
        double scaledMin = axisItem.getScaledMinimum();
        double scaledMajor;
        // Logarithmic axes convert both units with toLog so they are on the same scale as the
        // scaled minimum and maximum.
        if (axisItem.getAxis().isLogarithmic()) {
            scaledMajor = axisItem.toLog(axisItem.getMajorUnit());
        } else {
            scaledMajor = axisItem.getMajorUnit();
        }
        double scaledMinor;
        if (axisItem.getAxis().isLogarithmic()) {
            scaledMinor = axisItem.toLog(axisItem.getMinorUnit());
        } else {
            scaledMinor = axisItem.getMinorUnit();
        }
        // Axis type 0 with category axis type 1 is a date axis measured in base units
        double category = 0x00;
        // category is the number of axis units spanned by the edge from point 0 to point 1: the
        // unit difference plus one on this path, the plain range otherwise.
        if (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1) {
            category = AxisLabelLayout2.dateDiffUnits(baseUnitScale, TypeHelper.toInt(Double.valueOf(scaledMax), 14), TypeHelper.toInt(Double.valueOf(scaledMin), 14), false) + 1.0;
        } else {
            category = scaledMax - scaledMin;
        }

        // Step per axis unit along that edge: points 0 and 1 at X 75 and 275 over a range of 100
        // give 2. A zero range yields infinity or NaN.
        double categoryIncrementX = (corners[1].getX() - corners[0].getX()) / category;
        double categoryIncrementY = (corners[1].getY() - corners[0].getY()) / category;

        // The > 0 check keeps the non-date loop moving, since a zero or negative step would never
        // pass scaledMax.
        if (axisItem.getAxis().getShowMajorGridLines() && scaledMajor > 0.0f) {
            double group = scaledMin;
            // On the type 1 path the first major line comes from addDateUnits applied to the
            // minimum and the major step, not from the minimum itself; otherwise the first line
            // sits at the minimum.
            if (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1) {
                group = AxisLabelLayout2.addDateUnits(axisItem.getAxis().getBaseUnitScale(), axisItem.getMajorUnitScale(), TypeHelper.toInt(Double.valueOf(scaledMajor), 14), TypeHelper.toInt(Double.valueOf(scaledMin), 14), false);
            }

            // These points get fresh coordinates on each pass before use, so their starting values
            // do not matter.
            PointF2 start = copyPoint(corners[0].copy()).copy();
            PointF2 midpoint = copyPoint(corners[2].copy()).copy();
            PointF2 end = copyPoint(corners[4].copy()).copy();

            // Runs while group is at most scaledMax; the second clause adds no case the first
            // lacks, so both ends are drawn when the range is a multiple of the step. Range 0 to
            // 100 with step 25 draws at 0, 25, 50, 75 and 100, shifted 0, 50, 100, 150 and 200 in
            // X with the step of 2.
            for (; group <= scaledMax || (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1 && group <= scaledMax); ) {
                double sigma;
                // sigma is the distance from the minimum in axis units, counted with dateDiffUnits
                // on the type 1 path.
                if (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1) {
                    sigma = AxisLabelLayout2.dateDiffUnits(baseUnitScale, TypeHelper.toInt(Double.valueOf(group), 14), TypeHelper.toInt(Double.valueOf(scaledMin), 14), false);
                } else {
                    sigma = group - scaledMin;
                }

                start.setX(corners[0].getX() + (float) (categoryIncrementX * sigma));
                start.setY(corners[0].getY() + (float) (categoryIncrementY * sigma));
                midpoint.setX(corners[2].getX() + (float) (categoryIncrementX * sigma));
                midpoint.setY(corners[2].getY() + (float) (categoryIncrementY * sigma));
                end.setX(corners[4].getX() + (float) (categoryIncrementX * sigma));
                end.setY(corners[4].getY() + (float) (categoryIncrementY * sigma));

                // Each grid line is drawn as two segments, to point 2 and then to point 4, both
                // shifted by the same offset.
                axisItem.drawMajorGridLine(start.getX(), start.getY(), midpoint.getX(), midpoint.getY());
                axisItem.drawMajorGridLine(midpoint.getX(), midpoint.getY(), end.getX(), end.getY());
                if (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1) {
                    group = AxisLabelLayout2.addDateUnits(axisItem.getAxis().getBaseUnitScale(), axisItem.getMajorUnitScale(), TypeHelper.toInt(Double.valueOf(scaledMajor), 14), TypeHelper.toInt(Double.valueOf(group), 14), false);
                } else {
                    group += scaledMajor;
                }
            }
        }

        if (axisItem.getAxis().getShowMinorGridLines() && scaledMinor > 0.0f) {
            // Minor lines start one minor step past the minimum, so none sits on the minimum:
            // range 0 to 100 with step 10 draws at 10 through 100. On the type 1 path addDateUnits
            // supplies the first value.
            double val = scaledMin + scaledMinor;
            if (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1) {
                val = AxisLabelLayout2.addDateUnits(axisItem.getAxis().getBaseUnitScale(), axisItem.getMinorUnitScale(), TypeHelper.toInt(Double.valueOf(scaledMinor), 14), TypeHelper.toInt(Double.valueOf(scaledMin), 14), false);
            }

            PointF2 start = copyPoint(corners[0].copy()).copy();
            PointF2 midpoint = copyPoint(corners[2].copy()).copy();
            PointF2 end = copyPoint(corners[4].copy()).copy();

            // Same walk as the major lines, using the minor step and drawMinorGridLine.
            for (; val <= scaledMax || (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1 && val <= scaledMax); ) {
                double sigma;
                if (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1) {
                    sigma = AxisLabelLayout2.dateDiffUnits(baseUnitScale, TypeHelper.toInt(Double.valueOf(val), 14), TypeHelper.toInt(Double.valueOf(scaledMin), 14), false);
                } else {
                    sigma = val - scaledMin;
                }

                start.setX(corners[0].getX() + (float) (categoryIncrementX * sigma));
                start.setY(corners[0].getY() + (float) (categoryIncrementY * sigma));
                midpoint.setX(corners[2].getX() + (float) (categoryIncrementX * sigma));
                midpoint.setY(corners[2].getY() + (float) (categoryIncrementY * sigma));
                end.setX(corners[4].getX() + (float) (categoryIncrementX * sigma));
                end.setY(corners[4].getY() + (float) (categoryIncrementY * sigma));

                axisItem.drawMinorGridLine(start.getX(), start.getY(), midpoint.getX(), midpoint.getY());
                axisItem.drawMinorGridLine(midpoint.getX(), midpoint.getY(), end.getX(), end.getY());
                if (axisItem.getAxisType() == 0 && axisItem.getAxis().getCategoryAxisType() == 1) {
                    val = AxisLabelLayout2.addDateUnits(axisItem.getAxis().getBaseUnitScale(), axisItem.getMinorUnitScale(), TypeHelper.toInt(Double.valueOf(scaledMinor), 14), TypeHelper.toInt(Double.valueOf(val), 14), false);
                } else {
                    val += scaledMinor;
                }
            }
        }
    }

    // =========================================================================
    // Helper methods
    // =========================================================================

    private static boolean isUnsupportedType(int chtType) {
        // Types 27 and 30 make both layout methods return without drawing.
        switch (chtType) {
        case 30:
        case 27:
            return true;
        default:
            return false;
        }
    }

    /**
     * Six type codes; layoutBarShape uses them to choose the gap-free size formula, and 6, 10, 14
     * and 18 among them also get the 0.67 depth scale when there is one series.
     */
    static boolean isLineOrMarkerType(int chtType) {
        switch (chtType) {
        case 6:
        case 10:
        case 14:
        case 18:
        case 25:
        case 50:
            return true;
        default:
            return false;
        }
    }

    /**
     * Builds a new PointF2 from the X and Y of the argument.
     */
    public static PointF2 copyPoint(PointF2 value) {
        return new PointF2(value.getX(), value.getY());
    }

    /** Creates a copy of the current object. */
    public ChartBarLayout3 duplicate() {
        // No fields exist, so the copy is a fresh instance and copyFields has nothing to transfer.
        ChartBarLayout3 copy = new ChartBarLayout3();
        copyFields(copy);
        return copy;
    }

    /**
     * Clone and clone both return duplicate.
     */
    @Override
    public Object Clone() {
        return duplicate();
    }

    /**
     * Empty because the class declares no fields.
     */
    public void copyFields(ChartBarLayout3 copy) {
    }

    @Override
    public void CloneTo(Object target) {
        // The cast throws ClassCastException for a target that is not a ChartBarLayout3; otherwise
        // nothing is copied.
        copyFields((ChartBarLayout3) target);
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * With no fields to compare, any two instances count as equal.
     */
    private boolean isEqualTo(ChartBarLayout3 obj) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Null is never equal, the same reference always is, other types never are, and any other
        // ChartBarLayout3 is equal through isEqualTo.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof ChartBarLayout3)) {
            return false;
        }
        return this.isEqualTo((ChartBarLayout3) obj);
    }
}
