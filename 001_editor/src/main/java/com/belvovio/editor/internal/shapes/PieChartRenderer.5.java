package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Renders pie chart shapes.
 */
final class PieChartRenderer {
    private static float TOLERANCE = 0.05F;
    private static float OVERLAP_RATIO = 0.6F;

    /**
     * Returns the first segment whose arc contains value. It retries with value + 360 so that arcs
     * running past 360 degrees are found. If nothing matches it falls back to 0.
     */
    private static int findSegmentIndex(double[] angles, double[] values, double value) {
        for (int index = 0; index < angles.length; ++index) {
            if (value > angles[index] % 360.0D && value <= angles[index] + values[index] % 360.0D) {
                return index;
            }
        }
        value += 360.0D;

        for (int index = 0; index < angles.length; ++index) {
            if (value > angles[index] % 360.0D && value <= angles[index] + values[index] % 360.0D) {
                return index;
            }
        }

        return 0;
    }

    /**
     * Draws a pie whose first slice stands for the points split off into a stacked bar on the
     * right. It then draws slice outlines, the bar, optional leader lines, and labels for both
     * parts.
     */
    private static void drawPieSegments(DrawingCanvas ctx, ChartModel model, Bounds area, PieSeries series) throws Exception {
        int radius = model.getRadius();
        int ringWidth = model.getRingWidth();
        model.prepareLayout();
        DataPoint seriesData = series.getSeriesPoint();
        int centerX = area.getLeft() + radius;
        int centerY = area.getTop() + area.getHeight() / 2;
        int ringX = area.getLeft() + area.getWidth() - ringWidth;
        int ringY = area.getTop() + area.getHeight() / 2;
        model.getOptions();
        int seriesIndex = series.getSeriesIndex();
        ShapeList rawSeries = series.getPoints();
        int count = rawSeries.getCount();
        ArrayList points = new ArrayList();
        ArrayList tempOther = new ArrayList();
        ArrayList rawPoints = new ArrayList();
        ArrayList rawOfOther = new ArrayList();
        double total = 0.0D;
        double otherTotal = 0.0D;
        double absoluteSum = 0.0D;

        int index;
        for (index = 0; index < count; ++index) {
            absoluteSum += Math.abs(rawSeries.getItem(index).getValue());
        }

        // Split the points between the pie and the secondary bar according to the series' split mode.
        if (series.getLabelMode() == 4) {
            for (index = 0; index < count; ++index) {
                int index2;
                for (index2 = 0; series.getExplodedIndices() != null && index2 < series.getExplodedIndices().length; ++index2) {
                    if (index == series.getExplodedIndices()[index2]) {
                        rawSeries.getItemAt(index).inSecondaryPlot = true;
                        ListUtil.add(rawOfOther, rawSeries.getItem(index));
                        ListUtil.add(tempOther, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                        otherTotal += Math.abs(rawSeries.getItem(index).getValue());
                        break;
                    }
                }

                // index2 reaches the end of the list only when the inner loop found no match,
                // because a match breaks out early. A point is therefore put in exactly one of the
                // pie or the bar.
                if (series.getExplodedIndices() == null || series.getExplodedIndices().length == 0 || index2 == series.getExplodedIndices().length) {
                    ListUtil.add(rawPoints, rawSeries.getItem(index));
                    ListUtil.add(points, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    total += Math.abs(rawSeries.getItem(index).getValue());
                }
            }
        } else if (series.getLabelMode() == 3) {
            for (index = 0; index < count; ++index) {
                // The share is taken against the absolute sum of all points. If that sum is 0 the
                // division gives NaN, the comparison is false, and every point goes to the bar.
                if (rawSeries.getItem(index).getValue() / absoluteSum * 100.0D >= series.getThreshold()) {
                    ListUtil.add(rawPoints, rawSeries.getItem(index));
                    ListUtil.add(points, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    total += Math.abs(rawSeries.getItem(index).getValue());
                } else {
                    rawSeries.getItemAt(index).inSecondaryPlot = true;
                    ListUtil.add(rawOfOther, rawSeries.getItem(index));
                    ListUtil.add(tempOther, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    otherTotal += Math.abs(rawSeries.getItem(index).getValue());
                }
            }
        } else if (series.getLabelMode() == 2) {
            for (index = 0; index < count; ++index) {
                if (rawSeries.getItem(index).getValue() >= series.getThreshold()) {
                    ListUtil.add(rawPoints, rawSeries.getItem(index));
                    ListUtil.add(points, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    total += Math.abs(rawSeries.getItem(index).getValue());
                } else {
                    rawSeries.getItemAt(index).inSecondaryPlot = true;
                    ListUtil.add(rawOfOther, rawSeries.getItem(index));
                    ListUtil.add(tempOther, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    otherTotal += Math.abs(rawSeries.getItem(index).getValue());
                }
            }
        } else {
            int otherCount;
            if (series.getLabelMode() == 1) {
                // The threshold is read as how many trailing points move to the bar, capped at the
                // point count.
                otherCount = (int) series.getThreshold();
                if (otherCount > count) {
                    otherCount = count;
                }
            } else {
                // By default the last third of the points move to the bar, rounded. For example, 7
                // points gives 2.33, so the last 2 move.
                otherCount = MathUtils.roundToInt((double) ((float) count / 3.0F));
            }

            for (index = 0; index < count; ++index) {
                if (index < count - otherCount) {
                    ListUtil.add(rawPoints, rawSeries.getItem(index));
                    ListUtil.add(points, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    total += Math.abs(rawSeries.getItem(index).getValue());
                } else {
                    rawSeries.getItemAt(index).inSecondaryPlot = true;
                    ListUtil.add(rawOfOther, rawSeries.getItem(index));
                    ListUtil.add(tempOther, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    otherTotal += Math.abs(rawSeries.getItem(index).getValue());
                }
            }
        }

        // The first pie slice stands for the points moved to the secondary bar.
        if (tempOther.size() == 0) {
            // When nothing is moved out, a zero placeholder still takes index 0 so that points and
            // rawPoints stay index-aligned with the first-slice logic. The drawing loops skip zero
            // values, so no slice is painted for it.
            points.add(0, Double.valueOf(0.0D));
            rawPoints.add(0, seriesData);
        } else {
            points.add(0, Double.valueOf(otherTotal));
            total += otherTotal;
            rawPoints.add(0, seriesData);
        }

        // The pie is turned so the first slice (the share moved to the bar) is centred on 0
        // degrees, facing the bar. For example, with a first slice of 30 out of a total of 120,
        // that slice is 90 degrees wide and startAngle is -45, so it spans -45 to 45. With a
        // single slice there is nothing to centre, so the angle is 0.
        double startAngle = total == 0.0D ? 0.0D : -Math.abs(((Double) points.get(0)).doubleValue()) / total * 360.0D / 2.0D;
        if (points.size() == 1) {
            startAngle = 0.0D;
        }

        double angleOffset = 0.0D;
        // The pie radius shrinks as the ring percent grows. For example, a radius of 120 with a
        // ring percent of 50 gives an arc radius of 80.
        double arcRadius = (double) radius / (1.0F + series.getRingPercent() / 100.0F);
        RectF arcRect = new RectF((float) ((double) centerX - arcRadius), (float) ((double) centerY - arcRadius), (float) (2.0D * arcRadius), (float) (2.0D * arcRadius));

        // This is the running angle with its sign reversed. It is handed to findAnchor alongside
        // startAngle and falls as startAngle rises.
        double startAngle1 = -startAngle;
        for (index = 0; index < points.size(); ++index) {
            if (((Double) points.get(index)).doubleValue() != 0.0D) {
                if (index == 0) {
                    Color seriesPaletteColor = model.getSeriesPalette(series.getPaletteIndex()).getColor(count);
                    if (seriesData != null) {
                        seriesData.getFill3().setColor(seriesPaletteColor);
                    }
                }

                DataPoint point = (DataPoint) rawPoints.get(index);
                double sweepAngle = proportionalAngle(((Double) points.get(index)).doubleValue(), total);
                // A zero sweep is raised to 0.001 degrees so the arc still has some extent.
                if (sweepAngle == 0.0D) {
                    sweepAngle = 0.001D;
                }

                PointF2 anchor = new PointF2(centerX, centerY);
                GraphicsState savedState = null;
                // The canvas state is saved before findAnchor and restored after the fill. Later
                // slices then start from the state that was in place before this slice.
                if (point.getExplosion() > 0.0F) {
                    savedState = ctx.saveState();
                    anchor = findAnchor(point, arcRect, startAngle, (float) (sweepAngle == 0.0D ? 0.01D : sweepAngle), startAngle1);
                }

                GeometryPath graphicsPath = new GeometryPath();
                graphicsPath.addArc(arcRect.getX(), arcRect.getY(), arcRect.getWidth(), arcRect.getHeight(), (float) startAngle, (float) sweepAngle);
                setArcAngles(arcRect, (float) startAngle, (float) sweepAngle);
                Brush2 backBrush = FillHelper.createBrush(point.getFill3(), PathBounds.of(graphicsPath));
                ctx.fillPath(backBrush, graphicsPath);
                if (backBrush != null) {
                    backBrush.dispose();
                }

                if (point.getExplosion() > 0.0F) {
                    ctx.restoreState(savedState);
                }

                point.setBounds(new RectF(anchor.getX(), anchor.getY(), arcRect.getWidth() / 2.0F, arcRect.getHeight() / 2.0F));
                // Left and top carry the slice's start and end angles in degrees, not coordinates.
                point.setLeft((float) startAngle);
                point.setTop((float) (startAngle + sweepAngle));
                startAngle += sweepAngle;
                startAngle1 -= sweepAngle;
            }
        }

        // Outlines are drawn in a second pass, after every fill, so a neighbouring fill cannot
        // cover them. The start angle is recomputed exactly as for the fills so the edges line up.
        double startAngle2 = total == 0.0D ? 0.0D : -Math.abs(((Double) points.get(0)).doubleValue()) / total * 360.0D / 2.0D;
        if (points.size() == 1) {
            startAngle2 = 0.0D;
        }

        double startAngle3 = -startAngle2;

        for (index = 0; index < points.size(); ++index) {
            if (((Double) points.get(index)).doubleValue() != 0.0D) {
                if (index == 0) {
                    Color c = Color.getBlack();
                    if (seriesData != null) {
                        seriesData.getLine2().setColor(c);
                    }
                }

                DataPoint point = (DataPoint) rawPoints.get(index);
                double sweepAngle = proportionalAngle(((Double) points.get(index)).doubleValue(), total);
                if (sweepAngle == 0.0D) {
                    sweepAngle = 0.001D;
                }

                GraphicsState savedState = null;
                if (point.getExplosion() > 0.0F) {
                    savedState = ctx.saveState();
                    findAnchor(point, arcRect, startAngle2, (float) (sweepAngle == 0.0D ? 0.01D : sweepAngle), startAngle3);
                }

                GeometryPath graphicsPath2 = new GeometryPath();
                // A full 360-degree sweep uses the RectF overload of addArc.
                if (sweepAngle == 360.0D) {
                    graphicsPath2.addArc(arcRect, (float) startAngle2, (float) sweepAngle);
                } else {
                    graphicsPath2.addArc(arcRect.getX(), arcRect.getY(), arcRect.getWidth(), arcRect.getHeight(), (float) startAngle2, (float) sweepAngle);
                }

                Canvas p = BorderPainter.createPen(point.getLine2());
                ctx.strokePath(p, graphicsPath2);
                if (p != null) {
                    p.dispose();
                }

                if (point.getExplosion() > 0.0F) {
                    ctx.restoreState(savedState);
                }

                startAngle2 += sweepAngle;
                startAngle3 -= sweepAngle;
            }
        }

        // Secondary bar: one stacked rectangle per point moved out of the pie.
        double barY = ringY - ringWidth;
        // Bars stack downward from ringY - ringWidth. Each one's height is its share of otherTotal
        // times 2 * ringWidth, so together they fill 2 * ringWidth. For example, values 10 and 30
        // with a ringWidth of 50 give heights of 25 and 75.
        for (index = 0; index < tempOther.size(); ++index) {
            if (((Double) tempOther.get(index)).doubleValue() != 0.0D) {
                DataPoint otherPoint = (DataPoint) rawOfOther.get(index);
                double barHeight = Math.abs(((Double) tempOther.get(index)).doubleValue()) / otherTotal * 2.0D * ringWidth;
                RectF bar = new RectF(ringX, (float) barY, ringWidth, (float) barHeight);
                Brush2 p1 = FillHelper.createBrush(otherPoint.getFill3(), bar);
                try {
                    ctx.fillRect(p1, bar);
                } finally {
                    if (p1 != null) {
                        p1.release();
                    }
                }

                Canvas p2 = BorderPainter.createPen(otherPoint.getLine2());
                try {
                    ctx.strokeRect(p2, ringX, (float) barY, ringWidth, (float) barHeight);
                } finally {
                    if (p2 != null) {
                        p2.release();
                    }
                }

                otherPoint.setBounds(new RectF(bar.getX(), bar.getY(), bar.getWidth(), bar.getHeight()));
                barY += barHeight;
            }
        }

        // When no point was moved out, a grey bar of full height is drawn in place of the stack.
        if (tempOther.size() == 0) {
            RectF bar = new RectF(ringX, (float) barY, ringWidth, 2.0F * ringWidth);
            ctx.fillRect(new SolidBrush2(Color.fromArgb(64, 64, 64)), bar.getX(), bar.getY(), bar.getWidth(), bar.getHeight());
            ctx.strokeRect(new Canvas(Color.fromArgb(0, 0, 0), 3.0F), bar.getX(), bar.getY(), bar.getWidth(), bar.getHeight());
        }

        // Leader lines from the first pie slice to the top and bottom of the bar.
        if (series.hasLeaders() && total != 0.0D && tempOther.size() > 0) {
            PointF2 barCenter = new PointF2(ringX, ringY - ringWidth);
            PointF2 f2 = new PointF2(ringX, ringY + ringWidth);
            // This tests whether the first slice is wider than half a circle (more than π
            // radians). If so, its edges cannot be used as leader ends.
            if (Math.abs(((Double) points.get(0)).doubleValue()) / total * 2.0D * 3.141592653589793D > 3.141592653589793D) {
                double halfAngle = total == 0.0D ? 0.0D : Math.abs(((Double) points.get(0)).doubleValue()) / total * 3.141592653589793D;
                if (points.size() == 1) {
                    halfAngle = 0.0D;
                }

                // pA is the distance from the pie centre to the bar's left mid-edge. The angle
                // combines acos(arcRadius/pA) with asin(ringWidth/pA) to place symmetric points on
                // the arc at ±angleOfLeader.
                double pA = Math.sqrt(Math.pow(ringY - centerY, 2.0D) + Math.pow(ringX - centerX, 2.0D));
                double angleOfLeader = Math.acos(arcRadius / pA) + Math.asin(ringWidth / pA);
                PointF2 l1 = new PointF2((float) ((double) centerX + arcRadius * Math.cos(angleOfLeader)), (float) ((double) centerY - arcRadius * Math.sin(angleOfLeader)));
                PointF2 l2 = new PointF2((float) ((double) centerX + arcRadius * Math.cos(-angleOfLeader)), (float) ((double) centerY - arcRadius * Math.sin(-angleOfLeader)));
                // An exploded first slice is drawn shifted right by explosion percent of the arc
                // radius, so the leader ends shift by the same amount.
                if (seriesData.getExplosion() > 0.0F) {
                    float offsetExplosionPixelsX = (float) (arcRadius * seriesData.getExplosion() / 100.0D);
                    l1.setX(l1.getX() + offsetExplosionPixelsX);
                    l2.setX(l2.getX() + offsetExplosionPixelsX);
                }

                BorderPainter.strokeBetween(ctx, l1, barCenter, series.getLeaderStyle());
                BorderPainter.strokeBetween(ctx, l2, f2, series.getLeaderStyle());
            } else {
                // Otherwise the leaders start at the first slice's two edges, at ±half its angle.
                double halfAngle = Math.abs(((Double) points.get(0)).doubleValue()) / total * 3.141592653589793D;
                PointF2 lp1 = new PointF2((float) ((double) centerX + arcRadius * Math.cos(halfAngle)), (float) ((double) centerY - arcRadius * Math.sin(halfAngle)));
                PointF2 lp2 = new PointF2((float) ((double) centerX + arcRadius * Math.cos(-halfAngle)), (float) ((double) centerY - arcRadius * Math.sin(-halfAngle)));
                if (seriesData.getExplosion() > 0.0F) {
                    float offsetExplosionPixelsX2 = (float) (arcRadius * seriesData.getExplosion() / 100.0D);
                    lp1.setX(lp1.getX() + offsetExplosionPixelsX2);
                    lp2.setX(lp2.getX() + offsetExplosionPixelsX2);
                }

                BorderPainter.strokeBetween(ctx, lp1, barCenter, series.getLeaderStyle());
                BorderPainter.strokeBetween(ctx, lp2, f2, series.getLeaderStyle());
            }
        }

        DataLabelState labelState = series.getDataLabelState();
        double recentRadius = ((Double) points.get(0)).doubleValue();
        SizeF2 recentSize = new SizeF2(0.0F, 0.0F);
        double labelX = 0.0D;
        double labelY = 0.0D;
        // Label angles start at half the first slice's width. Each label's mid-angle is the
        // running value minus half its own slice, so the first label lands on 0 degrees. For
        // example, with a 90-degree first slice: 45 - 45 = 0.
        double firstLabelY = total == 0.0D ? 0.0D : Math.abs(((Double) points.get(0)).doubleValue()) / total * 180.0D;
        if (points.size() == 1) {
            firstLabelY = 0.0D;
        }

        double firstLabelX = 0.0D;
        float font = model.getLineHeight();

        for (index = 0; index < points.size(); ++index) {
            // Index 0 is labelled even when its value is zero. Its category index of -1 marks it
            // as the combined slice.
            if (((Double) points.get(index)).doubleValue() != 0.0D || index == 0) {
                DataPoint localCategory = (DataPoint) rawPoints.get(index);
                int categoryIndex = localCategory.getIndex();
                if (index == 0) {
                    categoryIndex = -1;
                }

                double exploded = 0.0D;
                if (localCategory != null) {
                    labelState = localCategory.getTextBox();
                    exploded = localCategory.getExplosion() / 100.0F;
                }

                float fontSz;
                // Compact label formats use a smaller scale of the model font size (0.175 against
                // 0.2).
                if (labelState.getSeriesData().getFormat().isCompact()) {
                    fontSz = model.getFontSize() * 0.175F;
                } else {
                    fontSz = model.getFontSize() * 0.2F;
                }

                // Percentages use the absolute sum over all points, so pie and bar labels share
                // one denominator. A zero sum gives 0%.
                double percent = absoluteSum == 0.0D ? 0.0D : ((Double) points.get(index)).doubleValue() / absoluteSum;
                SizeF2 size = measureItem(ctx, model.getOptions(), seriesIndex, categoryIndex, percent, fontSz, font, ((Double) points.get(0)).doubleValue());
                double angle = total == 0.0D ? 0.0D : ((Double) points.get(index)).doubleValue() / total * 2.0D * 180.0D;
                double piePlotWidth = (double) radius * exploded;
                double midAngle = (firstLabelY - angle / 2.0D) % 360.0D;
                double angleRad = midAngle * 3.141592653589793D / 180.0D;
                double offsetX = 0.0D;
                double offsetY = 0.0D;
                double x;
                double y;
                // Position 1 puts the label at half the arc radius, inside the slice. Position 3
                // puts it at 0.97 of the radius, just inside the edge. Any other position puts it
                // at 1.03, just outside.
                switch (labelState.getLabelPosition()) {
                    case 1: {
                        double labelRadius = piePlotWidth + arcRadius * 0.5D;
                        double cosX = labelRadius * Math.cos(angleRad);
                        double sinY = labelRadius * Math.sin(angleRad);
                        x = cosX - size.getWidth() / 2.0F;
                        y = sinY + size.getHeight() / 2.0F;
                        break;
                    }
                    case 3: {
                        double labelRadius = piePlotWidth + arcRadius * 0.97D;
                        double cosX = labelRadius * Math.cos(angleRad);
                        double sinY = labelRadius * Math.sin(angleRad);
                        double[] plotX = new double[] {cosX};
                        double[] plotY = new double[] {sinY};
                        offsetByQuadrant(plotX, plotY, midAngle, size);
                        x = plotX[0];
                        y = plotY[0];
                        break;
                    }
                    default: {
                        double labelRadius = piePlotWidth + arcRadius * 1.03D;
                        double cosX = labelRadius * Math.cos(angleRad);
                        double sinY = labelRadius * Math.sin(angleRad);
                        double[] plotX = new double[] {cosX};
                        double[] plotY = new double[] {sinY};
                        offsetByAngle(plotX, plotY, midAngle, size);
                        x = plotX[0];
                        y = plotY[0];
                        // Position 9 also applies the label's own rotation unless it is outside.
                        // Unless it is auto-placed, it also pushes the label out by offset/500 of
                        // the arc radius.
                        if (labelState.getLabelPosition() == 9) {
                            if (!labelState.getSeriesData().isOutside()) {
                                angleRad = (angleRad - labelState.getSeriesData().getRotation() * 3.141592653589793D / 180.0D) % 6.283185307179586D;
                            }

                            if (!labelState.getSeriesData().isAutoPlaced()) {
                                labelRadius += arcRadius * labelState.getSeriesData().getOffset() / 500.0D;
                            }

                            double adjustedCosX = labelRadius * Math.cos(angleRad);
                            double adjustedSinY = labelRadius * Math.sin(angleRad);
                            double[] adjustedX = new double[] {adjustedCosX};
                            double[] adjustedY = new double[] {adjustedSinY};
                            offsetByAngle(adjustedX, adjustedY, midAngle, size);
                            x = adjustedX[0];
                            y = adjustedY[0];
                        }
                        break;
                    }
                }

                // y is subtracted because the label maths treats y as growing upward, while canvas
                // y grows downward.
                drawItem(ctx, model, seriesIndex, categoryIndex, percent, new RectF((float) (centerX + x), (float) (centerY - y), size.getWidth(), size.getHeight()), ((Double) points.get(0)).doubleValue());
                firstLabelY -= angle;
            }
        }

        // Bar labels walk down the same stack as the bars. rectSize uses the same formula as
        // barHeight, so each label stays with its bar.
        double barLabelY = ringY - ringWidth;
        DataLabelState otherLabelState = series.getDataLabelState();

        for (index = 0; index < tempOther.size(); ++index) {
            if (((Double) tempOther.get(index)).doubleValue() != 0.0D) {
                DataPoint localCategory1 = (DataPoint) rawOfOther.get(index);
                int categoryIndex1 = localCategory1.getIndex();
                if (localCategory1 != null) {
                    otherLabelState = localCategory1.getTextBox();
                }

                float fontSz1;
                if (otherLabelState.getSeriesData().getFormat().isCompact()) {
                    fontSz1 = model.getFontSize() * 0.175F;
                } else {
                    fontSz1 = model.getFontSize() * 0.2F;
                }

                double rectSize = Math.abs(((Double) tempOther.get(index)).doubleValue()) / otherTotal * 2.0D * ringWidth;
                double namePosX = ringX;
                double namePosY = barLabelY;
                barLabelY += rectSize;
                double percent1 = absoluteSum == 0.0D ? 0.0D : ((Double) tempOther.get(index)).doubleValue() / absoluteSum;
                SizeF2 size1 = measureItem(ctx, model.getOptions(), seriesIndex, categoryIndex1, percent1, fontSz1, font, ((Double) points.get(0)).doubleValue());
                double textOffset = 0.0D;
                double textX;
                switch (otherLabelState.getLabelPosition()) {
                    case 1:
                        // Position 1 centres the label in its bar. Position 3 centres it
                        // horizontally only. Any other position places it 1 unit right of the bar,
                        // centred vertically.
                        textX = namePosX + (ringWidth - size1.getWidth()) / 2.0F;
                        namePosY += (rectSize - size1.getHeight()) / 2.0D;
                        break;
                    case 3:
                        textX = namePosX + (ringWidth - size1.getWidth()) / 2.0F;
                        break;
                    default:
                        textX = namePosX + ringWidth + 1.0D;
                        namePosY += (rectSize - size1.getHeight()) / 2.0D;
                        break;
                }

                drawItem(ctx, model, seriesIndex, categoryIndex1, percent1, new RectF((float) textX, (float) namePosY, size1.getWidth(), size1.getHeight()), ((Double) points.get(0)).doubleValue());
            }
        }
    }

}
