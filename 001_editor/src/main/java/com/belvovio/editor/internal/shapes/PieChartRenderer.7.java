package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Places pie-chart data labels around the slices and derives leader-line anchors for them; angles
 * are in degrees with screen y subtracted from the centre.
 */
final class PieChartRenderer {
    /**
     * Scales the gap into both the leader distance and the radial shift, e.g. gap 40 gives 2.
     */
    private static float TOLERANCE = 0.05F;
    private static float OVERLAP_RATIO = 0.6F;

    static float computeLeaderLength(Bounds bounds, PieSeries series) {
        return computeLeaderLength(new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), series);
    }

    static float computeLeaderLength(RectF rect, PieSeries series) {
        // Labels in an overlap group are skipped below; only ungrouped labels feed the result.
        ArrayList<ArrayList<Integer>> groups = collectOverlapGroups(series, rect);
        float result = 0.0F;

        for(int i = 0; i < series.getDataSeries().getCount(); ++i) {
            boolean grouped = false;

            for(int g = 0; g < groups.size(); ++g) {
                ArrayList<Integer> group = (ArrayList)groups.get(g);

                for(int k = 0; k < group.size(); ++k) {
                    if ((Integer)group.get(k) == i) {
                        grouped = true;
                        break;
                    }
                }

                if (grouped) {
                    break;
                }
            }

            if (!grouped) {
                LabelInfo textBox = series.getDataSeries().getItemAt(i).getTextBox();
                // Sizes 0 and 4 measure bounds, size 9 measures textRect, and any other size is
                // ignored.
                if (textBox.getSize() != 0 && textBox.getSize() != 4) {
                    if (textBox.getSize() == 9) {
                        float[] boxedResult = new float[]{result};
                        // The one-element array carries the running result into and out of the
                        // call; it starts at 0.
                        updateMaxOverflow(rect, textBox.textRect, boxedResult);
                        result = boxedResult[0];
                    }
                } else {
                    float[] boxedResult = new float[]{result};
                    updateMaxOverflow(rect, textBox.bounds, boxedResult);
                    result = boxedResult[0];
                }
            }
        }

        return result;
    }

    static void positionLabels(Canvas canvas, ArcGeometry metrics, Bounds chartArea, PieSeries series) throws Exception {
        positionLabels(canvas, metrics, new RectF(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight()), series);
    }

    static void positionLabels(Canvas canvas, ArcGeometry metrics, RectF chartArea, PieSeries series) throws Exception {
        int seriesIndex = series.getSeriesIndex();
        double total = 0.0D;
        DataSeries dataSeries = series.getDataSeries();

        int i;
        for(i = 0; i < dataSeries.getCount(); ++i) {
            // Absolute values are summed, so negative points count by magnitude.
            total += Math.abs(dataSeries.getItem(i).getValue());
        }

        double xCenter = (double)chartArea.getX() + (double)chartArea.getWidth() / 2.0D;
        double yCenter = (double)chartArea.getY() + (double)chartArea.getHeight() / 2.0D;
        // Subtracting each slice angle from this value walks the slices clockwise on screen,
        // because y is later subtracted from the centre.
        double angle = (double)(90.0F - series.getStartAngle());
        double prevAngle = 0.0D;

        for(i = 0; i < dataSeries.getCount(); ++i) {
            DataPoint item = dataSeries.getItemAt(i);
            LabelInfo textBox = item.getTextBox();
            float labelMargin = textBox.getSeriesData().getFormat().isCompact() ? metrics.getRadius() * 0.175F : metrics.getRadius() * 0.2F;
            float labelSpacing = metrics.getLabelSpacing();
            // A zero total would divide by zero; every label then gets 0 percent.
            double percentage = total == 0.0D ? 0.0D : Math.abs(dataSeries.getItem(i).getValue()) / total;
            SizeF2 textSize = measureItem(canvas, metrics.getLabelStyle(), seriesIndex, i, percentage, labelMargin, labelSpacing, 0.0D);
            double currentAngle = (double)proportionalAngle(dataSeries.getItem(i).getValue(), total);
            // Java % keeps the dividend's sign, so avgAngle lies in (-360, 360) and is mostly
            // negative; the offset helpers test ranges down to -360. Example: start angle 0 gives
            // angle 90, so a 90-degree slice has mid-angle 45 and the next one -45.
            double avgAngle = (angle - currentAngle / 2.0D) % 360.0D;
            double avgAngleRad = avgAngle * Math.PI / 180.0D;
            double xAdd = 0.0D;
            double yAdd = 0.0D;
            textBox.angle = avgAngleRad;
            double percentageFraction = item.getPercentage() / 100.0F;
            double radius;
            if (metrics.getLayoutType() == 44) {
                radius = (double)chartArea.getWidth() / 2.0D;
            } else {
                // Shrinks the radius so the pulled-out edge, radius * (1 + fraction), still
                // reaches only half the width. Example: width 200 and percentage 25 give radius
                // 80, with the outer edge at 100. Layout type 44 keeps the full half width
                // instead.
                radius = (double)chartArea.getWidth() / 2.0D / (1.0D + percentageFraction);
            }

            // distance the slice is pulled out from the centre
            double radiusValue = radius * percentageFraction;
            double xOuter = radius * (percentageFraction + 1.0D) * Math.cos(avgAngleRad);
            double yOuter = radius * (percentageFraction + 1.0D) * Math.sin(avgAngleRad);
            textBox.position = new PointF2((float)(xCenter + xOuter), (float)(yCenter - yOuter));
            switch (textBox.getSize()) {
                // Centres the box on a point half a radius beyond the pull-out: half width left,
                // and y is raised by half the height before being subtracted.
                case 1:
                    xAdd = (radiusValue + radius * 0.5D) * Math.cos(avgAngleRad);
                    yAdd = (radiusValue + radius * 0.5D) * Math.sin(avgAngleRad);
                    xAdd -= (double)textSize.getWidth() / 2.0D;
                    yAdd += (double)textSize.getHeight() / 2.0D;
                    break;
                case 3:
                    // Just inside the slice edge; offsetByQuadrant then moves the box inward.
                    xAdd = (radiusValue + radius * 0.97D) * Math.cos(avgAngleRad);
                    yAdd = (radiusValue + radius * 0.97D) * Math.sin(avgAngleRad);
                    double[] xVal = new double[]{xAdd};
                    double[] yVal = new double[]{yAdd};
                    offsetByQuadrant(xVal, yVal, avgAngle, textSize);
                    xAdd = xVal[0];
                    yAdd = yVal[0];
                    break;
                default:
                    // Just outside the slice edge; offsetByAngle then moves the box away from the
                    // pie.
                    double radiusValue2 = radiusValue + radius * 1.03D;
                    double xOuterText = radiusValue2 * Math.cos(avgAngleRad);
                    double yOuterText = radiusValue2 * Math.sin(avgAngleRad);
                    PointF2 outerPointText = new PointF2((float)xOuterText, (float)yOuterText);
                    double[] xVal3 = new double[]{xOuterText};
                    double[] yVal3 = new double[]{yOuterText};
                    offsetByAngle(xVal3, yVal3, avgAngle, textSize);
                    xOuterText = xVal3[0];
                    yOuterText = yVal3[0];
                    textBox.textRect = new RectF((float)(xCenter + xOuterText), (float)(yCenter - yOuterText), textSize.getWidth(), textSize.getHeight());
                    xAdd = xOuterText;
                    yAdd = yOuterText;
                    // For size 9 the bounds use the custom angle and offset, while textRect keeps
                    // the default outside position computed above.
                    if (textBox.getSize() == 9) {
                        if (!textBox.getSeriesData().isFixedAngle()) {
                            // Rotates in radians and wraps within one turn; the degree value
                            // passed to offsetByAngle below is still the slice mid-angle.
                            avgAngleRad -= textBox.getSeriesData().getAngle() * Math.PI / 180.0D;
                            avgAngleRad %= Math.PI * 2D;
                        }

                        if (!textBox.getSeriesData().isOffsetFixed()) {
                            // Offset is scaled by radius / 500, so an offset of 100 moves the
                            // label out by 0.2 * radius.
                            radiusValue2 += radius * (double)textBox.getSeriesData().getOffset() / 500.0D;
                        }

                        double[] xVal2 = new double[]{radiusValue2 * Math.cos(avgAngleRad)};
                        double[] yVal2 = new double[]{radiusValue2 * Math.sin(avgAngleRad)};
                        offsetByAngle(xVal2, yVal2, avgAngle, textSize);
                        xAdd = xVal2[0];
                        yAdd = yVal2[0];
                    }
                    break;
            }

            RectF layoutBox = new RectF((float)(xCenter + xAdd), (float)(yCenter - yAdd), textSize.getWidth(), textSize.getHeight());
            angle -= currentAngle;
            // Both fields refer to the same RectF here, so in-place edits to bounds also change
            // initialBounds.
            textBox.bounds = layoutBox;
            textBox.initialBounds = layoutBox;
        }

    }

    // Shifts a label origin so that the box sits outside the slice edge at the given angle (in degrees).
    private static void offsetByAngle(double[] xval, double[] yval, double startAngle, SizeF2 boxSize) {
        double CORRECT_DEGREE_1 = 17.5D;
        double CORRECT_DEGREE_2 = CORRECT_DEGREE_1 * 2.0D;
        if (startAngle <= -90.0D + CORRECT_DEGREE_1 && startAngle >= -90.0D - CORRECT_DEGREE_1) {
            xval[0] -= (-90.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle <= -90.0D - CORRECT_DEGREE_1 && startAngle >= -270.0D + CORRECT_DEGREE_1) {
            xval[0] -= (double)boxSize.getWidth();
        } else if (startAngle <= -270.0D + CORRECT_DEGREE_1 && startAngle >= -270.0D - CORRECT_DEGREE_1) {
            xval[0] -= (startAngle - (-270.0D - CORRECT_DEGREE_1)) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle >= 90.0D - CORRECT_DEGREE_1 && startAngle <= 90.0D) {
            xval[0] -= (startAngle - (90.0D - CORRECT_DEGREE_1)) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        }

        if (startAngle <= -135.0D && startAngle >= -225.0D) {
            yval[0] += (-135.0D - startAngle) * (double)boxSize.getHeight() / 90.0D;
        } else if (startAngle <= -225.0D && startAngle >= -315.0D || startAngle <= 90.0D && startAngle >= 45.0D) {
            yval[0] += (double)boxSize.getHeight();
        } else if (startAngle < -315.0D && startAngle >= -360.0D) {
            yval[0] += (startAngle - -405.0D) * (double)boxSize.getHeight() / 90.0D;
        } else if (startAngle <= 45.0D && startAngle >= -45.0D) {
            yval[0] += (startAngle - -45.0D) * (double)boxSize.getHeight() / 90.0D;
        }

    }

    // Shifts a label origin for labels placed just inside the slice edge.
    private static void offsetByQuadrant(double[] xval, double[] yval, double startAngle, SizeF2 boxSize) {
        double CORRECT_DEGREE_1 = 22.5D;
        double CORRECT_DEGREE_2 = 45.0D;
        if (startAngle >= -90.0D - CORRECT_DEGREE_1 && startAngle <= -90.0D + CORRECT_DEGREE_1) {
            xval[0] -= (startAngle - (-90.0D - CORRECT_DEGREE_1)) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle >= -270.0D - CORRECT_DEGREE_1 && startAngle <= -270.0D + CORRECT_DEGREE_1) {
            xval[0] -= (-270.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle > 90.0D - CORRECT_DEGREE_1 && startAngle <= 90.0D) {
            xval[0] -= (90.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle >= -90.0D + CORRECT_DEGREE_1 && startAngle <= 90.0D - CORRECT_DEGREE_1 || startAngle <= -270.0D - CORRECT_DEGREE_1) {
            xval[0] -= (double)boxSize.getWidth();
        }

        if (startAngle <= 0.0D + CORRECT_DEGREE_1 && startAngle >= 0.0D - CORRECT_DEGREE_1) {
            yval[0] += (0.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getHeight() / CORRECT_DEGREE_2;
        } else if (startAngle <= -360.0D + CORRECT_DEGREE_1) {
            yval[0] += (-360.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getHeight() / CORRECT_DEGREE_2;
        } else if (startAngle >= -180.0D - CORRECT_DEGREE_1 && startAngle <= -180.0D + CORRECT_DEGREE_1) {
            yval[0] += (startAngle - (-180.0D - CORRECT_DEGREE_1)) * (double)boxSize.getHeight() / CORRECT_DEGREE_2;
        } else if (startAngle >= -180.0D + CORRECT_DEGREE_1 && startAngle <= 0.0D - CORRECT_DEGREE_1) {
            yval[0] += (double)boxSize.getHeight();
        }

    }

    /**
     * Only runs when the series has custom labels. It marks every size-9 label as placed and, for
     * valid anchors, puts the leader point mid-height on the box edge facing the pie, with the
     * anchor DISTANCE further toward the pie.
     */
    private static void prepareLabelAnchors(PieSeries series, double gap) {
        DataSeries dataSeries = series.getDataSeries();
        double DISTANCE = gap * (double)TOLERANCE;
        double radialShift = gap * (double)TOLERANCE;
        ArrayList<Integer> customLabelIndices = new ArrayList();
        if (series.hasCustomLabels()) {
            for(int i = 0; i < dataSeries.getCount(); ++i) {
                if (dataSeries.getItemAt(i).getTextBox().getSize() == 9) {
                    ListUtil.add(customLabelIndices, Integer.valueOf(i));
                    LabelInfo item = dataSeries.getItemAt(i).getTextBox();
                    item.placed = true;
                    if (item.anchor.isValid()) {
                        if (!item.isLeftHalf()) {
                            item.leaderPoint = new PointF2(item.bounds.getX(), item.bounds.getY() + item.bounds.getHeight() / 2.0F);
                            item.anchor = new PointF2(item.bounds.getX() - (float)DISTANCE, item.leaderPoint.getY());
                        } else {
                            item.leaderPoint = new PointF2(item.bounds.getRight(), item.bounds.getTop() + item.bounds.getHeight() / 2.0F);
                            item.anchor = new PointF2(item.bounds.getRight() + (float)DISTANCE, item.leaderPoint.getY());
                        }
                    }
                }
            }
        }

    }

    private static void adjustLabelPositions(PieSeries series, double gap, ArrayList overlappingGroups) {
        double DISTANCE = gap * (double)TOLERANCE;
        double radialShift = gap * (double)TOLERANCE;

        for(int group = 0; group < overlappingGroups.size(); ++group) {
            ArrayList overlappingItems = (ArrayList)overlappingGroups.get(group);

            for(int itemA = 0; itemA < overlappingItems.size(); ++itemA) {
                LabelInfo item = series.getDataSeries().getItemAt((Integer)overlappingItems.get(itemA)).getTextBox();
                item.placed = true;
                if (item.anchor.isValid()) {
                    if (!item.isLeftHalf()) {
                        // The box edge starts DISTANCE plus radialShift * |cos| beyond the slice
                        // point. Example: gap 100 at angle 0 gives a horizontal offset of 5 + 5 =
                        // 10.
                        item.bounds.setX((float)(item.position.getX() + DISTANCE + radialShift * Math.abs(Math.cos(item.angle))));
                    } else {
                        item.bounds.setX((float)(item.position.getX() - item.bounds.getWidth() - DISTANCE - radialShift * Math.abs(Math.cos(item.angle))));
                    }

                    // Near-horizontal labels move down by radialShift * |sin| and others move up;
                    // both are then centred on the point by half the height.
                    if (item.isNearHorizontal()) {
                        item.bounds.setY((float)((double)item.position.getY() + radialShift * Math.abs(Math.sin(item.angle)) - (double)(item.bounds.getHeight() / 2.0F)));
                    } else {
                        item.bounds.setY((float)((double)item.position.getY() - radialShift * Math.abs(Math.sin(item.angle)) - (double)(item.bounds.getHeight() / 2.0F)));
                    }

                    // The anchor is recomputed from the moved bounds, so it must follow the two
                    // position updates.
                    if (!item.isLeftHalf()) {
                        item.leaderPoint = new PointF2(item.bounds.getX(), item.bounds.getY() + item.bounds.getHeight() / 2.0F);
                        item.anchor = new PointF2(item.bounds.getX() - (float)DISTANCE, item.leaderPoint.getY());
                    } else {
                        item.leaderPoint = new PointF2(item.bounds.getRight(), item.bounds.getTop() + item.bounds.getHeight() / 2.0F);
                        item.anchor = new PointF2(item.bounds.getRight() + (float)DISTANCE, item.leaderPoint.getY());
                    }
                }
            }
        }

    }

    /**
     * Labels in a group but not in labeledIndices keep their bounds; only their leader point and
     * anchor are rebuilt from the current box.
     */
    private static void resetUnlistedAnchors(PieSeries series, double gap, ArrayList overlappingGroups, ArrayList labeledIndices) {
        double DISTANCE = gap * (double)TOLERANCE;
        double radialShift = gap * (double)TOLERANCE;

        for(int group = 0; group < overlappingGroups.size(); ++group) {
            ArrayList overlappingItems = (ArrayList)overlappingGroups.get(group);

            for(int itemA = 0; itemA < overlappingItems.size(); ++itemA) {
                int k = 0;

                while(k < labeledIndices.size() && (Integer)overlappingItems.get(itemA) != (Integer)labeledIndices.get(k)) {
                    ++k;
                }

                if (k == labeledIndices.size()) {
                    LabelInfo item = series.getDataSeries().getItemAt((Integer)overlappingItems.get(itemA)).getTextBox();
                    if (!item.isLeftHalf()) {
                        item.leaderPoint = new PointF2(item.bounds.getX(), item.bounds.getY() + item.bounds.getHeight() / 2.0F);
                        item.anchor = new PointF2(item.bounds.getX() - (float)DISTANCE, item.leaderPoint.getY());
                    } else {
                        item.leaderPoint = new PointF2(item.bounds.getRight(), item.bounds.getTop() + item.bounds.getHeight() / 2.0F);
                        item.anchor = new PointF2(item.bounds.getRight() + (float)DISTANCE, item.leaderPoint.getY());
                    }
                }
            }
        }

    }

    private static void layoutLabelGroups(PieSeries series, ArrayList overlappingGroups, Bounds diagramFrame, Bounds clipFrame, ArrayList labeledIndices) {
        for(int group = 0; group < overlappingGroups.size(); ++group) {
            ArrayList overlappingItems = (ArrayList)overlappingGroups.get(group);
            alignShapeRun(series, overlappingItems, diagramFrame, clipFrame, labeledIndices);
        }

        // Runs after every group is aligned, so these labels end at their initial boxes with no
        // leader, whatever alignShapeRun set for them.
        for(int i = 0; i < labeledIndices.size(); ++i) {
            LabelInfo textBox = series.getDataSeries().getItemAt((Integer)labeledIndices.get(i)).getTextBox();
            textBox.bounds = textBox.initialBounds;
            textBox.leaderPoint = PointF2.empty();
            textBox.anchor = PointF2.empty();
        }

    }
}
