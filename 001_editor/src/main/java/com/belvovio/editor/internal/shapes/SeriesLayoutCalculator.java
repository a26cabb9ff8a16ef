/*
 * Lays out and draws horizontal bar charts in clustered, stacked and percent-stacked forms, each
 * as flat 2D bars and as projected 3D solids. Each form has a second routine for category type 2,
 * where slots are counted in base units between the axis minimum and maximum. Each layout method
 * computes every point's rectangle or solid, draws it at once through drawBar or draw3DBar, and
 * returns a list of Object[] entries that a label method reads afterwards, so each layout must be
 * paired with its matching label method. The 2D layouts handle one series per call and return
 * {series index, point index, clipped RectF, labelOnRight} for drawBarLabels; the stacked ones
 * also join consecutive bars through drawSeriesLine. The 3D layouts cover every series: clustered
 * entries carry an anchor, a side and a leader end for drawClustered3DLabels, while stacked
 * segments are buffered per category, drawn in order of their far end and paired with line points
 * for drawStacked3DLabels.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.core.charts.platform.system.collections.EntryIterator;
import com.belvovio.editor.internal.engine.core.charts.platform.system.collections.ListIterators;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.engine.core.charts.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.engine.core.charts.render.drawing.Canvas;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static routines and no fields; all state read or written lives on the renderer,
 * series, points, labels and canvas passed in. The layout methods paint as they compute, so
 * calling one twice paints its bars twice.
 */
final class SeriesLayoutCalculator {
    /**
     * Lays out and draws one series of a 2D clustered horizontal bar chart. Categories stack
     * vertically in slots of plot height / slotCount, with categoryCount setting the slot count.
     * Bars grow horizontally from baseline, the x of the origin value. Returns one entry {series
     * index, point index, clipped RectF, labelOnRight} for each bar that survives clipping and the
     * range test, ready for drawBarLabels. Returns an empty list when the series is not among its
     * group's series with code 6.
     */
    static ArrayList layoutClusteredBars(DrawingCanvas canvas, ChartRenderer renderer, ChartSeries2 series,
            Bounds plotBounds, float baseline, double origin, int categoryCount) throws Exception {
        int axisGroup = series.getAxisGroup();
        int chartType = 6;
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        seriesCollection.getCount();
        AxisModel categoryAxis;
        AxisModel valueAxis;
        int seriesCount;
        // Axis group 1 selects the primary category and value axes; any other group value uses the
        // secondary ones.
        if (axisGroup == 1) {
            categoryAxis = renderer.getCategoryAxis();
            valueAxis = renderer.getValueAxis();
            // seriesCount is how many code-6 series share this axis group; it sets how many bars
            // divide each category slot.
            seriesCount = seriesCollection.countSeries(1, 6);
        } else {
            categoryAxis = renderer.getSecondaryCategoryAxis();
            valueAxis = renderer.getSecondaryValueAxis();
            seriesCount = seriesCollection.countSeries(2, 6);
        }
        // Category type 2 goes to the date-axis variant, which sizes slots by base units between
        // the axis minimum and maximum and does not use categoryCount.
        if (categoryAxis.getCategoryType() == 2) {
            return layoutClusteredBarsOnDateAxis(canvas, renderer, series, plotBounds, baseline, origin);
        }
        // On a logarithmic axis the limits and origin go through valueAxis.toLogScale and the data
        // maximum through MathUtils.toLogValue, so axisMax - axisMin below is the value span that
        // maps onto the plot width.
        double axisMax = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMin()) : valueAxis.getMin();
        double dataMax = valueAxis.isLogarithmic() ? MathUtils.toLogValue(valueAxis.getDataMax()) : valueAxis.getDataMax();
        double originValue = valueAxis.isLogarithmic() ? valueAxis.toLogScale(origin) : origin;
        // Overlap and gap width are stored as percentages; 50 becomes 0.5 and 150 becomes 1.5,
        // both measured in bar heights in the sizing below.
        float overlap = series.getOverlap() / 100.0F;
        float gapWidth = series.getGapWidth() / 100.0F;
        ArrayList result = new ArrayList<>();
        int slotCount;
        // When neither the axis nor the renderer puts categories between tick marks, categories
        // sit on slot boundaries, so n categories span n - 1 slots. A single category would give 0
        // slots and is raised to 1 to keep the division finite. E.g. height 400 with 5 categories
        // gives 4 slots of 100, or 5 slots of 80 in the between mode.
        if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
            slotCount = categoryCount - 1;
            if (slotCount == 0) {
                slotCount = 1;
            }
        } else {
            slotCount = categoryCount;
        }
        double slotSize = (double) plotBounds.getHeight() / slotCount;
        // seriesPosition is this series' place among the group's code-6 series and decides which
        // bar within the slot it takes; -1 means the series is not in that list, and nothing is
        // drawn.
        int seriesPosition = seriesCollection.indexOf(series, axisGroup, chartType);
        if (seriesPosition == -1) {
            return new ArrayList<>();
        }
        // The series index stored in each entry is what drawBarLabels later passes to
        // seriesCollection.get.
        int seriesIndex = series.getIndex();
        PointSeries points = series.getPoints();
        for (int pointIndex = 0; pointIndex < points.getCount(); pointIndex++) {
            CategoryItem point = points.get(pointIndex);
            // A slot holds seriesCount bars, minus the overlapped share of each of the seriesCount
            // - 1 joins, plus a gap of gapWidth bars. E.g. slot 100, 3 series, overlap 0.5, gap
            // 1.5: 100 / (3 - 1 + 1.5) = 28.57. The result is the same for every point.
            float barHeight = (float) slotSize / (seriesCount - overlap * (seriesCount - 1) + gapWidth);
            // offset runs from the first slot: whole slots before this category, half the gap,
            // then one un-overlapped bar step per earlier series. E.g. pointIndex 2, slot 100, bar
            // 20, gap 1.5, overlap 0, seriesPosition 1: 200 + 15 + 20 = 235.
            float offset = (float) slotSize * pointIndex + barHeight * gapWidth / 2.0F
                    + seriesPosition * (barHeight - barHeight * overlap);
            // In the on-boundary mode each category is centred on a slot boundary, so bars move
            // back by half a slot; category 0 then starts half a slot outside the plot and is
            // trimmed by the clipping further down.
            if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
                offset -= (float) (slotSize / 2.0);
            }
            float barTop;
            // On a normal category axis the first category is at the bottom, so the top is
            // measured up from the plot bottom: plot y 0, height 400, offset 235 and bar 20 give
            // 145. A reversed axis counts down from the plot top instead.
            if (!categoryAxis.isReversed()) {
                barTop = plotBounds.getY() + plotBounds.getHeight() - offset - barHeight;
            } else {
                barTop = plotBounds.getY() + offset;
            }
            if (point != null && !point.isBlank()) {
                double value = point.getValue();
                // Signed pixel length from the value to the origin, positive when the value lies
                // below the origin. E.g. origin 0, value 50, span 100, width 200 gives -100. The
                // sign is turned into a left edge and a positive width further down.
                float barLength = (float) ((originValue - value) / (axisMax - axisMin) * plotBounds.getWidth());
                // A tiny negative length is widened to 1 pixel so a nonzero value stays visible.
                // It is zeroed instead when it is under 0.1 pixel and the data maximum is over 1e8
                // times the value; e.g. dataMax 1 and value 1e-9 give a ratio of 1e9 and no bar.
                if (barLength < 0.0F && barLength > -1.0F) {
                    if (Math.abs(barLength) < 0.1 && dataMax / Math.abs(value) > 1E08) {
                        barLength = 0.0F;
                    } else {
                        barLength = -1.0F;
                    }
                }
                // The positive side follows the same rule as the negative one, but zeroes the
                // length at a ratio above 1e7 instead of 1e8.
                if (barLength > 0.0F && barLength < 1.0F) {
                    if (Math.abs(barLength) < 0.1 && dataMax / Math.abs(value) > 1E07) {
                        barLength = 0.0F;
                    } else {
                        barLength = 1.0F;
                    }
                }
                // isZero only stops the bar from being painted; the point still passes through
                // clipping and can still yield a label entry.
                boolean isZero = false;
                if (barLength == 0.0F) {
                    isZero = true;
                }
                ShapeSettings shapeSettings = series.getShapeSettings();
                PointF2 errorAnchor = new PointF2(baseline, barTop + barHeight / 2.0F);
                float minusLength = 0.0F;
                float plusLength = 0.0F;
                // Error bar amounts are computed only when shape settings exist, their type is not
                // 2 and the point does not suppress them. LabelLayouter.computeOffsets writes the
                // minus and plus amounts into the one-element arrays.
                if (shapeSettings != null && shapeSettings.getType() != 2 && !point.isErrorBarSuppressed()) {
                    double[] minusRef = {0.0};
                    double[] plusRef = {0.0};
                    LabelLayouter.computeOffsets(valueAxis, shapeSettings, value, pointIndex, series.getPoints(),
                            categoryCount, minusRef, plusRef);
                    double minusValue = minusRef[0];
                    double plusValue = plusRef[0];
                    // On a linear axis each amount is scaled by width / (axisMax - axisMin); e.g.
                    // an amount of 10 on a span of 100 over 200 pixels becomes 20 pixels. The
                    // logarithmic branch measures both amounts against the point value's own
                    // scaled length instead.
                    if (!valueAxis.isLogarithmic()) {
                        minusLength = (float) minusValue / (float) (axisMax - axisMin) * plotBounds.getWidth();
                        plusLength = (float) plusValue / (float) (axisMax - axisMin) * plotBounds.getWidth();
                    } else {
                        float valueLength = (float) value / (float) (axisMax - axisMin) * plotBounds.getWidth();
                        minusLength = valueLength - (float) minusValue / (float) (axisMax - axisMin) * plotBounds.getWidth();
                        plusLength = (float) plusValue / (float) (axisMax - axisMin) * plotBounds.getHeight() - valueLength;
                    }
                    // The anchor moves from the baseline to the bar's far end. barLength is
                    // negative for values above the origin, so subtracting it moves right on a
                    // normal axis: baseline 50 and barLength -100 give x 150. A reversed axis adds
                    // it.
                    if (!valueAxis.isReversed()) {
                        errorAnchor.setX(errorAnchor.getX() - barLength);
                    } else {
                        errorAnchor.setX(errorAnchor.getX() + barLength);
                    }
                }
                // Placement is recorded for every non-blank point; when the error bar branch is
                // skipped, the anchor stays on the baseline and both lengths are 0.
                shapeSettings.setPlacement(errorAnchor, minusLength, plusLength);
                // Converts the signed length into a left edge and a positive width. On a normal
                // axis, negative lengths keep the baseline as the left edge and grow right, while
                // positive ones end at the baseline; a reversed axis does the opposite. E.g.
                // baseline 50 and barLength 30 on a normal axis give a bar from 20 to 50.
                float barLeft = baseline;
                if (valueAxis.isReversed()) {
                    if (barLength < 0.0F) {
                        barLength = -barLength;
                        barLeft -= barLength;
                    }
                } else if (barLength < 0.0F) {
                    barLength = -barLength;
                } else {
                    barLeft -= barLength;
                }
                RectF rect = new RectF(barLeft, barTop, barLength, barHeight);
                // Copy taken before clipping; its unclipped midpoint decides the label side
                // further down.
                RectF originalRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                // Trims the part left of the plot; the right edge is trimmed only when it passes
                // the plot's right edge by more than 1 pixel.
                if (rect.getX() < plotBounds.getX()) {
                    rect.setWidth(rect.getWidth() - (plotBounds.getX() - rect.getX()));
                    rect.setX(plotBounds.getX());
                }
                if (rect.getRight() > plotBounds.getRight() + 1) {
                    rect.setWidth(rect.getWidth() - (rect.getRight() - plotBounds.getRight()));
                }
                // Only bars that overlap the plot vertically go on. A bar sticking out has its top
                // or its bottom trimmed, never both, since the bottom is checked only when the top
                // is inside.
                if (rect.getBottom() >= plotBounds.getY() && rect.getY() <= plotBounds.getBottom()) {
                    if (rect.getY() < plotBounds.getY()) {
                        rect.setHeight(rect.getHeight() - (plotBounds.getY() - rect.getY()));
                        rect.setY(plotBounds.getY());
                    } else if (rect.getBottom() > plotBounds.getBottom()) {
                        rect.setHeight(rect.getHeight() - (rect.getBottom() - plotBounds.getBottom()));
                    }
                    // Bars that clipping left too thin are dropped, with no drawing and no entry:
                    // height + 1 must reach (barHeight - 1) / 3. E.g. barHeight 22 needs 7, so a
                    // 5-pixel remnant (5 + 1 = 6) is skipped.
                    if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
                        if (!isZero) {
                            drawBar(canvas, point, rect, baseline, valueAxis, plotBounds);
                        }
                        Object[] entry = new Object[4];
                        boolean labelOnRight;
                        // The label goes left when the unclipped bar's midpoint is left of the
                        // baseline and some width is visible. Other nonzero values go right, and a
                        // zero value follows the axis direction, going left on a reversed axis.
                        if (originalRect.getX() + barLength / 2.0F < baseline && rect.getWidth() > 0.0F) {
                            labelOnRight = false;
                        } else if (value != 0.0) {
                            labelOnRight = true;
                        } else if (valueAxis.isReversed()) {
                            labelOnRight = false;
                        } else {
                            labelOnRight = true;
                        }
                        entry[0] = seriesIndex;
                        entry[1] = pointIndex;
                        entry[2] = rect;
                        entry[3] = labelOnRight;
                        // Values outside the axis get no entry: a value below a positive axis
                        // minimum, or above a negative maximum. The added 9.999999974752427e-07
                        // lets a value just under the minimum still count as inside.
                        boolean inRange = true;
                        if (axisMin > 0.0 && value + 9.999999974752427e-07 < axisMin
                                || axisMax < 0.0 && value + 9.999999974752427e-07 > axisMax) {
                            inRange = false;
                        }
                        if (inRange) {
                            // Entries are appended in point order, and drawBarLabels reads them
                            // back in that order.
                            ListUtil.addItem(result, (Object) entry);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Paints one 2D bar inside a clip of the plot bounds widened by 1 pixel on each side, then
     * puts the previous clip back. Bounds are stored on the point only when it has a fill or a
     * visible border. A gradient of type 4 is switched to value-based, using the point's value,
     * before filling.
     */
    private static void drawBar(DrawingCanvas canvas, CategoryItem point, RectF rect, float baseline, AxisModel valueAxis,
            Bounds plotBounds) throws Exception {
        // A fresh Bounds is built from plotBounds' values, so inflating it leaves plotBounds
        // itself unchanged.
        Bounds clipBounds = new Bounds(plotBounds.getX(), plotBounds.getY(), plotBounds.getWidth(), plotBounds.getHeight());
        clipBounds.inflate(1, 1);
        // The clip in force before the call is saved here and handed to restoreClip at the end, so
        // after a normal return the canvas clip is as the caller left it.
        GraphicsState clipState = canvas.getClip();
        canvas.setClip(clipBounds);
        if (point.getFill().getFillType() != 0 || point.getBorder().isVisible()) {
            point.setBounds(new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
        }
        ChartLayout.prepareShape(point);
        if (point.getFill().getFillType() != 0) {
            if (point.getFill().isGradient() && point.getFill().getGradient().getGradientType() == 4) {
                point.getFill().getGradient().getSettings().setValueBased(true);
                point.getFill().getGradient().getSettings().setValue(point.getValue());
            }
            // The fill is skipped for widths of 0.1 pixel or less, but the border is still drawn,
            // so a nearly empty bar can show as an outline.
            if (rect.getWidth() > 0.1F) {
                point.getFill().fillRect(rect);
            }
        }
        point.getBorder().drawRect(rect);
        canvas.restoreClip(clipState);
    }

    /**
     * Draws the data labels for entries produced by the 2D layouts, in list order. Each entry must
     * be {series index, point index, RectF, labelOnRight}; the 5-element entries of the 3D layouts
     * do not fit this shape. An empty plot area draws nothing.
     */
    static void drawBarLabels(DrawingCanvas canvas, ChartRenderer renderer, Bounds plotBounds, ArrayList entries)
            throws Exception {
        if (MathUtils.isEmpty(plotBounds)) {
            return;
        }
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        for (int i = 0; i < entries.size(); i++) {
            Object[] entry = (Object[]) entries.get(i);
            int seriesIndex = (Integer) entry[0];
            int pointIndex = (Integer) entry[1];
            RectF rect = (RectF) entry[2];
            boolean labelOnRight = (Boolean) entry[3];
            AxisModel categoryAxis;
            // The series' own axis group picks the category axis used to measure and bounds-check
            // the label, matching the axis the bar was laid out against.
            if (seriesCollection.get(seriesIndex).getAxisGroup() == 1) {
                categoryAxis = renderer.getCategoryAxis();
            } else {
                categoryAxis = renderer.getSecondaryCategoryAxis();
            }
            // prepareLabel runs before drawBarLabel measures and places the label; the plot width
            // is passed on as the cap for the measured label width.
            LabelFormatter.prepareLabel(renderer, seriesIndex, pointIndex);
            drawBarLabel(canvas, categoryAxis, seriesCollection, seriesIndex, pointIndex, rect, labelOnRight,
                    plotBounds.getWidth());
        }
    }

    /**
     * Places one 2D bar label beside or inside its bar, records its anchor and requested bounds on
     * the label's text frame, and draws it unless the area check finds it outside the category
     * axis area. Horizontal placement depends on the position code and the side flag, and for code
     * 3 also on whether the series is stacked.
     */
    private static void drawBarLabel(DrawingCanvas canvas, AxisModel categoryAxis, SeriesCollection seriesCollection,
            int seriesIndex, int pointIndex, RectF rect, boolean labelOnRight, int maxWidth) throws Exception {
        ChartSeries2 series = seriesCollection.get(seriesIndex);
        CategoryItem point = seriesCollection.get(seriesIndex).getPoints().get(pointIndex);
        DataLabelFormat label = point.getDataLabel();
        SizeF2 labelSize = LabelFormatter.measureLabel(canvas, categoryAxis, seriesCollection, seriesIndex, pointIndex,
                maxWidth);
        // Centres the label vertically on the bar: y 100, height 22 and a label 12 high give 105.
        float labelY = rect.getY() + (rect.getHeight() - labelSize.getHeight()) / 2.0F;
        int position = label.getPosition();
        // A kind-2007 manual layout replaces the stored position with one mapped from the layout;
        // code 9 is then replaced by the default for the series' chart type.
        if (label.getManualLayout() != null && label.getManualLayout().getKind() == 2007) {
            position = LabelPositionMapper.fromLayoutPosition(label.getManualLayout().getPosition());
        }
        if (position == 9) {
            position = LabelFormatter.getDefaultPosition(seriesCollection.get(seriesIndex).getChartType());
        }
        boolean skipBoundsCheck = false;
        float labelX;
        switch (position) {
            // Code 1 centres the label on the bar; e.g. x 50, width 100 and label 30 give 85.
            case 1:
                labelX = rect.getX() + rect.getWidth() / 2.0F - labelSize.getWidth() / 2.0F;
                break;
            // Code 2 keeps the label inside the bar: at its left end, 5 pixels in, when
            // labelOnRight is set, and flush with its right end otherwise.
            case 2:
                if (labelOnRight) {
                    labelX = rect.getX() + 5;
                    break;
                }
                labelX = rect.getX() + rect.getWidth() - labelSize.getWidth();
                break;
            // Code 3 puts the label inside the bar at the end opposite to code 2: for right-side
            // labels 1 pixel from the right edge, for left-side labels 6 pixels past x. A
            // zero-width bar in a series that is neither stacked nor percent stacked also starts 6
            // pixels past x.
            case 3:
                if (labelOnRight) {
                    if (rect.getWidth() == 0.0F && !series.isPercentStacked() && !series.isStacked()) {
                        labelX = rect.getX() + 6;
                    } else {
                        labelX = rect.getX() + rect.getWidth() - labelSize.getWidth() + -1;
                    }
                } else {
                    labelX = rect.getX() + 6;
                }
                // For nonzero widths in unstacked series the label is pushed back so it keeps
                // LabelFormatter.margin from the bar edge. E.g. x 50, width 20, label 30 and a
                // right-side label give 39; with a margin of 2, 39 - 2 < 50, so 13 is added and
                // the label starts at 52.
                if (rect.getWidth() != 0.0F && !series.isPercentStacked() && !series.isStacked()) {
                    if (labelOnRight) {
                        if (labelX - LabelFormatter.margin < rect.getX()) {
                            labelX += rect.getX() - (labelX - LabelFormatter.margin);
                        }
                        break;
                    }
                    // Left-side labels follow the mirror rule: the label moves left until its
                    // right edge plus the margin fits inside the bar's right edge.
                    if (labelX + LabelFormatter.margin + labelSize.getWidth() > rect.getRight()) {
                        labelX -= labelX + LabelFormatter.margin + labelSize.getWidth() - rect.getRight();
                    }
                }
                break;
            // Any other code places the label outside the bar: 5 pixels past its right end, or 5
            // pixels before its left end, by side. When the point's value is not above the cross
            // axis maximum, the later area check is skipped.
            default:
                if (point.getValue() <= categoryAxis.getCrossAxis().getMax()) {
                    skipBoundsCheck = true;
                }
                if (labelOnRight) {
                    labelX = rect.getX() + rect.getWidth() + 5;
                    break;
                }
                labelX = rect.getX() - labelSize.getWidth() + -5;
                break;
        }
        // With a kind-2007 manual layout, an absolute x or y replaces the computed one. A relative
        // x is added, mirrored for left-side labels. A relative y is added with its sign flipped
        // when the category axis crosses with code 2, or with code 3 on a reversed axis.
        if (label.getManualLayout() != null && label.getManualLayout().getKind() == 2007) {
            if (label.getManualLayout().isXAbsolute()) {
                labelX = label.getTextFrame().x();
            } else {
                labelX += (float) ((labelOnRight ? 1 : -1) * label.getTextFrame().x());
            }
            if (label.getManualLayout().isYAbsolute()) {
                labelY = label.getTextFrame().y();
            } else {
                int sign = 1;
                if (categoryAxis.crosses == 2) {
                    sign = -1;
                } else if (categoryAxis.crosses == 3 && categoryAxis.isReversed()) {
                    sign = -1;
                }
                labelY += (float) (sign * label.getTextFrame().y());
            }
        }
        // The anchor sits one label width in from the bar end on the label's side, at the bar's
        // vertical middle.
        float anchorX = labelOnRight ? rect.getRight() - labelSize.getWidth() : rect.getX() + labelSize.getWidth();
        label.anchor = new PointF2(anchorX, rect.getY() + rect.getHeight() / 2.0F);
        // Requested bounds pass through MathUtils.toPosition and toSize; updateBounds then derives
        // the bounds that the area check and drawing use.
        label.getTextFrame().requestedBounds = new Bounds(MathUtils.toPosition((double) labelX),
                MathUtils.toPosition((double) labelY), MathUtils.toSize((double) labelSize.getWidth()),
                MathUtils.toSize((double) labelSize.getHeight()));
        label.getTextFrame().setRightAligned(labelOnRight);
        label.getTextFrame().updateBounds();
        boolean outOfArea = false;
        Bounds labelBounds = label.getTextFrame().bounds;
        PointF2 labelCorner = new PointF2(labelBounds.getX() + labelBounds.getWidth(),
                labelBounds.getY() + labelBounds.getHeight());
        // Only the label's bottom-right corner is tested against the category axis area size. If
        // it falls outside and the check was not skipped, the label is not drawn, though its
        // anchor and bounds stay set.
        if (!skipBoundsCheck && (labelCorner.getX() < 0.0F || labelCorner.getX() > categoryAxis.getAreaSize().getWidth()
                || labelCorner.getY() < 0.0F || labelCorner.getY() > categoryAxis.getAreaSize().getHeight())) {
            outOfArea = true;
        }
        if (!outOfArea) {
            LabelFormatter.drawLabel(canvas, categoryAxis, seriesCollection, seriesIndex, pointIndex, labelBounds);
        }
    }

    /**
     * Date-axis form of layoutClusteredBars. Categories come from a PointIndex over the group's
     * categories, and each is placed by how many base units it lies after the axis minimum, so
     * gaps between dates leave empty slots. The returned entries have the same shape as those of
     * layoutClusteredBars.
     */
    private static ArrayList layoutClusteredBarsOnDateAxis(DrawingCanvas canvas, ChartRenderer renderer,
            ChartSeries2 series, Bounds plotBounds, float baseline, double origin) throws Exception {
        int axisGroup = series.getAxisGroup();
        int chartType = 6;
        renderer.getSeriesCollection().getCount();
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        AxisModel categoryAxis;
        AxisModel valueAxis;
        int seriesCount;
        PointIndex categoryIndex;
        if (axisGroup == 1) {
            categoryAxis = renderer.getCategoryAxis();
            valueAxis = renderer.getValueAxis();
            seriesCount = seriesCollection.countSeries(1, 6);
            // categoryIndex lists this axis group's categories under the renderer's date options;
            // its count, not the series' point count, bounds the loop.
            categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getPrimaryCategories(),
                    renderer.getDateOptions());
        } else {
            categoryAxis = renderer.getSecondaryCategoryAxis();
            valueAxis = renderer.getSecondaryValueAxis();
            seriesCount = seriesCollection.countSeries(2, 6);
            categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getSecondaryCategories(),
                    renderer.getDateOptions());
        }
        double axisMax = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMin()) : valueAxis.getMin();
        double dataMax = valueAxis.isLogarithmic() ? MathUtils.toLogValue(valueAxis.getDataMax()) : valueAxis.getDataMax();
        double originValue = valueAxis.isLogarithmic() ? valueAxis.toLogScale(origin) : origin;
        float overlap = series.getOverlap() / 100.0F;
        float gapWidth = series.getGapWidth() / 100.0F;
        ArrayList result = new ArrayList<>();
        int categoryCount = categoryIndex.getCount();
        // The axis minimum and maximum are truncated to int before units are counted between them.
        int baseUnit = categoryAxis.getBaseUnit();
        int axisStart = (int) categoryAxis.getMin();
        int axisEnd = (int) categoryAxis.getMax();
        int slotCount;
        // Slots are counted in base units: one per unit step in the on-boundary mode (at least 1),
        // one more in the between mode. E.g. an axis covering 10 units gives 10 or 11 slots.
        if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
            slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions());
            if (slotCount == 0) {
                slotCount = 1;
            }
        } else {
            slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions()) + 1;
        }
        double slotSize = (double) plotBounds.getHeight() / slotCount;
        for (int pointIndex = 0; pointIndex < categoryCount; pointIndex++) {
            CategoryItem point = series.getPoints().get(pointIndex);
            float barHeight = (float) (slotSize / (seriesCount - overlap * (seriesCount - 1) + gapWidth));
            float overlapSize = barHeight * overlap;
            float gapSize = barHeight * gapWidth;
            // offset is the number of base units from the axis minimum to this category, times the
            // slot size; e.g. 3 units with slots of 40 give 120, or 100 after the half-slot shift
            // below.
            float offset = (float) (slotSize * AxisPainter.unitsBetween(baseUnit,
                    AxisPainter.toUnits(baseUnit, categoryIndex.get(pointIndex), renderer.getDateOptions()), axisStart,
                    renderer.getDateOptions()));
            if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
                offset -= (float) (slotSize / 2.0);
            }
            float slotTop;
            // slotTop is where the first series' bar begins in the slot, half the gap already
            // included; on a normal axis it is measured up from the plot bottom.
            if (categoryAxis.isReversed()) {
                slotTop = plotBounds.getY() + offset + gapSize / 2.0F;
            } else {
                slotTop = plotBounds.getY() + plotBounds.getHeight() - barHeight - offset - gapSize / 2.0F;
            }
            // Looked up on every pass but constant for the series, so when there are categories
            // the empty return happens on the first pass, before anything is drawn.
            int seriesPosition = seriesCollection.indexOf(series, axisGroup, chartType);
            if (seriesPosition == -1) {
                return new ArrayList<>();
            }
            int seriesIndex = series.getIndex();
            float barTop;
            // Each later series moves one un-overlapped bar step, down on a reversed axis and up
            // otherwise. E.g. barHeight 20, overlap 0.25 and seriesPosition 2 give 30 pixels.
            if (categoryAxis.isReversed()) {
                barTop = slotTop + seriesPosition * (barHeight - overlapSize);
            } else {
                barTop = slotTop - seriesPosition * (barHeight - overlapSize);
            }
            if (point != null && !point.isBlank()) {
                double value = point.getValue();
                // Length and the tiny-length rules follow layoutClusteredBars: negative for values
                // above the origin, and widened to 1 pixel unless vanishingly small next to the
                // data maximum.
                float barLength = (float) ((originValue - value) / (axisMax - axisMin) * plotBounds.getWidth());
                if (barLength < 0.0F && barLength > -1.0F) {
                    if (Math.abs(barLength) < 0.1 && dataMax / Math.abs(value) > 1E08) {
                        barLength = 0.0F;
                    } else {
                        barLength = -1.0F;
                    }
                }
                if (barLength > 0.0F && barLength < 1.0F) {
                    if (Math.abs(barLength) < 0.1 && dataMax / Math.abs(value) > 1E07) {
                        barLength = 0.0F;
                    } else {
                        barLength = 1.0F;
                    }
                }
                boolean isZero = false;
                if (barLength == 0.0F) {
                    isZero = true;
                }
                float barLeft = baseline;
                ShapeSettings shapeSettings = series.getShapeSettings();
                PointF2 errorAnchor = new PointF2(baseline, barTop + barHeight / 2.0F);
                float minusLength = 0.0F;
                float plusLength = 0.0F;
                if (shapeSettings != null && shapeSettings.getType() != 2 && !point.isErrorBarSuppressed()) {
                    double[] minusRef = {0.0};
                    double[] plusRef = {0.0};
                    LabelLayouter.computeOffsets(valueAxis, shapeSettings, value, pointIndex, series.getPoints(),
                            categoryCount, minusRef, plusRef);
                    double minusValue = minusRef[0];
                    double plusValue = plusRef[0];
                    if (!valueAxis.isLogarithmic()) {
                        minusLength = (float) minusValue / (float) (axisMax - axisMin) * plotBounds.getWidth();
                        plusLength = (float) plusValue / (float) (axisMax - axisMin) * plotBounds.getWidth();
                    } else {
                        float valueLength = (float) value / (float) (axisMax - axisMin) * plotBounds.getWidth();
                        minusLength = valueLength - (float) minusValue / (float) (axisMax - axisMin) * plotBounds.getWidth();
                        plusLength = (float) plusValue / (float) (axisMax - axisMin) * plotBounds.getHeight() - valueLength;
                    }
                    if (!valueAxis.isReversed()) {
                        errorAnchor.setX(errorAnchor.getX() - barLength);
                    } else {
                        errorAnchor.setX(errorAnchor.getX() + barLength);
                    }
                }
                shapeSettings.setPlacement(errorAnchor, minusLength, plusLength);
                // Same conversion to a left edge and positive width as in layoutClusteredBars,
                // with the two axis directions tested in the other order.
                if (!valueAxis.isReversed()) {
                    if (barLength < 0.0F) {
                        barLength = -barLength;
                    } else {
                        barLeft -= barLength;
                    }
                } else if (barLength < 0.0F) {
                    barLength = -barLength;
                    barLeft -= barLength;
                }
                RectF rect = new RectF(barLeft, barTop, barLength, barHeight);
                // Here vertical trimming comes first, with the 1-pixel tolerance on the bottom
                // edge, and the horizontal overlap test guards the rest; horizontally, only one
                // edge is trimmed.
                if (rect.getY() < plotBounds.getY()) {
                    rect.setHeight(rect.getHeight() - (plotBounds.getY() - rect.getY()));
                    rect.setY(plotBounds.getY());
                }
                if (rect.getBottom() > plotBounds.getBottom() + 1) {
                    rect.setHeight(rect.getHeight() - (rect.getBottom() - plotBounds.getBottom()));
                }
                if (rect.getRight() >= plotBounds.getX() && rect.getLeft() <= plotBounds.getRight()) {
                    if (rect.getX() < plotBounds.getX()) {
                        rect.setWidth(rect.getWidth() - (plotBounds.getX() - rect.getX()));
                        rect.setX(plotBounds.getX());
                    } else if (rect.getRight() > plotBounds.getRight()) {
                        rect.setWidth(rect.getWidth() - (rect.getRight() - plotBounds.getRight()));
                    }
                    // Same thinness rule as the category layout: height + 1 must reach (barHeight
                    // - 1) / 3.
                    if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
                        if (!isZero) {
                            drawBar(canvas, point, rect, baseline, valueAxis, plotBounds);
                        }
                        Object[] entry = new Object[4];
                        boolean labelOnRight;
                        // The side test here uses the clipped rectangle's left edge, not the
                        // unclipped midpoint, so any visible bar starting left of the baseline
                        // gets a left-side label.
                        if (rect.getX() < baseline) {
                            labelOnRight = false;
                        } else if (value != 0.0) {
                            labelOnRight = true;
                        } else if (valueAxis.isReversed()) {
                            labelOnRight = false;
                        } else {
                            labelOnRight = true;
                        }
                        entry[0] = seriesIndex;
                        entry[1] = pointIndex;
                        entry[2] = rect;
                        entry[3] = labelOnRight;
                        boolean inRange = true;
                        // Same out-of-range test as layoutClusteredBars but with no tolerance, so
                        // a value just below a positive minimum loses its entry.
                        if (axisMin > 0.0 && value < axisMin || axisMax < 0.0 && value > axisMax) {
                            inRange = false;
                        }
                        if (inRange) {
                            ListUtil.addItem(result, (Object) entry);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Lays out and draws one series of a 2D stacked horizontal bar chart, one of its group's
     * code-7 series. Each bar starts where the earlier series' same-signed values end, and
     * consecutive bars of the series can be joined by series lines. Entries have the same shape as
     * in layoutClusteredBars and feed drawBarLabels.
     */
    static ArrayList layoutStackedBars(DrawingCanvas canvas, ChartRenderer renderer, ChartSeries2 series,
            Bounds plotBounds, int categoryCount) throws Exception {
        int axisGroup = series.getAxisGroup();
        int chartType = 7;
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        seriesCollection.getCount();
        AxisModel categoryAxis;
        AxisModel valueAxis;
        int seriesCount;
        if (axisGroup == 1) {
            categoryAxis = renderer.getCategoryAxis();
            valueAxis = renderer.getValueAxis();
            seriesCount = seriesCollection.countSeries(1, chartType);
        } else {
            categoryAxis = renderer.getSecondaryCategoryAxis();
            valueAxis = renderer.getSecondaryValueAxis();
            seriesCount = seriesCollection.countSeries(2, chartType);
        }
        // baseline is the x of value 0: the share of the plot width spanned from 0 to the maximum
        // is measured in from the right edge, or from the left on a reversed axis. E.g. min -50,
        // max 150, x 0 and width 200 give 200 - 150 / 200 * 200 = 50.
        float baseline;
        if (valueAxis.isReversed()) {
            baseline = plotBounds.getX()
                    + (float) valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
        } else {
            baseline = plotBounds.getRight()
                    - (float) valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
        }
        if (categoryAxis.getCategoryType() == 2) {
            return layoutStackedBarsOnDateAxis(canvas, renderer, series, plotBounds, baseline);
        }
        valueAxis.getMin();
        valueAxis.getMax();
        float overlap = series.getOverlap() / 100.0F;
        float gapWidth = series.getGapWidth() / 100.0F;
        ArrayList result = new ArrayList<>();
        int slotCount;
        if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
            slotCount = categoryCount - 1;
            if (slotCount == 0) {
                slotCount = 1;
            }
        } else {
            slotCount = categoryCount;
        }
        double slotSize = (double) plotBounds.getHeight() / slotCount;
        // stackedSeries is the group's code-7 series in order; those before seriesPosition lie
        // under this series in every stack.
        List stackedSeries = seriesCollection.getSeries(axisGroup, chartType);
        int seriesPosition = seriesCollection.indexOf(series, axisGroup, chartType);
        if (seriesPosition == -1) {
            return new ArrayList<>();
        }
        int seriesIndex = series.getIndex();
        PointSeries points = series.getPoints();
        // previousLine holds the last bar rectangle and side that reached the series-line step; it
        // goes through drawSeriesLine in a one-element array so that method can replace it.
        ArrayList previousLine = new ArrayList<>();
        for (int pointIndex = 0; pointIndex < points.getCount(); pointIndex++) {
            CategoryItem point = points.get(pointIndex);
            // Vertical sizing matches layoutClusteredBars, including the seriesPosition step, so
            // series at different positions take separate rows unless an overlap of 1 lines them
            // up.
            float barHeight = (float) slotSize / (seriesCount - overlap * (seriesCount - 1) + gapWidth);
            float offset = (float) slotSize * pointIndex + barHeight * gapWidth / 2.0F
                    + seriesPosition * (barHeight - barHeight * overlap);
            if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
                offset -= (float) (slotSize / 2.0);
            }
            float barTop;
            if (!categoryAxis.isReversed()) {
                barTop = plotBounds.getY() + plotBounds.getHeight() - offset - barHeight;
            } else {
                barTop = plotBounds.getY() + offset;
            }
            ArrayList currentLine = new ArrayList<>();
            // Blank points are not excluded here: any non-null point gets a bar, and only its
            // label entry is withheld further down.
            if (point != null) {
                double value = point.getValue();
                double stackValue = value;
                // Positive values stack on the earlier series' positive values, and negative
                // values on their non-positive ones; null lower points are ignored. E.g. lower
                // values 30 and -10 with this value 20 give 50; with this value -5 they give -15.
                if (value >= 0.0) {
                    for (int i = 0; i < seriesPosition; i++) {
                        CategoryItem lowerPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                        if (lowerPoint != null) {
                            double lowerValue = lowerPoint.getValue();
                            if (lowerValue > 0.0) {
                                stackValue += lowerValue;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < seriesPosition; i++) {
                        CategoryItem lowerPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                        if (lowerPoint != null) {
                            double lowerValue = lowerPoint.getValue();
                            if (lowerValue <= 0.0) {
                                stackValue += lowerValue;
                            }
                        }
                    }
                }
                // Both lengths are unsigned pixels, one for the bar itself and one for the whole
                // stack up to and including it. E.g. a span of 200 over 200 pixels turns value 20
                // into 20 and stack 50 into 50.
                float barLength = (float) (Math.abs(value) / (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth());
                float stackLength = (float) (Math.abs(stackValue) / (valueAxis.getMax() - valueAxis.getMin())
                        * plotBounds.getWidth());
                boolean isZero = false;
                if (barLength == 0.0F) {
                    isZero = true;
                }
                ShapeSettings shapeSettings = series.getShapeSettings();
                PointF2 errorAnchor = new PointF2(baseline, barTop + barHeight / 2.0F);
                float minusLength = 0.0F;
                float plusLength = 0.0F;
                if (shapeSettings != null && shapeSettings.getType() != 2 && !point.isErrorBarSuppressed()) {
                    double[] minusRef = {0.0};
                    double[] plusRef = {0.0};
                    LabelLayouter.computeOffsets(valueAxis, shapeSettings, value, pointIndex, series.getPoints(),
                            series.getPoints().getCount(), minusRef, plusRef);
                    double minusValue = minusRef[0];
                    double plusValue = plusRef[0];
                    // Error amounts use a plain linear scale here, with no logarithmic branch.
                    minusLength = (float) minusValue / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
                    plusLength = (float) plusValue / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
                    // The anchor moves to the far end of the stack: right for positive values on a
                    // normal axis, left for others, and the reverse on a reversed axis. A zero
                    // value takes the negative-side direction.
                    if (!valueAxis.isReversed()) {
                        if (value <= 0.0) {
                            errorAnchor.setX(errorAnchor.getX() - stackLength);
                        } else {
                            errorAnchor.setX(errorAnchor.getX() + stackLength);
                        }
                    } else if (value <= 0.0) {
                        errorAnchor.setX(errorAnchor.getX() + stackLength);
                    } else {
                        errorAnchor.setX(errorAnchor.getX() - stackLength);
                    }
                }
                shapeSettings.setPlacement(errorAnchor, minusLength, plusLength);
                float barLeft;
                // The bar ends at the stack's far end: a positive value on a normal axis covers
                // baseline + stackLength - barLength to baseline + stackLength, e.g. baseline 50,
                // stack 50 and bar 20 give 80 to 100. Negative values start at baseline -
                // stackLength and run back toward the baseline.
                if (!valueAxis.isReversed()) {
                    if (value >= 0.0) {
                        barLeft = baseline + stackLength - barLength;
                    } else {
                        barLeft = baseline - stackLength;
                    }
                } else if (value >= 0.0) {
                    barLeft = baseline - stackLength;
                } else {
                    barLeft = baseline + stackLength - barLength;
                }
                RectF rect = new RectF(barLeft, barTop, barLength, barHeight);
                // The unclipped copy is what isLabelVisible judges.
                RectF originalRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                // Clipping and the thinness rule match layoutClusteredBars.
                if (rect.getX() < plotBounds.getX()) {
                    rect.setWidth(rect.getWidth() - (plotBounds.getX() - rect.getX()));
                    rect.setX(plotBounds.getX());
                }
                if (rect.getRight() > plotBounds.getRight() + 1) {
                    rect.setWidth(rect.getWidth() - (rect.getRight() - plotBounds.getRight()));
                }
                if (rect.getBottom() >= plotBounds.getY() && rect.getY() <= plotBounds.getBottom()) {
                    if (rect.getY() < plotBounds.getY()) {
                        rect.setHeight(rect.getHeight() - (plotBounds.getY() - rect.getY()));
                        rect.setY(plotBounds.getY());
                    } else if (rect.getBottom() > plotBounds.getBottom()) {
                        rect.setHeight(rect.getHeight() - (rect.getBottom() - plotBounds.getBottom()));
                    }
                    if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
                        if (!isZero) {
                            drawBar(canvas, point, rect, baseline, valueAxis, plotBounds);
                        }
                        Object[] entry = new Object[4];
                        boolean labelOnRight;
                        // The label side comes from the clipped midpoint against the baseline;
                        // zero values follow the axis direction.
                        if (rect.getX() + rect.getWidth() / 2.0F < baseline) {
                            labelOnRight = false;
                        } else if (value != 0.0) {
                            labelOnRight = true;
                        } else if (valueAxis.isReversed()) {
                            labelOnRight = false;
                        } else {
                            labelOnRight = true;
                        }
                        entry[0] = seriesIndex;
                        entry[1] = pointIndex;
                        entry[2] = rect;
                        entry[3] = labelOnRight;
                        // Blank points, and points that isLabelVisible rejects, get no label
                        // entry, but their bar is still drawn and still takes part in series
                        // lines.
                        if (!point.isBlank() && isLabelVisible(originalRect, plotBounds, point.getDataLabel(), isZero)) {
                            ListUtil.addItem(result, (Object) entry);
                        }
                        // With series lines on, this bar's rectangle and side go into currentLine
                        // as two items, in the order drawSeriesLine reads them.
                        if (series.hasSeriesLines()) {
                            ListUtil.addItem(currentLine, rect);
                            ListUtil.addItem(currentLine, Boolean.valueOf(labelOnRight));
                        }
                    }
                }
            }
            // Runs for every category, including those with no bar; an empty currentLine leaves
            // previousLine as it was, so the next bar links back across the gap.
            ArrayList[] lines = {previousLine};
            drawSeriesLine(canvas, series, lines, currentLine);
            previousLine = lines[0];
        }
        return result;
    }

    /**
     * Decides from a stacked bar's unclipped rectangle whether it gets a label entry. It is true
     * when the text frame's owner allows overflow, the label position is 2, the bar's right edge
     * is past the plot's left edge, or a zero-length bar sits exactly on the plot's left edge. A
     * bar lying wholly left of the plot gets false.
     */
    private static boolean isLabelVisible(RectF rect, Bounds plotBounds, DataLabelFormat label, boolean isZero) {
        if (label.getTextFrame().getOwner().allowsOverflow()) {
            return true;
        }
        if (label.getPosition() == 2) {
            return true;
        }
        if (rect.getRight() > plotBounds.getLeft()) {
            return true;
        }
        if (rect.getX() == plotBounds.getLeft() && isZero) {
            return true;
        }
        return false;
    }

    // Connects the previous and the current bar of the series with a series line, then makes the current bar the previous one.
    private static void drawSeriesLine(DrawingCanvas canvas, ChartSeries2 series, ArrayList[] previous, ArrayList current) {
        // A line needs bars in both the previous and the current category and series lines turned
        // on; otherwise only the hand-over at the end can happen.
        if (previous[0].size() > 0 && current.size() > 0 && series.hasSeriesLines()) {
            RectF previousRect = (RectF) previous[0].get(0);
            boolean previousOnRight = (Boolean) previous[0].get(1);
            RectF currentRect = (RectF) current.get(0);
            boolean currentOnRight = (Boolean) current.get(1);
            PointF2 lineStart;
            PointF2 lineEnd;
            // The line joins the facing edges: when the previous bar is higher on screen (smaller
            // y), it runs from that bar's bottom to the current bar's top, otherwise from its top
            // to the current bottom. Each end uses the bar's right end for right-side labels and
            // its left end otherwise. E.g. previous y 100 and height 20, current y 150, both
            // right: (right, 120) to (right, 150).
            if (previousRect.getY() < currentRect.getY()) {
                if (previousOnRight) {
                    lineStart = new PointF2(previousRect.getRight(), previousRect.getBottom());
                } else {
                    lineStart = new PointF2(previousRect.getLeft(), previousRect.getBottom());
                }
                if (currentOnRight) {
                    lineEnd = new PointF2(currentRect.getRight(), currentRect.getTop());
                } else {
                    lineEnd = new PointF2(currentRect.getLeft(), currentRect.getTop());
                }
            } else {
                if (previousOnRight) {
                    lineStart = new PointF2(previousRect.getRight(), previousRect.getTop());
                } else {
                    lineStart = new PointF2(previousRect.getLeft(), previousRect.getTop());
                }
                if (currentOnRight) {
                    lineEnd = new PointF2(currentRect.getRight(), currentRect.getBottom());
                } else {
                    lineEnd = new PointF2(currentRect.getLeft(), currentRect.getBottom());
                }
            }
            // The segment is appended to series.getSeriesLines() rather than drawn on the canvas
            // here.
            series.getSeriesLines().addLine(lineStart, lineEnd);
        }
        // previous[0] is replaced only when this category produced a bar, so the last bar stays
        // the link point across empty categories.
        if (current.size() > 0) {
            previous[0] = current;
        }
    }

    /**
     * Date-axis form of layoutStackedBars. Slot placement follows layoutClusteredBarsOnDateAxis,
     * while stacking, bar geometry, entries and series lines follow layoutStackedBars. baseline
     * comes from the caller, which computes it as the x of value 0.
     */
    private static ArrayList layoutStackedBarsOnDateAxis(DrawingCanvas canvas, ChartRenderer renderer, ChartSeries2 series,
            Bounds plotBounds, float baseline) throws Exception {
        int axisGroup = series.getAxisGroup();
        int chartType = 7;
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        seriesCollection.getCount();
        AxisModel categoryAxis;
        AxisModel valueAxis;
        int seriesCount;
        PointIndex categoryIndex;
        if (axisGroup == 1) {
            categoryAxis = renderer.getCategoryAxis();
            valueAxis = renderer.getValueAxis();
            seriesCount = seriesCollection.countSeries(1, chartType);
            categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getPrimaryCategories(),
                    renderer.getDateOptions());
        } else {
            categoryAxis = renderer.getSecondaryCategoryAxis();
            valueAxis = renderer.getSecondaryValueAxis();
            seriesCount = seriesCollection.countSeries(2, chartType);
            categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getSecondaryCategories(),
                    renderer.getDateOptions());
        }
        valueAxis.getMin();
        valueAxis.getMax();
        float overlap = series.getOverlap() / 100.0F;
        float gapWidth = series.getGapWidth() / 100.0F;
        ArrayList result = new ArrayList<>();
        int categoryCount = categoryIndex.getCount();
        int baseUnit = categoryAxis.getBaseUnit();
        int axisStart = (int) categoryAxis.getMin();
        int axisEnd = (int) categoryAxis.getMax();
        int slotCount;
        if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
            // Slot count in base units, as in the clustered date layout.
            slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions());
            if (slotCount == 0) {
                slotCount = 1;
            }
        } else {
            slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions()) + 1;
        }
        double slotSize = (double) plotBounds.getHeight() / slotCount;
        ArrayList previousLine = new ArrayList<>();
        for (int pointIndex = 0; pointIndex < categoryCount; pointIndex++) {
            CategoryItem point = series.getPoints().get(pointIndex);
            float barHeight = (float) (slotSize / (seriesCount - overlap * (seriesCount - 1) + gapWidth));
            float overlapSize = barHeight * overlap;
            float gapSize = barHeight * gapWidth;
            float offset = (float) (slotSize * AxisPainter.unitsBetween(baseUnit,
                    AxisPainter.toUnits(baseUnit, categoryIndex.get(pointIndex), renderer.getDateOptions()), axisStart,
                    renderer.getDateOptions()));
            if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
                offset -= (float) (slotSize / 2.0);
            }
            float slotTop;
            if (categoryAxis.isReversed()) {
                slotTop = plotBounds.getY() + offset + gapSize / 2.0F;
            } else {
                slotTop = plotBounds.getY() + plotBounds.getHeight() - barHeight - offset - gapSize / 2.0F;
            }
            // stackedSeries and seriesPosition are fetched on every pass but do not change between
            // points.
            List stackedSeries = seriesCollection.getSeries(axisGroup, chartType);
            int seriesPosition = seriesCollection.indexOf(series, axisGroup, chartType);
            if (seriesPosition == -1) {
                return new ArrayList<>();
            }
            int seriesIndex = series.getIndex();
            float barTop;
            if (categoryAxis.isReversed()) {
                barTop = slotTop + seriesPosition * (barHeight - overlapSize);
            } else {
                barTop = slotTop - seriesPosition * (barHeight - overlapSize);
            }
            ArrayList currentLine = new ArrayList<>();
            // Stack sums, lengths, the error bar anchor and the left edge are computed as in
            // layoutStackedBars.
            if (point != null) {
                double value = point.getValue();
                double stackValue = value;
                if (value >= 0.0) {
                    for (int i = 0; i < seriesPosition; i++) {
                        CategoryItem lowerPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                        if (lowerPoint != null) {
                            double lowerValue = lowerPoint.getValue();
                            if (lowerValue > 0.0) {
                                stackValue += lowerValue;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < seriesPosition; i++) {
                        CategoryItem lowerPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                        if (lowerPoint != null) {
                            double lowerValue = lowerPoint.getValue();
                            if (lowerValue <= 0.0) {
                                stackValue += lowerValue;
                            }
                        }
                    }
                }
                float barLength = (float) (Math.abs(value) / (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth());
                float stackLength = (float) (Math.abs(stackValue) / (valueAxis.getMax() - valueAxis.getMin())
                        * plotBounds.getWidth());
                boolean isZero = false;
                if (barLength == 0.0F) {
                    isZero = true;
                }
                ShapeSettings shapeSettings = series.getShapeSettings();
                PointF2 errorAnchor = new PointF2(baseline, barTop + barHeight / 2.0F);
                float minusLength = 0.0F;
                float plusLength = 0.0F;
                if (shapeSettings != null && shapeSettings.getType() != 2 && !point.isErrorBarSuppressed()) {
                    double[] minusRef = {0.0};
                    double[] plusRef = {0.0};
                    LabelLayouter.computeOffsets(valueAxis, shapeSettings, value, pointIndex, series.getPoints(),
                            categoryCount, minusRef, plusRef);
                    double minusValue = minusRef[0];
                    double plusValue = plusRef[0];
                    minusLength = (float) minusValue / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
                    plusLength = (float) plusValue / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
                    if (!valueAxis.isReversed()) {
                        if (value <= 0.0) {
                            errorAnchor.setX(errorAnchor.getX() - stackLength);
                        } else {
                            errorAnchor.setX(errorAnchor.getX() + stackLength);
                        }
                    } else if (value <= 0.0) {
                        errorAnchor.setX(errorAnchor.getX() + stackLength);
                    } else {
                        errorAnchor.setX(errorAnchor.getX() - stackLength);
                    }
                }
                shapeSettings.setPlacement(errorAnchor, minusLength, plusLength);
                float barLeft;
                if (!valueAxis.isReversed()) {
                    if (value >= 0.0) {
                        barLeft = baseline + stackLength - barLength;
                    } else {
                        barLeft = baseline - stackLength;
                    }
                } else if (value >= 0.0) {
                    barLeft = baseline - stackLength;
                } else {
                    barLeft = baseline + stackLength - barLength;
                }
                RectF rect = new RectF(barLeft, barTop, barLength, barHeight);
                RectF originalRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                // Vertical trimming first, then the horizontal overlap test, as in the clustered
                // date layout; the unclipped copy still goes to isLabelVisible.
                if (rect.getY() < plotBounds.getY()) {
                    rect.setHeight(rect.getHeight() - (plotBounds.getY() - rect.getY()));
                    rect.setY(plotBounds.getY());
                }
                if (rect.getBottom() > plotBounds.getBottom() + 1) {
                    rect.setHeight(rect.getHeight() - (rect.getBottom() - plotBounds.getBottom()));
                }
                if (rect.getRight() >= plotBounds.getX() && rect.getLeft() <= plotBounds.getRight()) {
                    if (rect.getX() < plotBounds.getX()) {
                        rect.setWidth(rect.getWidth() - (plotBounds.getX() - rect.getX()));
                        rect.setX(plotBounds.getX());
                    } else if (rect.getRight() > plotBounds.getRight()) {
                        rect.setWidth(rect.getWidth() - (rect.getRight() - plotBounds.getRight()));
                    }
                    if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
                        if (!isZero) {
                            drawBar(canvas, point, rect, baseline, valueAxis, plotBounds);
                        }
                        Object[] entry = new Object[4];
                        boolean labelOnRight;
                        if (rect.getX() + rect.getWidth() / 2.0F < baseline) {
                            labelOnRight = false;
                        } else if (value != 0.0) {
                            labelOnRight = true;
                        } else if (valueAxis.isReversed()) {
                            labelOnRight = false;
                        } else {
                            labelOnRight = true;
                        }
                        entry[0] = seriesIndex;
                        entry[1] = pointIndex;
                        entry[2] = rect;
                        entry[3] = labelOnRight;
                        if (!point.isBlank() && isLabelVisible(originalRect, plotBounds, point.getDataLabel(), isZero)) {
                            ListUtil.addItem(result, (Object) entry);
                        }
                        if (series.hasSeriesLines()) {
                            ListUtil.addItem(currentLine, rect);
                            ListUtil.addItem(currentLine, Boolean.valueOf(labelOnRight));
                        }
                    }
                }
            }
            ArrayList[] lines = {previousLine};
            // Series-line hand-over as in layoutStackedBars.
            drawSeriesLine(canvas, series, lines, currentLine);
            previousLine = lines[0];
        }
        return result;
    }

    /**
     * Lays out and draws one series of a 2D percent-stacked horizontal bar chart among its group's
     * code-8 series. It works like layoutStackedBars, except that each length is divided by the
     * category's total of absolute values over all stacked series, so a complete stack spans width
     * / (max - min) pixels.
     */
    static ArrayList layoutPercentStackedBars(DrawingCanvas canvas, ChartRenderer renderer, ChartSeries2 series,
            Bounds plotBounds, int categoryCount) throws Exception {
        int axisGroup = series.getAxisGroup();
        int chartType = 8;
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        seriesCollection.getCount();
        AxisModel categoryAxis;
        AxisModel valueAxis;
        int seriesCount;
        if (axisGroup == 1) {
            categoryAxis = renderer.getCategoryAxis();
            valueAxis = renderer.getValueAxis();
            seriesCount = seriesCollection.countSeries(1, chartType);
        } else {
            categoryAxis = renderer.getSecondaryCategoryAxis();
            valueAxis = renderer.getSecondaryValueAxis();
            seriesCount = seriesCollection.countSeries(2, chartType);
        }
        // Same baseline at value 0 as in layoutStackedBars.
        float baseline;
        if (valueAxis.isReversed()) {
            baseline = plotBounds.getX()
                    + (float) valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
        } else {
            baseline = plotBounds.getRight()
                    - (float) valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
        }
        if (categoryAxis.getCategoryType() == 2) {
            return layoutPercentStackedBarsOnDateAxis(canvas, renderer, series, plotBounds, baseline);
        }
        valueAxis.getMin();
        valueAxis.getMax();
        float overlap = series.getOverlap() / 100.0F;
        float gapWidth = series.getGapWidth() / 100.0F;
        ArrayList result = new ArrayList<>();
        int slotCount;
        if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
            slotCount = categoryCount - 1;
            if (slotCount == 0) {
                slotCount = 1;
            }
        } else {
            slotCount = categoryCount;
        }
        double slotSize = (double) plotBounds.getHeight() / slotCount;
        List stackedSeries = seriesCollection.getSeries(axisGroup, chartType);
        int seriesPosition = seriesCollection.indexOf(series, axisGroup, chartType);
        if (seriesPosition == -1) {
            return new ArrayList<>();
        }
        int seriesIndex = series.getIndex();
        PointSeries points = series.getPoints();
        ArrayList previousLine = new ArrayList<>();
        for (int pointIndex = 0; pointIndex < points.getCount(); pointIndex++) {
            CategoryItem point = points.get(pointIndex);
            float barHeight = (float) slotSize / (seriesCount - overlap * (seriesCount - 1) + gapWidth);
            float offset = (float) slotSize * pointIndex + barHeight * gapWidth / 2.0F
                    + seriesPosition * (barHeight - barHeight * overlap);
            if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
                offset -= (float) (slotSize / 2.0);
            }
            float barTop;
            if (!categoryAxis.isReversed()) {
                barTop = plotBounds.getY() + plotBounds.getHeight() - offset - barHeight;
            } else {
                barTop = plotBounds.getY() + offset;
            }
            ArrayList currentLine = new ArrayList<>();
            if (point != null) {
                double value = point.getValue();
                double stackValue = value;
                // total will hold |value| summed over every stacked series at this category, not
                // only the lower ones.
                double total = 0.0;
                if (value >= 0.0) {
                    for (int i = 0; i < seriesPosition; i++) {
                        CategoryItem lowerPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                        if (lowerPoint != null) {
                            double lowerValue = lowerPoint.getValue();
                            if (lowerValue > 0.0) {
                                stackValue += lowerValue;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < seriesPosition; i++) {
                        CategoryItem lowerPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                        if (lowerPoint != null) {
                            double lowerValue = lowerPoint.getValue();
                            if (lowerValue <= 0.0) {
                                stackValue += lowerValue;
                            }
                        }
                    }
                }
                // E.g. values 30, -10 and 20 give a total of 60.
                for (int i = 0; i < stackedSeries.size(); i++) {
                    CategoryItem stackPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                    if (stackPoint != null) {
                        total += Math.abs(stackPoint.getValue());
                    }
                }
                // A zero total skips the whole category, including the series-line step, so
                // previousLine stays on the last bar.
                if (total == 0.0) {
                    continue;
                }
                // E.g. value 20, stack 50 and total 60, with an axis spanning 0 to 1 over 300
                // pixels, give a bar of 100 and a stack of 250 pixels.
                float barLength = (float) (Math.abs(value) / total / (valueAxis.getMax() - valueAxis.getMin())
                        * plotBounds.getWidth());
                float stackLength = (float) (Math.abs(stackValue) / total / (valueAxis.getMax() - valueAxis.getMin())
                        * plotBounds.getWidth());
                boolean isZero = false;
                if (barLength == 0.0F) {
                    isZero = true;
                }
                ShapeSettings shapeSettings = series.getShapeSettings();
                PointF2 errorAnchor = new PointF2(baseline, barTop + barHeight / 2.0F);
                float minusLength = 0.0F;
                float plusLength = 0.0F;
                if (shapeSettings != null && shapeSettings.getType() != 2 && !point.isErrorBarSuppressed()) {
                    double[] minusRef = {0.0};
                    double[] plusRef = {0.0};
                    LabelLayouter.computeOffsets(valueAxis, shapeSettings, value, pointIndex, series.getPoints(),
                            categoryCount, minusRef, plusRef);
                    double minusValue = minusRef[0];
                    // Both error amounts are divided by the same total before the linear pixel
                    // scaling.
                    double plusValue = plusRef[0] / total;
                    minusLength = (float) (minusValue / total) / (float) (valueAxis.getMax() - valueAxis.getMin())
                            * plotBounds.getWidth();
                    plusLength = (float) plusValue / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
                    if (!valueAxis.isReversed()) {
                        if (value <= 0.0) {
                            errorAnchor.setX(errorAnchor.getX() - stackLength);
                        } else {
                            errorAnchor.setX(errorAnchor.getX() + stackLength);
                        }
                    } else if (value <= 0.0) {
                        errorAnchor.setX(errorAnchor.getX() + stackLength);
                    } else {
                        errorAnchor.setX(errorAnchor.getX() - stackLength);
                    }
                }
                shapeSettings.setPlacement(errorAnchor, minusLength, plusLength);
                float barLeft;
                if (!valueAxis.isReversed()) {
                    if (value >= 0.0) {
                        barLeft = baseline + stackLength - barLength;
                    } else {
                        barLeft = baseline - stackLength;
                    }
                } else if (value >= 0.0) {
                    barLeft = baseline - stackLength;
                } else {
                    barLeft = baseline + stackLength - barLength;
                }
                RectF rect = new RectF(barLeft, barTop, barLength, barHeight);
                RectF originalRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                if (rect.getX() < plotBounds.getX()) {
                    rect.setWidth(rect.getWidth() - (plotBounds.getX() - rect.getX()));
                    rect.setX(plotBounds.getX());
                }
                if (rect.getRight() > plotBounds.getRight() + 1) {
                    rect.setWidth(rect.getWidth() - (rect.getRight() - plotBounds.getRight()));
                }
                if (rect.getBottom() >= plotBounds.getY() && rect.getY() <= plotBounds.getBottom()) {
                    if (rect.getY() < plotBounds.getY()) {
                        rect.setHeight(rect.getHeight() - (plotBounds.getY() - rect.getY()));
                        rect.setY(plotBounds.getY());
                    } else if (rect.getBottom() > plotBounds.getBottom()) {
                        rect.setHeight(rect.getHeight() - (rect.getBottom() - plotBounds.getBottom()));
                    }
                    if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
                        if (!isZero) {
                            drawBar(canvas, point, rect, baseline, valueAxis, plotBounds);
                        }
                        Object[] entry = new Object[4];
                        boolean labelOnRight;
                        if (rect.getX() + rect.getWidth() / 2.0F < baseline) {
                            labelOnRight = false;
                        } else if (value != 0.0) {
                            labelOnRight = true;
                        } else if (valueAxis.isReversed()) {
                            labelOnRight = false;
                        } else {
                            labelOnRight = true;
                        }
                        entry[0] = seriesIndex;
                        entry[1] = pointIndex;
                        entry[2] = rect;
                        entry[3] = labelOnRight;
                        if (!point.isBlank() && isLabelVisible(originalRect, plotBounds, point.getDataLabel(), isZero)) {
                            ListUtil.addItem(result, (Object) entry);
                        }
                        if (series.hasSeriesLines()) {
                            ListUtil.addItem(currentLine, rect);
                            ListUtil.addItem(currentLine, Boolean.valueOf(labelOnRight));
                        }
                    }
                }
            }
            ArrayList[] lines = {previousLine};
            drawSeriesLine(canvas, series, lines, currentLine);
            previousLine = lines[0];
        }
        return result;
    }

    /**
     * Date-axis form of layoutPercentStackedBars, placed by base units like the other date
     * layouts; a category whose stack total is 0 is skipped, as in the category form.
     */
    private static ArrayList layoutPercentStackedBarsOnDateAxis(DrawingCanvas canvas, ChartRenderer renderer,
            ChartSeries2 series, Bounds plotBounds, float baseline) throws Exception {
        int axisGroup = series.getAxisGroup();
        int chartType = 8;
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        seriesCollection.getCount();
        AxisModel categoryAxis;
        AxisModel valueAxis;
        int seriesCount;
        PointIndex categoryIndex;
        if (axisGroup == 1) {
            categoryAxis = renderer.getCategoryAxis();
            valueAxis = renderer.getValueAxis();
            seriesCount = seriesCollection.countSeries(1, chartType);
            categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getPrimaryCategories(),
                    renderer.getDateOptions());
        } else {
            categoryAxis = renderer.getSecondaryCategoryAxis();
            valueAxis = renderer.getSecondaryValueAxis();
            seriesCount = seriesCollection.countSeries(2, chartType);
            categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getSecondaryCategories(),
                    renderer.getDateOptions());
        }
        valueAxis.getMin();
        valueAxis.getMax();
        float overlap = series.getOverlap() / 100.0F;
        float gapWidth = series.getGapWidth() / 100.0F;
        ArrayList result = new ArrayList<>();
        int categoryCount = categoryIndex.getCount();
        int baseUnit = categoryAxis.getBaseUnit();
        int axisStart = (int) categoryAxis.getMin();
        int axisEnd = (int) categoryAxis.getMax();
        int slotCount;
        if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
            slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions());
            if (slotCount == 0) {
                slotCount = 1;
            }
        } else {
            slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions()) + 1;
        }
        double slotSize = (double) plotBounds.getHeight() / slotCount;
        ArrayList previousLine = new ArrayList<>();
        for (int pointIndex = 0; pointIndex < categoryCount; pointIndex++) {
            CategoryItem point = series.getPoints().get(pointIndex);
            float barHeight = (float) (slotSize / (seriesCount - overlap * (seriesCount - 1) + gapWidth));
            float overlapSize = barHeight * overlap;
            float gapSize = barHeight * gapWidth;
            float offset = (float) (slotSize * AxisPainter.unitsBetween(baseUnit,
                    AxisPainter.toUnits(baseUnit, categoryIndex.get(pointIndex), renderer.getDateOptions()), axisStart,
                    renderer.getDateOptions()));
            if (!categoryAxis.isBetweenCategories() && !renderer.isBetweenCategories()) {
                offset -= (float) (slotSize / 2.0);
            }
            float slotTop;
            if (categoryAxis.isReversed()) {
                slotTop = plotBounds.getY() + offset + gapSize / 2.0F;
            } else {
                slotTop = plotBounds.getY() + plotBounds.getHeight() - barHeight - offset - gapSize / 2.0F;
            }
            List stackedSeries = seriesCollection.getSeries(axisGroup, chartType);
            int seriesPosition = seriesCollection.indexOf(series, axisGroup, chartType);
            if (seriesPosition == -1) {
                return new ArrayList<>();
            }
            int seriesIndex = series.getIndex();
            float barTop;
            if (categoryAxis.isReversed()) {
                barTop = slotTop + seriesPosition * (barHeight - overlapSize);
            } else {
                barTop = slotTop - seriesPosition * (barHeight - overlapSize);
            }
            ArrayList currentLine = new ArrayList<>();
            if (point != null) {
                double value = point.getValue();
                double stackValue = value;
                double total = 0.0;
                if (value >= 0.0) {
                    for (int i = 0; i < seriesPosition; i++) {
                        CategoryItem lowerPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                        if (lowerPoint != null) {
                            double lowerValue = lowerPoint.getValue();
                            if (lowerValue > 0.0) {
                                stackValue += lowerValue;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < seriesPosition; i++) {
                        CategoryItem lowerPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                        if (lowerPoint != null) {
                            double lowerValue = lowerPoint.getValue();
                            if (lowerValue <= 0.0) {
                                stackValue += lowerValue;
                            }
                        }
                    }
                }
                // Total over every code-8 series in the group, as in layoutPercentStackedBars.
                for (int i = 0; i < stackedSeries.size(); i++) {
                    CategoryItem stackPoint = ((ChartSeries2) stackedSeries.get(i)).getPoints().get(pointIndex);
                    if (stackPoint != null) {
                        total += Math.abs(stackPoint.getValue());
                    }
                }
                if (total == 0.0) {
                    continue;
                }
                float barLength = (float) (Math.abs(value) / total / (valueAxis.getMax() - valueAxis.getMin())
                        * plotBounds.getWidth());
                float stackLength = (float) (Math.abs(stackValue) / total / (valueAxis.getMax() - valueAxis.getMin())
                        * plotBounds.getWidth());
                boolean isZero = false;
                if (barLength == 0.0F) {
                    isZero = true;
                }
                ShapeSettings shapeSettings = series.getShapeSettings();
                PointF2 errorAnchor = new PointF2(baseline, barTop + barHeight / 2.0F);
                float minusLength = 0.0F;
                float plusLength = 0.0F;
                if (shapeSettings != null && shapeSettings.getType() != 2 && !point.isErrorBarSuppressed()) {
                    double[] minusRef = {0.0};
                    double[] plusRef = {0.0};
                    LabelLayouter.computeOffsets(valueAxis, shapeSettings, value, pointIndex, series.getPoints(),
                            categoryCount, minusRef, plusRef);
                    double minusValue = minusRef[0];
                    double plusValue = plusRef[0] / total;
                    minusLength = (float) (minusValue / total) / (float) (valueAxis.getMax() - valueAxis.getMin())
                            * plotBounds.getWidth();
                    plusLength = (float) plusValue / (float) (valueAxis.getMax() - valueAxis.getMin()) * plotBounds.getWidth();
                    if (!valueAxis.isReversed()) {
                        if (value <= 0.0) {
                            errorAnchor.setX(errorAnchor.getX() - stackLength);
                        } else {
                            errorAnchor.setX(errorAnchor.getX() + stackLength);
                        }
                    } else if (value <= 0.0) {
                        errorAnchor.setX(errorAnchor.getX() + stackLength);
                    } else {
                        errorAnchor.setX(errorAnchor.getX() - stackLength);
                    }
                }
                shapeSettings.setPlacement(errorAnchor, minusLength, plusLength);
                float barLeft;
                if (!valueAxis.isReversed()) {
                    if (value >= 0.0) {
                        barLeft = baseline + stackLength - barLength;
                    } else {
                        barLeft = baseline - stackLength;
                    }
                } else if (value >= 0.0) {
                    barLeft = baseline - stackLength;
                } else {
                    barLeft = baseline + stackLength - barLength;
                }
                RectF rect = new RectF(barLeft, barTop, barLength, barHeight);
                RectF originalRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                // Vertical trimming comes first here, as in the other date layouts.
                if (rect.getY() < plotBounds.getY()) {
                    rect.setHeight(rect.getHeight() - (plotBounds.getY() - rect.getY()));
                    rect.setY(plotBounds.getY());
                }
                if (rect.getBottom() > plotBounds.getBottom() + 1) {
                    rect.setHeight(rect.getHeight() - (rect.getBottom() - plotBounds.getBottom()));
                }
                if (rect.getRight() >= plotBounds.getX() && rect.getLeft() <= plotBounds.getRight()) {
                    if (rect.getX() < plotBounds.getX()) {
                        rect.setWidth(rect.getWidth() - (plotBounds.getX() - rect.getX()));
                        rect.setX(plotBounds.getX());
                    } else if (rect.getRight() > plotBounds.getRight()) {
                        rect.setWidth(rect.getWidth() - (rect.getRight() - plotBounds.getRight()));
                    }
                    if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
                        if (!isZero) {
                            drawBar(canvas, point, rect, baseline, valueAxis, plotBounds);
                        }
                        Object[] entry = new Object[4];
                        boolean labelOnRight;
                        if (rect.getX() + rect.getWidth() / 2.0F < baseline) {
                            labelOnRight = false;
                        } else if (value != 0.0) {
                            labelOnRight = true;
                        } else if (valueAxis.isReversed()) {
                            labelOnRight = false;
                        } else {
                            labelOnRight = true;
                        }
                        entry[0] = seriesIndex;
                        entry[1] = pointIndex;
                        entry[2] = rect;
                        entry[3] = labelOnRight;
                        if (!point.isBlank() && isLabelVisible(originalRect, plotBounds, point.getDataLabel(), isZero)) {
                            ListUtil.addItem(result, (Object) entry);
                        }
                        if (series.hasSeriesLines()) {
                            ListUtil.addItem(currentLine, rect);
                            ListUtil.addItem(currentLine, Boolean.valueOf(labelOnRight));
                        }
                    }
                }
            }
            ArrayList[] lines = {previousLine};
            drawSeriesLine(canvas, series, lines, currentLine);
            previousLine = lines[0];
        }
        return result;
    }

    /**
     * Lays out and draws the 3D clustered bars of every series in the collection against the
     * primary axes, with no stacking; each bar is a projected solid drawn through draw3DBar.
     * slotSize divides the plot area's category extent by categoryCount. Entries are {series
     * index, point index, label anchor, labelOnRight, leader end} for drawClustered3DLabels.
     */
    static ArrayList layoutClustered3DBars(DrawingCanvas canvas, ChartRenderer renderer, float baseline, double origin,
            int categoryCount) throws Exception {
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        int seriesCount = seriesCollection.getCount();
        AxisModel valueAxis = renderer.getValueAxis();
        AxisModel categoryAxis = renderer.getCategoryAxis();
        if (categoryAxis.getCategoryType() == 2) {
            return layoutClustered3DBarsOnDateAxis(canvas, renderer, baseline, origin);
        }
        ArrayList result = new ArrayList<>();
        // Unlike the 2D layouts there is no on-boundary mode: every category gets a full slot.
        float slotSize = renderer.getPlotArea().getCategoryExtent() / categoryCount;
        double axisMax = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMin()) : valueAxis.getMin();
        double originValue = valueAxis.isLogarithmic() ? valueAxis.toLogScale(origin) : origin;
        // Bar width comes from the plot area for all series together; gapOffset is the gap in bar
        // widths, e.g. width 20 and gap 150 give 30.
        float barWidth = renderer.getPlotArea().getBarWidth(true, categoryCount, seriesCount);
        float depth = renderer.getPlotArea().getDepth();
        float gapOffset = barWidth * renderer.getGapWidth() / 100.0F;
        for (int slot = 0; slot < categoryCount; slot++) {
            // When the category axis is reversed, the series order from getSeriesList is reversed
            // on each slot before positions are assigned.
            ArrayList seriesList = seriesCollection.getSeriesList();
            if (categoryAxis.isReversed()) {
                Collections.reverse(seriesList);
            }
            for (int seriesPos = 0; seriesPos < seriesList.size(); seriesPos++) {
                ChartSeries2 series = (ChartSeries2) seriesList.get(seriesPos);
                int seriesIndex = series.getIndex();
                // Positions count back from the category end: slot start, half the gap, then one
                // bar width per earlier series. E.g. end 400, slot 80, gap 10, width 20, slot 1
                // and seriesPos 2 give 400 - (80 + 5 + 40) = 275; the bar spans position -
                // barWidth to position.
                float position = renderer.getPlotArea().getCategoryEnd()
                        - (slotSize * slot + gapOffset / 2.0F + seriesPos * barWidth);
                PointSeries points = series.getPoints();
                // On a reversed axis slot 0 reads the last category: with 5 categories, slot 0
                // maps to point 4.
                int pointIndex = slot;
                if (categoryAxis.isReversed()) {
                    pointIndex = categoryCount - 1 - pointIndex;
                }
                CategoryItem point = points.get(pointIndex);
                if (point != null && !point.isBlank()) {
                    // Here a positive length points right: (scaled value - origin) / span * value
                    // extent, negated on a reversed axis. E.g. value 60, origin 0, span 200 and
                    // extent 400 give 120.
                    float barLength = (float) ((valueAxis.scaleValue(point.getValue()) - originValue) / (axisMax - axisMin)
                            * renderer.getPlotArea().getValueExtent());
                    if (valueAxis.isReversed()) {
                        barLength = -barLength;
                    }
                    // Double.NaN goes in as the stack end; draw3DBar reads that argument only for
                    // stacked or percent-stacked series.
                    draw3DBar(canvas, point, renderer, position, barWidth, depth, baseline, barLength, Double.NaN);
                    boolean labelOnRight = true;
                    // Negative lengths put the label on the left.
                    if (MathUtils.compare(barLength, 0.0) < 0.0) {
                        labelOnRight = false;
                    }
                    // Both points are projected from the bar's mid line at its far end, so the
                    // same point serves as label anchor and leader line end.
                    PointF2 labelAnchor = getEdgePoint(renderer, position - barWidth / 2.0F, depth, baseline + barLength);
                    PointF2 leaderEnd = getEdgePoint(renderer, position - barWidth / 2.0F, depth, baseline + barLength);
                    Object[] entry = new Object[5];
                    entry[0] = seriesIndex;
                    entry[1] = pointIndex;
                    entry[2] = labelAnchor;
                    entry[3] = labelOnRight;
                    entry[4] = leaderEnd;
                    ListUtil.addItem(result, (Object) entry);
                }
            }
        }
        return result;
    }

    /**
     * Date-axis form of layoutClustered3DBars for the primary category axis. Slots come from the
     * base units between the axis minimum and maximum, always one more than the unit count, and
     * each category sits by its unit distance from the minimum.
     */
    private static ArrayList layoutClustered3DBarsOnDateAxis(DrawingCanvas canvas, ChartRenderer renderer, float baseline,
            double origin) throws Exception {
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        PlotArea plotArea = renderer.getPlotArea();
        int seriesCount = seriesCollection.getCount();
        AxisModel valueAxis = renderer.getValueAxis();
        AxisModel categoryAxis = renderer.getCategoryAxis();
        ArrayList result = new ArrayList<>();
        int axisEnd = (int) categoryAxis.getMax();
        int axisStart = (int) categoryAxis.getMin();
        int baseUnit = categoryAxis.getBaseUnit();
        // E.g. a span of 10 base units gives 11 slots; bar width is also sized for that slot count
        // rather than for the number of categories.
        int slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions()) + 1;
        float slotSize = plotArea.getCategoryExtent() / slotCount;
        double axisMax = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMin()) : valueAxis.getMin();
        double originValue = valueAxis.isLogarithmic() ? valueAxis.toLogScale(origin) : origin;
        float barWidth = renderer.getPlotArea().getBarWidth(true, slotCount, seriesCount);
        float depth = renderer.getPlotArea().getDepth();
        float gapOffset = barWidth * renderer.getGapWidth() / 100.0F;
        PointIndex categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getPrimaryCategories(),
                renderer.getDateOptions());
        int categoryCount = categoryIndex.getCount();
        for (int slot = 0; slot < categoryCount; slot++) {
            // slotOffset is units from the axis minimum times slotSize plus half the gap; e.g. 3
            // units, slot 40 and gap 10 give 125.
            float slotOffset = slotSize * AxisPainter.unitsBetween(baseUnit,
                    AxisPainter.toUnits(baseUnit, categoryIndex.get(slot), renderer.getDateOptions()),
                    (int) categoryAxis.getMin(), renderer.getDateOptions()) + gapOffset / 2.0F;
            // position starts one bar width beyond the slot and each series subtracts a width
            // before use, so series k sits at categoryEnd - slotOffset - k * barWidth.
            float position = renderer.getPlotArea().getCategoryEnd() - slotOffset + barWidth;
            List seriesList = seriesCollection.getSeriesList();
            for (int seriesPos = 0; seriesPos < seriesList.size(); seriesPos++) {
                ChartSeries2 series = (ChartSeries2) seriesList.get(seriesPos);
                int seriesIndex = series.getIndex();
                position -= barWidth;
                PointSeries points = series.getPoints();
                int pointIndex = slot;
                // Only the point index is mirrored on a reversed axis; in this form the series
                // order is kept.
                if (categoryAxis.isReversed()) {
                    pointIndex = categoryCount - 1 - pointIndex;
                }
                CategoryItem point = points.get(pointIndex);
                if (point != null && !point.isBlank()) {
                    float barLength = (float) ((valueAxis.scaleValue(point.getValue()) - originValue) / (axisMax - axisMin)
                            * renderer.getPlotArea().getValueExtent());
                    if (valueAxis.isReversed()) {
                        barLength = -barLength;
                    }
                    draw3DBar(canvas, point, renderer, position, barWidth, depth, baseline, barLength, Double.NaN);
                    boolean labelOnRight = true;
                    if (MathUtils.compare(barLength, 0.0) < 0.0) {
                        labelOnRight = false;
                    }
                    PointF2 labelAnchor = getEdgePoint(renderer, position - barWidth / 2.0F, depth, baseline + barLength);
                    PointF2 leaderEnd = getEdgePoint(renderer, position - barWidth / 2.0F, depth, baseline + barLength);
                    Object[] entry = new Object[5];
                    entry[0] = seriesIndex;
                    entry[1] = pointIndex;
                    entry[2] = labelAnchor;
                    entry[3] = labelOnRight;
                    entry[4] = leaderEnd;
                    ListUtil.addItem(result, (Object) entry);
                }
            }
        }
        return result;
    }

    /**
     * Lays out the 3D stacked bars of every series against the primary axes. The segments of one
     * category are computed first, buffered in pendingBars sorted by their far end, and drawn
     * together after that category's series loop. Label entries are {series index, point index,
     * label anchor, left line point, right line point} for drawStacked3DLabels.
     */
    static ArrayList layoutStacked3DBars(DrawingCanvas canvas, ChartRenderer renderer, double origin, int categoryCount)
            throws Exception {
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        AxisModel valueAxis = renderer.getValueAxis();
        AxisModel categoryAxis = renderer.getCategoryAxis();
        ArrayList seriesList = seriesCollection.getSeriesList();
        // baselineMode from LayoutFactory picks the base value: mode 1 uses the axis minimum, mode
        // 2 the maximum, anything else 0.
        int baselineMode = LayoutFactory.getBaselineMode(seriesList);
        double baseValue = 0.0;
        if (baselineMode == 1) {
            baseValue = valueAxis.getMin();
        } else if (baselineMode == 2) {
            baseValue = valueAxis.getMax();
        }
        // baseline is the value-axis coordinate of baseValue. On a normal axis it is valueStart +
        // |min - base| / span * extent; e.g. min -50, max 150, base 0, start 10 and extent 200
        // give 60. A reversed axis measures from the maximum instead.
        float baseline;
        if (renderer.getValueAxis().isReversed()) {
            baseline = renderer.getPlotArea().getValueStart() + (float) Math.abs((valueAxis.getMax() - baseValue)
                    / (float) (valueAxis.getMax() - valueAxis.getMin())) * renderer.getPlotArea().getValueExtent();
        } else {
            baseline = renderer.getPlotArea().getValueStart() + (float) Math.abs((valueAxis.getMin() - baseValue)
                    / (float) (valueAxis.getMax() - valueAxis.getMin())) * renderer.getPlotArea().getValueExtent();
        }
        if (categoryAxis.getCategoryType() == 2) {
            return layoutStacked3DBarsOnDateAxis(canvas, renderer, baseline, origin, baselineMode, baseValue);
        }
        ArrayList result = new ArrayList<>();
        float slotSize = renderer.getPlotArea().getCategoryExtent() / categoryCount;
        double axisMax = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMin()) : valueAxis.getMin();
        // Width is sized for one bar per category, since a stack's segments share one column.
        float barWidth = renderer.getPlotArea().getBarWidth(true, categoryCount, 1);
        float depth = renderer.getPlotArea().getDepth();
        float gapOffset = barWidth * renderer.getGapWidth() / 100.0F;
        for (int slot = 0; slot < categoryCount; slot++) {
            // pendingBars is rebuilt for each category, so the draw order is sorted only within
            // one stack.
            ArrayList pendingBars = new ArrayList<>();
            for (int seriesPos = 0; seriesPos < seriesList.size(); seriesPos++) {
                ChartSeries2 series = (ChartSeries2) seriesList.get(seriesPos);
                int seriesIndex = series.getIndex();
                // No per-series offset: every series of a category uses the same column position.
                float position = renderer.getPlotArea().getCategoryEnd() - (slotSize * slot + gapOffset / 2.0F);
                PointSeries points = series.getPoints();
                int pointIndex = slot;
                if (categoryAxis.isReversed()) {
                    pointIndex = categoryCount - 1 - pointIndex;
                }
                CategoryItem point = points.get(pointIndex);
                if (point != null && !point.isBlank()) {
                    double value = point.getValue();
                    double[] startRef = {value};
                    double[] endRef = {0.0};
                    // getStackRange receives the point value in startRef. As used below, the
                    // stackStart it writes scales to the segment length and stackEnd to the offset
                    // of its far end; a false result skips both the segment and its label entry.
                    boolean hasRange = ConnectorRouteUtils.getStackRange(startRef, endRef, seriesList, seriesPos,
                            pointIndex, valueAxis.getMax(), valueAxis.getMin());
                    double stackStart = startRef[0];
                    double stackEnd = endRef[0];
                    if (hasRange) {
                        // For the first series in mode 1 or 2 the base value is taken off the
                        // length, so the first segment starts on the baseline: with base = min,
                        // stackStart = value - min and endOffset is scaled from stackEnd - min, so
                        // start equals baseline when stackEnd equals the value.
                        if (baselineMode == 1 && seriesPos == 0) {
                            stackStart -= baseValue;
                        } else if (baselineMode == 2 && seriesPos == 0) {
                            stackStart -= baseValue;
                        }
                        // E.g. stackStart 20, stackEnd 50, base 0, span 200, extent 200 and
                        // baseline 60 give length 20, endOffset 50, start 60 + 30 = 90 and end
                        // 110.
                        float length = (float) (stackStart / (axisMax - axisMin) * renderer.getPlotArea().getValueExtent());
                        float endOffset = (float) ((stackEnd - baseValue) / (axisMax - axisMin)
                                * renderer.getPlotArea().getValueExtent());
                        float start;
                        // A reversed axis mirrors the segment about the baseline and makes its
                        // length negative, so end lies before start.
                        if (valueAxis.isReversed()) {
                            start = baseline - (endOffset - length);
                            length = -length;
                        } else {
                            start = baseline + (endOffset - length);
                        }
                        float end = start + length;
                        // Both ends are clamped into [valueStart, valueStart + extent] and span is
                        // recomputed from them, so a segment wholly outside the axis gets span 0
                        // at the nearer edge.
                        if (start < renderer.getPlotArea().getValueStart()) {
                            start = renderer.getPlotArea().getValueStart();
                        }
                        if (start > renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()) {
                            start = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent();
                        }
                        if (end < renderer.getPlotArea().getValueStart()) {
                            end = renderer.getPlotArea().getValueStart();
                        }
                        if (end > renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()) {
                            end = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent();
                        }
                        float span = end - start;
                        // Pending draw data: the point, column position, clamped start, span and
                        // stackEnd; draw3DBar uses the last to taper shaped bars in a stack.
                        Object[] pending = new Object[5];
                        pending[0] = point;
                        pending[1] = position;
                        pending[2] = start;
                        pending[3] = span;
                        pending[4] = stackEnd;
                        // stackStart is passed as the value that orders segments sharing the same
                        // far end.
                        insertSortedEntry(stackStart, pending, pendingBars, valueAxis);
                        PointF2 labelAnchor = getCenterPoint(renderer, position, barWidth, depth, start, span);
                        float labelDepth = depth;
                        // Flat series get their line points projected at depth 0.
                        if (series.isFlat()) {
                            labelDepth = 0.0F;
                        }
                        // lineStart and lineEnd are the segment's middle projected on both sides
                        // of the column, at position - barWidth and at position;
                        // drawStacked3DLabels picks one of them as the leader line end.
                        PointF2 lineStart = getEdgePoint(renderer, position - barWidth, labelDepth, start + span / 2.0F);
                        PointF2 lineEnd = getEdgePoint(renderer, position, labelDepth, start + span / 2.0F);
                        Object[] entry = new Object[5];
                        entry[0] = seriesIndex;
                        entry[1] = pointIndex;
                        entry[2] = labelAnchor;
                        entry[3] = lineStart;
                        entry[4] = lineEnd;
                        ListUtil.addItem(result, (Object) entry);
                    }
                }
            }
            // Buffered segments are drawn in ascending order of start + span.
            for (int i = 0; i < pendingBars.size(); i++) {
                Object[] pending = (Object[]) pendingBars.get(i);
                draw3DBar(canvas, (CategoryItem) pending[0], renderer, ((Float) pending[1]).floatValue(), barWidth, depth,
                        ((Float) pending[2]).floatValue(), ((Float) pending[3]).floatValue(),
                        ((Double) pending[4]).doubleValue());
            }
            pendingBars.clear();
        }
        return result;
    }

    /**
     * Date-axis form of layoutStacked3DBars, taking the baseline, mode and base value from it.
     * Columns sit by base-unit distance from the axis minimum, with one more slot than the unit
     * span. Segment geometry, sorting and entries follow layoutStacked3DBars.
     */
    private static ArrayList layoutStacked3DBarsOnDateAxis(DrawingCanvas canvas, ChartRenderer renderer, float baseline,
            double origin, int baselineMode, double baseValue) throws Exception {
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        AxisModel valueAxis = renderer.getValueAxis();
        AxisModel categoryAxis = renderer.getCategoryAxis();
        ArrayList result = new ArrayList<>();
        int axisEnd = (int) categoryAxis.getMax();
        int axisStart = (int) categoryAxis.getMin();
        int baseUnit = categoryAxis.getBaseUnit();
        int slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions()) + 1;
        float slotSize = renderer.getPlotArea().getCategoryExtent() / slotCount;
        double axisMax = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMin()) : valueAxis.getMin();
        float barWidth = renderer.getPlotArea().getBarWidth(true, slotCount, 1);
        float depth = renderer.getPlotArea().getDepth();
        float gapOffset = barWidth * renderer.getGapWidth() / 100.0F;
        PointIndex categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getPrimaryCategories(),
                renderer.getDateOptions());
        int categoryCount = categoryIndex.getCount();
        for (int slot = 0; slot < categoryCount; slot++) {
            ArrayList pendingBars = new ArrayList<>();
            float slotOffset = slotSize * AxisPainter.unitsBetween(baseUnit,
                    AxisPainter.toUnits(baseUnit, categoryIndex.get(slot), renderer.getDateOptions()),
                    (int) categoryAxis.getMin(), renderer.getDateOptions()) + gapOffset / 2.0F;
            // One column position shared by every series in this category.
            float position = renderer.getPlotArea().getCategoryEnd() - slotOffset;
            List seriesList = seriesCollection.getSeriesList();
            for (int seriesPos = 0; seriesPos < seriesList.size(); seriesPos++) {
                ChartSeries2 series = (ChartSeries2) seriesList.get(seriesPos);
                int seriesIndex = series.getIndex();
                PointSeries points = series.getPoints();
                int pointIndex = slot;
                if (categoryAxis.isReversed()) {
                    pointIndex = categoryCount - 1 - pointIndex;
                }
                CategoryItem point = points.get(pointIndex);
                if (point != null && !point.isBlank()) {
                    double value = point.getValue();
                    double[] startRef = {value};
                    double[] endRef = {0.0};
                    // Same range query, base adjustment and clamping as in layoutStacked3DBars.
                    boolean hasRange = ConnectorRouteUtils.getStackRange(startRef, endRef, seriesList, seriesPos,
                            pointIndex, valueAxis.getMax(), valueAxis.getMin());
                    double stackStart = startRef[0];
                    double stackEnd = endRef[0];
                    if (hasRange) {
                        if (baselineMode == 1 && seriesPos == 0) {
                            stackStart -= baseValue;
                        } else if (baselineMode == 2 && seriesPos == 0) {
                            stackStart -= baseValue;
                        }
                        float length = (float) (stackStart / (axisMax - axisMin) * renderer.getPlotArea().getValueExtent());
                        float endOffset = (float) ((stackEnd - baseValue) / (axisMax - axisMin)
                                * renderer.getPlotArea().getValueExtent());
                        float start;
                        if (valueAxis.isReversed()) {
                            start = baseline - (endOffset - length);
                            length = -length;
                        } else {
                            start = baseline + (endOffset - length);
                        }
                        float end = start + length;
                        if (start < renderer.getPlotArea().getValueStart()) {
                            start = renderer.getPlotArea().getValueStart();
                        }
                        if (start > renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()) {
                            start = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent();
                        }
                        if (end < renderer.getPlotArea().getValueStart()) {
                            end = renderer.getPlotArea().getValueStart();
                        }
                        if (end > renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()) {
                            end = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent();
                        }
                        float span = end - start;
                        Object[] pending = new Object[5];
                        pending[0] = point;
                        pending[1] = position;
                        pending[2] = start;
                        pending[3] = span;
                        pending[4] = stackEnd;
                        insertSortedEntry(stackStart, pending, pendingBars, valueAxis);
                        PointF2 labelAnchor = getCenterPoint(renderer, position, barWidth, depth, start, span);
                        float labelDepth = depth;
                        if (series.isFlat()) {
                            labelDepth = 0.0F;
                        }
                        PointF2 lineStart = getEdgePoint(renderer, position - barWidth, labelDepth, start + span / 2.0F);
                        PointF2 lineEnd = getEdgePoint(renderer, position, labelDepth, start + span / 2.0F);
                        Object[] entry = new Object[5];
                        entry[0] = seriesIndex;
                        entry[1] = pointIndex;
                        entry[2] = labelAnchor;
                        entry[3] = lineStart;
                        entry[4] = lineEnd;
                        ListUtil.addItem(result, (Object) entry);
                    }
                }
            }
            for (int i = 0; i < pendingBars.size(); i++) {
                Object[] pending = (Object[]) pendingBars.get(i);
                draw3DBar(canvas, (CategoryItem) pending[0], renderer, ((Float) pending[1]).floatValue(), barWidth, depth,
                        ((Float) pending[2]).floatValue(), ((Float) pending[3]).floatValue(),
                        ((Double) pending[4]).doubleValue());
            }
            pendingBars.clear();
        }
        return result;
    }

    /**
     * Lays out the 3D percent-stacked bars of every series against the primary axes. It works like
     * layoutStacked3DBars, but every segment is divided by the category total from
     * ConnectorRouteUtils.getCategoryTotal, and categories whose total is 0 are skipped.
     */
    static ArrayList layoutPercentStacked3DBars(DrawingCanvas canvas, ChartRenderer renderer, double origin,
            int categoryCount) throws Exception {
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        AxisModel valueAxis = renderer.getValueAxis();
        AxisModel categoryAxis = renderer.getCategoryAxis();
        // baseline is the coordinate of value 0; on a normal axis it is valueStart + extent - |max
        // / span| * extent. E.g. min 0 and max 1 give valueStart, and min -1, max 1 with extent
        // 200 give valueStart + 100.
        float baseline;
        if (renderer.getValueAxis().isReversed()) {
            baseline = renderer.getPlotArea().getValueStart() + (float) Math.abs(valueAxis.getMax()
                    / (float) (valueAxis.getMax() - valueAxis.getMin())) * renderer.getPlotArea().getValueExtent();
        } else {
            baseline = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()
                    - (float) Math.abs(valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()))
                    * renderer.getPlotArea().getValueExtent();
        }
        if (categoryAxis.getCategoryType() == 2) {
            return layoutPercentStacked3DBarsOnDateAxis(canvas, renderer, baseline, origin);
        }
        ArrayList result = new ArrayList<>();
        float slotSize = renderer.getPlotArea().getCategoryExtent() / categoryCount;
        double axisMax = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMin()) : valueAxis.getMin();
        float barWidth = renderer.getPlotArea().getBarWidth(true, categoryCount, 1);
        float depth = renderer.getPlotArea().getDepth();
        float gapOffset = barWidth * renderer.getGapWidth() / 100.0F;
        for (int slot = 0; slot < categoryCount; slot++) {
            ArrayList pendingBars = new ArrayList<>();
            List seriesList = seriesCollection.getSeriesList();
            for (int seriesPos = 0; seriesPos < seriesList.size(); seriesPos++) {
                ChartSeries2 series = (ChartSeries2) seriesList.get(seriesPos);
                int seriesIndex = series.getIndex();
                float position = renderer.getPlotArea().getCategoryEnd() - (slotSize * slot + gapOffset / 2.0F);
                PointSeries points = series.getPoints();
                int pointIndex = slot;
                if (categoryAxis.isReversed()) {
                    pointIndex = categoryCount - 1 - pointIndex;
                }
                CategoryItem point = points.get(pointIndex);
                if (point != null && !point.isBlank()) {
                    // Total for this category across the series list; a total of 0 leaves the
                    // point with no segment and no entry.
                    double total = ConnectorRouteUtils.getCategoryTotal(seriesList, pointIndex);
                    if (total != 0.0) {
                        double value = point.getValue();
                        double[] startRef = {value};
                        double[] endRef = {value};
                        // Both arrays start at the value; getPercentStackRange, given the total,
                        // writes the segment length and far-end value, and its result gates
                        // drawing.
                        boolean hasRange = ConnectorRouteUtils.getPercentStackRange(startRef, endRef, seriesList,
                                seriesPos, pointIndex, valueAxis, total);
                        double stackStart = startRef[0];
                        double stackEnd = endRef[0];
                        if (hasRange) {
                            // E.g. stackStart 20, stackEnd 50, total 100, an axis from 0 to 1 and
                            // extent 300 give length 60, endOffset 150 and start baseline + 90.
                            float length = (float) (stackStart / total / (axisMax - axisMin)
                                    * renderer.getPlotArea().getValueExtent());
                            float endOffset = (float) (stackEnd / total / (axisMax - axisMin)
                                    * renderer.getPlotArea().getValueExtent());
                            float start;
                            if (valueAxis.isReversed()) {
                                start = baseline - (endOffset - length);
                                length = -length;
                            } else {
                                start = baseline + (endOffset - length);
                            }
                            float end = start + length;
                            if (start < renderer.getPlotArea().getValueStart()) {
                                start = renderer.getPlotArea().getValueStart();
                            }
                            if (start > renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()) {
                                start = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent();
                            }
                            if (end < renderer.getPlotArea().getValueStart()) {
                                end = renderer.getPlotArea().getValueStart();
                            }
                            if (end > renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()) {
                                end = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent();
                            }
                            float span = end - start;
                            Object[] pending = new Object[5];
                            pending[0] = point;
                            pending[1] = position;
                            pending[2] = start;
                            pending[3] = span;
                            pending[4] = stackEnd;
                            insertSortedEntry(stackStart, pending, pendingBars, valueAxis);
                            PointF2 labelAnchor = getCenterPoint(renderer, position, barWidth, depth, start, span);
                            float labelDepth = depth;
                            if (series.isFlat()) {
                                labelDepth = 0.0F;
                            }
                            PointF2 lineStart = getEdgePoint(renderer, position - barWidth, labelDepth, start + span / 2.0F);
                            PointF2 lineEnd = getEdgePoint(renderer, position, labelDepth, start + span / 2.0F);
                            Object[] entry = new Object[5];
                            entry[0] = seriesIndex;
                            entry[1] = pointIndex;
                            entry[2] = labelAnchor;
                            entry[3] = lineStart;
                            entry[4] = lineEnd;
                            ListUtil.addItem(result, (Object) entry);
                        }
                    }
                }
            }
            for (int i = 0; i < pendingBars.size(); i++) {
                Object[] pending = (Object[]) pendingBars.get(i);
                draw3DBar(canvas, (CategoryItem) pending[0], renderer, ((Float) pending[1]).floatValue(), barWidth, depth,
                        ((Float) pending[2]).floatValue(), ((Float) pending[3]).floatValue(),
                        ((Double) pending[4]).doubleValue());
            }
            pendingBars.clear();
        }
        return result;
    }

    /**
     * Date-axis form of layoutPercentStacked3DBars, with the baseline passed in. Columns sit by
     * base-unit distance from the axis minimum, and segments, sorting and entries follow the
     * category form.
     */
    private static ArrayList layoutPercentStacked3DBarsOnDateAxis(DrawingCanvas canvas, ChartRenderer renderer,
            float baseline, double origin) throws Exception {
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        AxisModel valueAxis = renderer.getValueAxis();
        AxisModel categoryAxis = renderer.getCategoryAxis();
        ArrayList result = new ArrayList<>();
        int axisEnd = (int) categoryAxis.getMax();
        int axisStart = (int) categoryAxis.getMin();
        int baseUnit = categoryAxis.getBaseUnit();
        int slotCount = AxisPainter.unitsBetween(baseUnit, axisEnd, axisStart, renderer.getDateOptions()) + 1;
        float slotSize = renderer.getPlotArea().getCategoryExtent() / slotCount;
        double axisMax = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMin()) : valueAxis.getMin();
        double originValue = valueAxis.isLogarithmic() ? valueAxis.toLogScale(origin) : origin;
        float barWidth = renderer.getPlotArea().getBarWidth(true, slotCount, 1);
        float depth = renderer.getPlotArea().getDepth();
        float gapOffset = barWidth * renderer.getGapWidth() / 100.0F;
        PointIndex categoryIndex = LayoutFactory.createIndex(renderer.getSeriesCollection().getPrimaryCategories(),
                renderer.getDateOptions());
        int categoryCount = categoryIndex.getCount();
        for (int slot = 0; slot < categoryCount; slot++) {
            ArrayList pendingBars = new ArrayList<>();
            float slotOffset = slotSize * AxisPainter.unitsBetween(baseUnit,
                    AxisPainter.toUnits(baseUnit, categoryIndex.get(slot), renderer.getDateOptions()),
                    (int) categoryAxis.getMin(), renderer.getDateOptions()) + gapOffset / 2.0F;
            float position = renderer.getPlotArea().getCategoryEnd() - slotOffset;
            List seriesList = seriesCollection.getSeriesList();
            for (int seriesPos = 0; seriesPos < seriesList.size(); seriesPos++) {
                ChartSeries2 series = (ChartSeries2) seriesList.get(seriesPos);
                int seriesIndex = series.getIndex();
                PointSeries points = series.getPoints();
                int pointIndex = slot;
                if (categoryAxis.isReversed()) {
                    pointIndex = categoryCount - 1 - pointIndex;
                }
                CategoryItem point = points.get(pointIndex);
                if (point != null && !point.isBlank()) {
                    // Same zero-total skip and percent range query as in
                    // layoutPercentStacked3DBars.
                    double total = ConnectorRouteUtils.getCategoryTotal(seriesList, pointIndex);
                    if (total != 0.0) {
                        double value = point.getValue();
                        double[] startRef = {value};
                        double[] endRef = {value};
                        boolean hasRange = ConnectorRouteUtils.getPercentStackRange(startRef, endRef, seriesList,
                                seriesPos, pointIndex, valueAxis, total);
                        double stackStart = startRef[0];
                        double stackEnd = endRef[0];
                        if (hasRange) {
                            float length = (float) (stackStart / total / (axisMax - axisMin)
                                    * renderer.getPlotArea().getValueExtent());
                            float endOffset = (float) (stackEnd / total / (axisMax - axisMin)
                                    * renderer.getPlotArea().getValueExtent());
                            float start;
                            if (valueAxis.isReversed()) {
                                start = baseline - (endOffset - length);
                                length = -length;
                            } else {
                                start = baseline + (endOffset - length);
                            }
                            float end = start + length;
                            if (start < renderer.getPlotArea().getValueStart()) {
                                start = renderer.getPlotArea().getValueStart();
                            }
                            if (start > renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()) {
                                start = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent();
                            }
                            if (end < renderer.getPlotArea().getValueStart()) {
                                end = renderer.getPlotArea().getValueStart();
                            }
                            if (end > renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent()) {
                                end = renderer.getPlotArea().getValueStart() + renderer.getPlotArea().getValueExtent();
                            }
                            float span = end - start;
                            Object[] pending = new Object[5];
                            pending[0] = point;
                            pending[1] = position;
                            pending[2] = start;
                            pending[3] = span;
                            pending[4] = stackEnd;
                            insertSortedEntry(stackStart, pending, pendingBars, valueAxis);
                            PointF2 labelAnchor = getCenterPoint(renderer, position, barWidth, depth, start, span);
                            float labelDepth = depth;
                            if (series.isFlat()) {
                                labelDepth = 0.0F;
                            }
                            PointF2 lineStart = getEdgePoint(renderer, position - barWidth, labelDepth, start + span / 2.0F);
                            PointF2 lineEnd = getEdgePoint(renderer, position, labelDepth, start + span / 2.0F);
                            Object[] entry = new Object[5];
                            entry[0] = seriesIndex;
                            entry[1] = pointIndex;
                            entry[2] = labelAnchor;
                            entry[3] = lineStart;
                            entry[4] = lineEnd;
                            ListUtil.addItem(result, (Object) entry);
                        }
                    }
                }
            }
            // The buffered segments of this category are drawn last-to-front in ascending end
            // order, as in the other 3D stacked layouts.
            for (int i = 0; i < pendingBars.size(); i++) {
                Object[] pending = (Object[]) pendingBars.get(i);
                draw3DBar(canvas, (CategoryItem) pending[0], renderer, ((Float) pending[1]).floatValue(), barWidth, depth,
                        ((Float) pending[2]).floatValue(), ((Float) pending[3]).floatValue(),
                        ((Double) pending[4]).doubleValue());
            }
            pendingBars.clear();
        }
        return result;
    }

    // Keeps the pending bars ordered by their far end so that nearer segments are drawn last.
    private static void insertSortedEntry(double value, Object[] entry, ArrayList entries, AxisModel valueAxis) {
        valueAxis.getAreaSize();
        // Each entry is keyed by start + span. E.g. ends [100, 140] with a new end of 120 put the
        // entry at index 1.
        float entryEnd = (Float) entry[2] + (Float) entry[3];
        if (entries.size() != 0) {
            for (int i = 0; i < entries.size(); i++) {
                Object[] other = (Object[]) entries.get(i);
                float otherEnd = (Float) other[2] + (Float) other[3];
                if (entryEnd < otherEnd) {
                    entries.add(i, entry);
                    return;
                }
                // Equal ends are ordered by the sign of value: on a normal axis a negative value
                // goes before the tied entry and any other value after it; on a reversed axis a
                // positive value goes before and any other after.
                if (entryEnd == otherEnd) {
                    if (valueAxis.isReversed()) {
                        if (value > 0.0) {
                            entries.add(i, entry);
                            return;
                        }
                        entries.add(i + 1, entry);
                        return;
                    }
                    if (value < 0.0) {
                        entries.add(i, entry);
                        return;
                    }
                    entries.add(i + 1, entry);
                    return;
                }
                // Reaching the last entry without finding a larger end appends the new entry.
                if (i == entries.size() - 1) {
                    ListUtil.addItem(entries, (Object) entry);
                    return;
                }
            }
            return;
        }
        ListUtil.addItem(entries, (Object) entry);
    }

    /**
     * Projects a value-axis coordinate through ChartLayout.projectPoint as a distance from the
     * plot area's center: twice the gap to the center, with side code 0 at or before the center
     * and 1 past it. E.g. center 200 and value position 150 give distance 100 with code 0.
     */
    private static PointF2 getEdgePoint(ChartRenderer renderer, float position, float depth, float valuePosition) {
        float center = renderer.getPlotArea().getCenter();
        if (valuePosition <= center) {
            return ChartLayout.projectPoint(renderer, position, 2.0F * (center - valuePosition), depth, 0);
        }
        return ChartLayout.projectPoint(renderer, position, 2.0F * (valuePosition - center), depth, 1);
    }

    /**
     * Same projection for a segment's middle, taken on the bar's mid line at position - barWidth /
     * 2. E.g. start 150 and length 60 give middle 180, so center 200 yields distance 40 with code
     * 0.
     */
    private static PointF2 getCenterPoint(ChartRenderer renderer, float position, float barWidth, float depth, float start,
            float length) {
        float middle = start + length / 2.0F;
        float center = renderer.getPlotArea().getCenter();
        if (middle <= center) {
            return ChartLayout.projectPoint(renderer, position - barWidth / 2.0F, 2.0F * (center - middle), depth, 0);
        }
        return ChartLayout.projectPoint(renderer, position - barWidth / 2.0F, 2.0F * (middle - center), depth, 1);
    }

    /**
     * Draws labels for entries from the 3D clustered layouts, each {series index, point index,
     * anchor, labelOnRight, leader end}. Labels are measured against the primary category axis
     * with the value extent as width cap, centred vertically on the anchor and set 4 pixels to its
     * right or left.
     */
    static void drawClustered3DLabels(DrawingCanvas canvas, ChartRenderer renderer, ArrayList entries) throws Exception {
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        for (int i = 0; i < entries.size(); i++) {
            Object[] entry = (Object[]) entries.get(i);
            int seriesIndex = (Integer) entry[0];
            int pointIndex = (Integer) entry[1];
            PointF2 labelAnchor = (PointF2) entry[2];
            boolean labelOnRight = (Boolean) entry[3];
            PointF2 leaderEnd = (PointF2) entry[4];
            ChartSeries2 series = seriesCollection.get(seriesIndex);
            DataLabelFormat label = series.getPoints().get(pointIndex).getDataLabel();
            LabelFormatter.prepareLabel(renderer, seriesIndex, pointIndex);
            SizeF2 labelSize = LabelFormatter.measureLabel(canvas, renderer.getCategoryAxis(), seriesCollection, seriesIndex,
                    pointIndex, (int) renderer.getPlotArea().getValueExtent());
            float labelY = labelAnchor.getY() - labelSize.getHeight() / 2.0F;
            float gap = 4.0F;
            float labelX;
            if (labelOnRight) {
                labelX = labelAnchor.getX() + gap;
            } else {
                // E.g. anchor x 200 and a label 40 wide give 204 for a right-side label and 156
                // for a left-side one.
                labelX = labelAnchor.getX() - labelSize.getWidth() - gap;
            }
            // A kind-2007 manual layout adjusts x and y as in drawBarLabel.
            if (label.getManualLayout() != null && label.getManualLayout().getKind() == 2007) {
                if (label.getManualLayout().isXAbsolute()) {
                    labelX = label.getTextFrame().x();
                } else {
                    labelX += (float) ((labelOnRight ? 1 : -1) * label.getTextFrame().x());
                }
                if (label.getManualLayout().isYAbsolute()) {
                    labelY = label.getTextFrame().y();
                } else {
                    int sign = 1;
                    if (renderer.getCategoryAxis().crosses == 2) {
                        sign = -1;
                    } else if (renderer.getCategoryAxis().crosses == 3 && renderer.getCategoryAxis().isReversed()) {
                        sign = -1;
                    }
                    labelY += (float) (sign * label.getTextFrame().y());
                }
            }
            label.getTextFrame().requestedBounds = new Bounds(MathUtils.toPosition((double) labelX),
                    MathUtils.toPosition((double) labelY), MathUtils.toSize((double) labelSize.getWidth()),
                    MathUtils.toSize((double) labelSize.getHeight()));
            label.getTextFrame().updateBounds();
            // There is no area check here: every label is drawn.
            LabelFormatter.drawLabel(canvas, renderer.getCategoryAxis(), seriesCollection, seriesIndex, pointIndex,
                    label.getTextFrame().bounds);
            // A leader line is drawn when the series has them, unless the label is both custom
            // placed and adjacent.
            boolean suppressLeader = label.getTextFrame().isCustomPlaced() && label.getTextFrame().isAdjacent();
            if (series.hasLeaderLines() && !suppressLeader) {
                LabelFormatter.drawLeaderLine(canvas, series.getLeaderLines(), label.getTextFrame().bounds, leaderEnd, 4.0F);
            }
        }
    }

    /**
     * Draws labels for entries from the 3D stacked layouts, each {series index, point index,
     * segment center, left line point, right line point}, centring every label on its anchor with
     * no manual-layout adjustment.
     */
    static void drawStacked3DLabels(DrawingCanvas canvas, ChartRenderer renderer, ArrayList entries) throws Exception {
        SeriesCollection seriesCollection = renderer.getSeriesCollection();
        for (int i = 0; i < entries.size(); i++) {
            Object[] entry = (Object[]) entries.get(i);
            int seriesIndex = (Integer) entry[0];
            int pointIndex = (Integer) entry[1];
            PointF2 labelAnchor = (PointF2) entry[2];
            PointF2 lineStart = (PointF2) entry[3];
            PointF2 lineEnd = (PointF2) entry[4];
            ChartSeries2 series = seriesCollection.get(seriesIndex);
            DataLabelFormat label = series.getPoints().get(pointIndex).getDataLabel();
            LabelFormatter.prepareLabel(renderer, seriesIndex, pointIndex);
            SizeF2 labelSize = LabelFormatter.measureLabel(canvas, renderer.getCategoryAxis(), seriesCollection, seriesIndex,
                    pointIndex, (int) renderer.getPlotArea().getValueExtent());
            // E.g. anchor (300, 150) and a label 40 by 12 request bounds at (280, 144).
            label.getTextFrame().requestedBounds = new Bounds(
                    MathUtils.toPosition((double) (labelAnchor.getX() - labelSize.getWidth() / 2.0F)),
                    MathUtils.toPosition((double) (labelAnchor.getY() - labelSize.getHeight() / 2.0F)),
                    MathUtils.toSize((double) labelSize.getWidth()), MathUtils.toSize((double) labelSize.getHeight()));
            label.getTextFrame().updateBounds();
            LabelFormatter.drawLabel(canvas, renderer.getCategoryAxis(), seriesCollection, seriesIndex, pointIndex,
                    label.getTextFrame().bounds);
            boolean suppressLeader = label.getTextFrame().isCustomPlaced() && label.getTextFrame().isAdjacent();
            if (series.hasLeaderLines() && !suppressLeader) {
                // The leader end takes lineStart's x, and lineStart's y unless the label's middle
                // has a larger y than the middle of the two line points, in which case lineEnd's
                // y.
                float labelMiddle = label.getTextFrame().bounds.getY() + label.getTextFrame().bounds.getHeight() / 2.0F;
                float lineMiddle = (lineStart.getY() + lineEnd.getY()) / 2.0F;
                PointF2 leaderEnd = new PointF2(lineStart.getX(), lineStart.getY());
                if (labelMiddle > lineMiddle) {
                    leaderEnd.setY(lineEnd.getY());
                }
                LabelFormatter.drawLeaderLine(canvas, series.getLeaderLines(), label.getTextFrame().bounds, leaderEnd, 4.0F);
            }
        }
    }

    /**
     * Draws one 3D bar segment by shape code: 0 to 2 draw a box, 3 to 5 a cylinder, and other
     * codes draw nothing. The two scales set the cross-section at the far end (first) and the near
     * end (second) relative to the full bar width and depth; 1 keeps it full and 0 closes it to a
     * point.
     */
    private static void draw3DBar(DrawingCanvas canvas, CategoryItem point, ChartRenderer renderer, float position,
            float barWidth, float depth, float start, float length, double stackEnd) throws Exception {
        ChartSeries2 series = point.getParent().getSeries();
        double endScale = 1.0;
        double startScale = 1.0;
        switch (series.getBarShape()) {
            // Code 0 draws a plain box with both scales 1.
            case 0:
                drawBox(canvas, point, renderer, position, barWidth, depth, start, length, (float) endScale,
                        (float) startScale);
                break;
            case 1:
                {
                    double tipScale;
                    // For codes 1 and 4, an unstacked series tapers from full size to 0 at its far
                    // end. In a stack the taper runs along the whole stack: each end's scale is
                    // (stack total - stack value there) / total. E.g. total 100, stackEnd 60 and
                    // value 20 give tip 0.4 and start 0.6.
                    if (!series.isPercentStacked() && !series.isStacked()) {
                        tipScale = 0.0;
                    } else {
                        double[] positiveRef = {0.0};
                        double[] negativeRef = {0.0};
                        // These codes use getStackExtents for both stacked and percent-stacked
                        // series; codes 2 and 5 switch to getPercentStackExtents for percent
                        // stacks.
                        ChartLayout.getStackExtents(series.getGroup(), point.getIndex(), positiveRef, negativeRef);
                        double positiveTotal = positiveRef[0];
                        double negativeTotal = negativeRef[0];
                        // Only values above 0 use the positive total; 0 and negative values use
                        // the negative total. A total of 0 keeps the scale at 1.
                        if (point.getValue() > 0.0) {
                            tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackEnd) / positiveTotal;
                            startScale = positiveTotal == 0.0 ? 1.0
                                    : (positiveTotal - (stackEnd - point.getValue())) / positiveTotal;
                        } else {
                            tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackEnd) / negativeTotal;
                            startScale = negativeTotal == 0.0 ? 1.0
                                    : (negativeTotal - (stackEnd - point.getValue())) / negativeTotal;
                        }
                    }
                    drawBox(canvas, point, renderer, position, barWidth, depth, start, length, (float) tipScale,
                            (float) startScale);
                    break;
                }
            case 2:
                {
                    double tipScale;
                    double baseScale;
                    if (series.isPercentStacked()) {
                        double[] positiveRef = {0.0};
                        double[] negativeRef = {0.0};
                        ChartLayout.getPercentStackExtents(series.getGroup(), point.getIndex(), positiveRef, negativeRef);
                        double positiveTotal = positiveRef[0];
                        double negativeTotal = negativeRef[0];
                        if (point.getValue() > 0.0) {
                            tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackEnd) / positiveTotal;
                            baseScale = positiveTotal == 0.0 ? 1.0
                                    : (positiveTotal - (stackEnd - point.getValue())) / positiveTotal;
                        } else {
                            tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackEnd) / negativeTotal;
                            baseScale = negativeTotal == 0.0 ? 1.0
                                    : (negativeTotal - (stackEnd - point.getValue())) / negativeTotal;
                        }
                    } else if (series.isStacked()) {
                        double[] positiveRef = {0.0};
                        double[] negativeRef = {0.0};
                        ChartLayout.getStackExtents(series.getGroup(), point.getIndex(), positiveRef, negativeRef);
                        double positiveTotal = positiveRef[0];
                        double negativeTotal = negativeRef[0];
                        if (point.getValue() > 0.0) {
                            tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackEnd) / positiveTotal;
                            baseScale = positiveTotal == 0.0 ? 1.0
                                    : (positiveTotal - (stackEnd - point.getValue())) / positiveTotal;
                        } else {
                            tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackEnd) / negativeTotal;
                            baseScale = negativeTotal == 0.0 ? 1.0
                                    : (negativeTotal - (stackEnd - point.getValue())) / negativeTotal;
                        }
                    } else {
                        // Unstacked series take the far-end scale from ChartLayout.getTopRatio and
                        // keep a full near end.
                        tipScale = (float) ChartLayout.getTopRatio(point);
                        baseScale = 1.0;
                    }
                    drawBox(canvas, point, renderer, position, barWidth, depth, start, length, (float) tipScale,
                            (float) baseScale);
                    break;
                }
            // Code 3 draws a straight cylinder with both scales 1.
            case 3:
                drawCylinder(canvas, point, renderer, position, barWidth, depth, start, length, (float) endScale,
                        (float) startScale);
                break;
            // Code 4 uses the same taper rules as code 1, drawn as a cylinder.
            case 4:
                {
                    double tipScale;
                    if (!series.isPercentStacked() && !series.isStacked()) {
                        tipScale = 0.0;
                    } else {
                        double[] positiveRef = {0.0};
                        double[] negativeRef = {0.0};
                        ChartLayout.getStackExtents(series.getGroup(), point.getIndex(), positiveRef, negativeRef);
                        double positiveTotal = positiveRef[0];
                        double negativeTotal = negativeRef[0];
                        if (point.getValue() > 0.0) {
                            tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackEnd) / positiveTotal;
                            startScale = positiveTotal == 0.0 ? 1.0
                                    : (positiveTotal - (stackEnd - point.getValue())) / positiveTotal;
                        } else {
                            tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackEnd) / negativeTotal;
                            startScale = negativeTotal == 0.0 ? 1.0
                                    : (negativeTotal - (stackEnd - point.getValue())) / negativeTotal;
                        }
                    }
                    drawCylinder(canvas, point, renderer, position, barWidth, depth, start, length, (float) tipScale,
                            (float) startScale);
                    break;
                }
            // Code 5 uses the same scale rules as code 2, drawn as a cylinder.
            case 5:
                {
                    double tipScale;
                    double baseScale;
                    if (series.isPercentStacked()) {
                        double[] positiveRef = {0.0};
                        double[] negativeRef = {0.0};
                        ChartLayout.getPercentStackExtents(series.getGroup(), point.getIndex(), positiveRef, negativeRef);
                        double positiveTotal = positiveRef[0];
                        double negativeTotal = negativeRef[0];
                        if (point.getValue() > 0.0) {
                            tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackEnd) / positiveTotal;
                            baseScale = positiveTotal == 0.0 ? 1.0
                                    : (positiveTotal - (stackEnd - point.getValue())) / positiveTotal;
                        } else {
                            tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackEnd) / negativeTotal;
                            baseScale = negativeTotal == 0.0 ? 1.0
                                    : (negativeTotal - (stackEnd - point.getValue())) / negativeTotal;
                        }
                    } else if (series.isStacked()) {
                        double[] positiveRef = {0.0};
                        double[] negativeRef = {0.0};
                        ChartLayout.getStackExtents(series.getGroup(), point.getIndex(), positiveRef, negativeRef);
                        double positiveTotal = positiveRef[0];
                        double negativeTotal = negativeRef[0];
                        if (point.getValue() > 0.0) {
                            tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackEnd) / positiveTotal;
                            baseScale = positiveTotal == 0.0 ? 1.0
                                    : (positiveTotal - (stackEnd - point.getValue())) / positiveTotal;
                        } else {
                            tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackEnd) / negativeTotal;
                            baseScale = negativeTotal == 0.0 ? 1.0
                                    : (negativeTotal - (stackEnd - point.getValue())) / negativeTotal;
                        }
                    } else {
                        tipScale = (float) ChartLayout.getTopRatio(point);
                        baseScale = 1.0;
                    }
                    drawCylinder(canvas, point, renderer, position, barWidth, depth, start, length, (float) tipScale,
                            (float) baseScale);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Draws a box or tapered box from eight projected corners: 0 and 3 at the near end, 1 and 2 at
     * the far end, with 4 to 7 the same points shifted up by the scaled width. Corners 0 to 3 are
     * also appended to the point's top points and 4 to 7 to its bottom points.
     */
    private static void drawBox(DrawingCanvas canvas, CategoryItem point, ChartRenderer renderer, float position,
            float barWidth, float depth, float start, float length, float endScale, float startScale) throws Exception {
        ShapeFill fill = point.getFill();
        ShapeFormat border = point.getBorder();
        PointF2[] corners = new PointF2[8];
        MathUtils.initialize(corners);
        float center = renderer.getPlotArea().getCenter();
        float offset = start;
        // pairOffset 3 sends the near-end pass's second corner to index 3; it becomes 1 for the
        // far-end pass, which gives index 2.
        int pairOffset = 3;
        PointF2.empty();
        float scaledDepth = depth * startScale;
        float scaledWidth = barWidth * startScale;
        // edge moves in by half the width lost to scaling; e.g. width 20 and scale 0.5 give edge =
        // position - 5 and a scaled width of 10.
        float edge = position - barWidth * (1.0F - startScale) / 2.0F;
        for (int i = 0; i < 2; i++) {
            // Each end uses side codes 0 and 3 when it lies at or before the plot area's center,
            // else 1 and 2, with the distance taken as twice its gap to the center, as in
            // getEdgePoint.
            if (offset <= center) {
                float span = 2.0F * (center - offset);
                corners[i] = ChartLayout.projectPoint(renderer, edge, span, scaledDepth, 0);
                corners[i + 4].setX(corners[i].getX());
                corners[i + 4].setY(corners[i].getY() - scaledWidth);
                corners[i + pairOffset] = ChartLayout.projectPoint(renderer, edge, span, scaledDepth, 3);
                corners[i + pairOffset + 4].setX(corners[i + pairOffset].getX());
                corners[i + pairOffset + 4].setY(corners[i + pairOffset].getY() - scaledWidth);
            } else {
                float span = 2.0F * (offset - center);
                corners[i] = ChartLayout.projectPoint(renderer, edge, span, scaledDepth, 1);
                corners[i + 4].setX(corners[i].getX());
                corners[i + 4].setY(corners[i].getY() - scaledWidth);
                corners[i + pairOffset] = ChartLayout.projectPoint(renderer, edge, span, scaledDepth, 2);
                corners[i + pairOffset + 4].setX(corners[i + pairOffset].getX());
                corners[i + pairOffset + 4].setY(corners[i + pairOffset].getY() - scaledWidth);
            }
            // After the near end, the offset advances by length and the far-end scale takes over.
            pairOffset = 1;
            offset += length;
            edge = position - barWidth * (1.0F - endScale) / 2.0F;
            scaledDepth = depth * endScale;
            scaledWidth = barWidth * endScale;
        }
        point.getTopPoints().add(new PointF2(corners[0].getX(), corners[0].getY()));
        point.getTopPoints().add(new PointF2(corners[1].getX(), corners[1].getY()));
        point.getTopPoints().add(new PointF2(corners[2].getX(), corners[2].getY()));
        point.getTopPoints().add(new PointF2(corners[3].getX(), corners[3].getY()));
        point.getBottomPoints().add(new PointF2(corners[4].getX(), corners[4].getY()));
        point.getBottomPoints().add(new PointF2(corners[5].getX(), corners[5].getY()));
        point.getBottomPoints().add(new PointF2(corners[6].getX(), corners[6].getY()));
        point.getBottomPoints().add(new PointF2(corners[7].getX(), corners[7].getY()));
        // Faces along the length are drawn only for nonzero lengths: corners 0, 1, 5, 4 filled
        // plain, and 4, 5, 6, 7 shaded at 0.6666667.
        if (length != 0.0F) {
            GeometryPath frontFace = new GeometryPath();
            frontFace.addPolygon(new PointF2[]{corners[0], corners[1], corners[5], corners[4]});
            fill.fillPath(frontFace);
            GeometryPath topFace = new GeometryPath();
            topFace.addPolygon(new PointF2[]{corners[4], corners[5], corners[6], corners[7]});
            fill.fillShadedPath(topFace, 0.6666667F);
            border.drawPath(frontFace);
            border.drawPath(topFace);
        }
        // The end cap follows the sign of length: positive shows the far face 1, 2, 6, 5 at shade
        // 0.5, negative shows the near face 0, 3, 7, 4 at shade 0, and zero shows the near face at
        // 0.5.
        if (length > 0.0F) {
            GeometryPath endFace = new GeometryPath();
            endFace.addPolygon(new PointF2[]{corners[1], corners[2], corners[6], corners[5]});
            fill.fillShadedPath(endFace, 0.5F);
            border.drawPath(endFace);
        } else if (length < 0.0F) {
            GeometryPath endFace = new GeometryPath();
            endFace.addPolygon(new PointF2[]{corners[0], corners[3], corners[7], corners[4]});
            fill.fillShadedPath(endFace, 0.0F);
            border.drawPath(endFace);
        } else {
            GeometryPath endFace = new GeometryPath();
            endFace.addPolygon(new PointF2[]{corners[0], corners[3], corners[7], corners[4]});
            fill.fillShadedPath(endFace, 0.5F);
            border.drawPath(endFace);
        }
    }

    /**
     * Draws a cylinder or cone between two projected ellipses, one at the near end scaled by
     * startScale and one at the far end scaled by endScale, each keyed by whole degrees 0 to 360.
     * The side is filled in angular segments over one half-turn, then the visible cap and the
     * outline edges are drawn according to the render mode and the sign of length.
     */
    private static void drawCylinder(DrawingCanvas canvas, CategoryItem point, ChartRenderer renderer, float position,
            float barWidth, float depth, float start, float length, float endScale, float startScale) throws Exception {
        ShapeFill fill = point.getFill();
        float startOffset = start;
        float center = renderer.getPlotArea().getCenter();
        HashMap basePoints = new HashMap<>();
        HashMap topPoints = new HashMap<>();
        float middle = position - barWidth / 2.0F;
        // Both ellipses are sampled once per degree; each step fills the four symmetric quadrant points.
        for (int i = 0; i <= 90; i++) {
            double angle = i * 3.141592653589793 / 180.0;
            // At angle i the depth coordinate is depth * scale * cos, and the two width
            // coordinates sit scale * barWidth / 2 * sin either side of the mid line: i = 0 gives
            // full depth on the mid line, and i = 90 gives depth 0 at the two width edges.
            float baseDepth = (float) (depth * startScale * Math.cos(angle));
            float baseUpper = (float) (middle - barWidth * startScale / 2.0F * Math.sin(angle));
            float baseLower = (float) (middle + barWidth * startScale / 2.0F * Math.sin(angle));
            // Keys 90 to 270 use side code 0, or 1 past the center, and the other keys code 3, or
            // 2 past the center, as in drawBox.
            if (startOffset <= center) {
                float baseSpan = 2.0F * (center - startOffset);
                // Keys i, 180 - i, 180 + i and 360 - i cover the four quadrants; containsKey keeps
                // the first point stored where keys coincide, at 0, 90, 180, 270 and 360, and the
                // map ends with 361 keys.
                if (!basePoints.containsKey(180 - i)) {
                    basePoints.put(180 - i, ChartLayout.projectPoint(renderer, baseUpper, baseSpan, baseDepth, 0));
                }
                if (!basePoints.containsKey(180 + i)) {
                    basePoints.put(180 + i, ChartLayout.projectPoint(renderer, baseLower, baseSpan, baseDepth, 0));
                }
                if (!basePoints.containsKey(i)) {
                    basePoints.put(i, ChartLayout.projectPoint(renderer, baseUpper, baseSpan, baseDepth, 3));
                }
                if (!basePoints.containsKey(360 - i)) {
                    basePoints.put(360 - i, ChartLayout.projectPoint(renderer, baseLower, baseSpan, baseDepth, 3));
                }
            } else {
                float baseSpan = 2.0F * (startOffset - center);
                if (!basePoints.containsKey(180 - i)) {
                    basePoints.put(180 - i, ChartLayout.projectPoint(renderer, baseUpper, baseSpan, baseDepth, 1));
                }
                if (!basePoints.containsKey(180 + i)) {
                    basePoints.put(180 + i, ChartLayout.projectPoint(renderer, baseLower, baseSpan, baseDepth, 1));
                }
                if (!basePoints.containsKey(i)) {
                    basePoints.put(i, ChartLayout.projectPoint(renderer, baseUpper, baseSpan, baseDepth, 2));
                }
                if (!basePoints.containsKey(360 - i)) {
                    basePoints.put(360 - i, ChartLayout.projectPoint(renderer, baseLower, baseSpan, baseDepth, 2));
                }
            }
            // The far ellipse is built the same way at start + length, using endScale.
            float endOffset = startOffset + length;
            float topDepth = (float) (depth * endScale * Math.cos(angle));
            float topUpper = (float) (middle - barWidth * endScale / 2.0F * Math.sin(angle));
            float topLower = (float) (middle + barWidth * endScale / 2.0F * Math.sin(angle));
            if (endOffset <= center) {
                float topSpan = 2.0F * (center - endOffset);
                if (!topPoints.containsKey(180 - i)) {
                    topPoints.put(180 - i, ChartLayout.projectPoint(renderer, topUpper, topSpan, topDepth, 0));
                }
                if (!topPoints.containsKey(180 + i)) {
                    topPoints.put(180 + i, ChartLayout.projectPoint(renderer, topLower, topSpan, topDepth, 0));
                }
                if (!topPoints.containsKey(i)) {
                    topPoints.put(i, ChartLayout.projectPoint(renderer, topUpper, topSpan, topDepth, 3));
                }
                if (!topPoints.containsKey(360 - i)) {
                    topPoints.put(360 - i, ChartLayout.projectPoint(renderer, topLower, topSpan, topDepth, 3));
                }
            } else {
                float topSpan = 2.0F * (endOffset - center);
                if (!topPoints.containsKey(180 - i)) {
                    topPoints.put(180 - i, ChartLayout.projectPoint(renderer, topUpper, topSpan, topDepth, 1));
                }
                if (!topPoints.containsKey(180 + i)) {
                    topPoints.put(180 + i, ChartLayout.projectPoint(renderer, topLower, topSpan, topDepth, 1));
                }
                if (!topPoints.containsKey(i)) {
                    topPoints.put(i, ChartLayout.projectPoint(renderer, topUpper, topSpan, topDepth, 2));
                }
                if (!topPoints.containsKey(360 - i)) {
                    topPoints.put(360 - i, ChartLayout.projectPoint(renderer, topLower, topSpan, topDepth, 2));
                }
            }
        }
        // The point's bottom and top point lists get keys 0 to 359, one point per degree; key 360
        // is left out.
        for (int i = 0; i < 360; i++) {
            point.getBottomPoints().add(basePoints.get(Integer.valueOf(i)));
            point.getTopPoints().add(topPoints.get(Integer.valueOf(i)));
        }
        PointF2[] baseMaxRef = {null};
        PointF2[] baseMinRef = {null};
        int[] baseMaxKeyRef = {0};
        int[] baseMinKeyRef = {0};
        // The minimum-y and maximum-y points of each ellipse become the ends of the side's
        // silhouette lines; the base ellipse's keys are also passed to drawOutline.
        findVerticalExtremes(basePoints, baseMaxRef, baseMinRef, baseMaxKeyRef, baseMinKeyRef);
        PointF2 baseMaxY = baseMaxRef[0];
        PointF2 baseMinY = baseMinRef[0];
        int baseMaxKey = baseMaxKeyRef[0];
        int baseMinKey = baseMinKeyRef[0];
        PointF2[] topMaxRef = {null};
        PointF2[] topMinRef = {null};
        int[] topMaxKeyRef = {0};
        int[] topMinKeyRef = {0};
        findVerticalExtremes(topPoints, topMaxRef, topMinRef, topMaxKeyRef, topMinKeyRef);
        PointF2 topMaxY = topMaxRef[0];
        PointF2 topMinY = topMinRef[0];
        // The side surface is drawn only for nonzero lengths, sweeping from 90 - rotation to 270 -
        // rotation degrees in segments of 7.5 degrees.
        if (length != 0.0F) {
            int startAngle = 90;
            int endAngle = 270;
            int rotation = renderer.getRotation();
            float step = 7.5F;
            float segment;
            // The step expression adds exactly segment, which the loop body sets before the step
            // runs.
            for (float angle = startAngle - rotation; angle <= endAngle - rotation; angle = angle + (segment - step) + step) {
                int angleKey = (int) (angle % 360.0F);
                PointF2 segmentStartBase = (PointF2) basePoints.get(angleKey);
                PointF2 segmentStartTop = (PointF2) topPoints.get(angleKey);
                // The first segment starts at the ellipses' minimum-y points and the last one ends
                // at their maximum-y points, so the side meets the silhouette lines drawn at the
                // end.
                if (angle == startAngle - rotation) {
                    segmentStartBase = baseMinY;
                    segmentStartTop = topMinY;
                }
                segment = step;
                // Segments double to 15 degrees at fixed angles measured from 90: at 30 when
                // rotation is 30 or less, at 75 always, and at 120 when rotation exceeds 30. The
                // first segment shrinks to rotation % 7.5, e.g. 5 for rotation 20, so later
                // segments fall on multiples of 7.5 from 90.
                if (angle - startAngle == 30.0F && rotation <= 30 || angle - startAngle == 75.0F
                        || angle - startAngle == 120.0F && rotation > 30) {
                    segment = 2.0F * step;
                }
                if (angle == startAngle - rotation && rotation % step != 0.0F) {
                    segment = rotation % step;
                }
                // The end key is capped at 270 - rotation for the last segment.
                int endKey = angle + segment > endAngle - rotation ? (endAngle - rotation) % 360
                        : (int) ((angle + segment) % 360.0F);
                PointF2 segmentEndBase = (PointF2) basePoints.get(endKey);
                PointF2 segmentEndTop = (PointF2) topPoints.get(endKey);
                if (angle + segment >= endAngle - rotation) {
                    segmentEndBase = baseMaxY;
                    segmentEndTop = topMaxY;
                }
                // Each face is the quadrilateral base start, base end, top end, top start.
                GeometryPath face = new GeometryPath();
                PointF2[] baseArc = new PointF2[(int) segment + 1];
                MathUtils.initialize(baseArc);
                int arcIndex = 0;
                for (int key = (int) angle; key <= (int) angle + (int) segment; key++) {
                    baseArc[arcIndex] = (PointF2) basePoints.get(key % 360);
                    arcIndex++;
                }
                face.addLine(segmentStartBase, segmentEndBase);
                face.addLine(segmentEndBase, segmentEndTop);
                PointF2[] topArc = new PointF2[(int) segment + 1];
                MathUtils.initialize(topArc);
                int topArcIndex = 0;
                for (int key = (int) angle + (int) segment; key >= (int) angle; key--) {
                    topArc[topArcIndex] = (PointF2) topPoints.get(key % 360);
                    topArcIndex++;
                }
                face.addLine(segmentEndTop, segmentStartTop);
                face.addLine(segmentStartTop, segmentStartBase);
                float shade;
                // Shade rises by 0.5 per 180 degrees up to a peak and falls after it. For
                // rotations 0 to 30 it runs from 0.9166667 at 90 degrees to 1.0 at 30 degrees past
                // it; otherwise from 0.6666666 to 1.0 at 120 past. E.g. 60 degrees past 90 with
                // rotation 10 gives 1.0833334 - 0.1666667 = 0.9166667.
                if (rotation >= 0 && rotation <= 30) {
                    if (angle - startAngle <= 30.0F) {
                        shade = 0.9166667F + 0.5F * ((angle - startAngle) / 180.0F);
                    } else {
                        shade = 1.0833334F - 0.5F * ((angle - startAngle) / 180.0F);
                    }
                } else if (angle - startAngle <= 120.0F) {
                    shade = 0.6666666F + 0.5F * ((angle - startAngle) / 180.0F);
                } else {
                    shade = 1.3333334F - 0.5F * ((angle - startAngle) / 180.0F);
                }
                // A shade of exactly 1.0 is lowered by 1/90 before use.
                if (shade == 1.0F) {
                    shade -= 0.011111111F;
                }
                // The four edges are stroked in the segment's shaded color before the face is
                // filled.
                Canvas pen = new Canvas(fill.getShadedColor(face, shade));
                canvas.drawLine(pen, segmentStartBase, segmentStartTop);
                canvas.drawLine(pen, segmentEndBase, segmentEndTop);
                canvas.drawLine(pen, segmentEndTop, segmentStartTop);
                canvas.drawLine(pen, segmentStartBase, segmentEndBase);
                fill.fillShadedPath(face, shade);
            }
        }
        // Outlines use keys 0 to 360 of each ellipse.
        ShapeFormat border = point.getBorder();
        PointF2[] baseOutline = new PointF2[basePoints.size()];
        PointF2[] topOutline = new PointF2[topPoints.size()];
        MathUtils.initialize(baseOutline);
        MathUtils.initialize(topOutline);
        for (int i = 0; i <= 360; i++) {
            baseOutline[i] = (PointF2) basePoints.get(i);
            topOutline[i] = (PointF2) topPoints.get(i);
        }
        GeometryPath basePath = new GeometryPath();
        basePath.addLines(baseOutline);
        GeometryPath topPath = new GeometryPath();
        topPath.addLines(topOutline);
        // For render modes other than 0: positive lengths fill and outline the far ellipse at
        // shade 0.7 and pass the base ellipse to drawOutline; negative lengths fill the near
        // ellipse at shade 0 and pass the far ellipse; zero fills the near ellipse at 0.7. Render
        // mode 0 only draws each ellipse's line between its extreme-y points.
        if (renderer.getRenderMode() != 0) {
            if (length > 0.0F) {
                fill.fillShadedPath(topPath, 0.7F);
                border.drawPath(topPath);
                ChartLayout.drawOutline(canvas, point, baseMaxKey, baseMinKey, basePoints);
            } else if (length < 0.0F) {
                fill.fillShadedPath(basePath, 0.0F);
                border.drawPath(basePath);
                ChartLayout.drawOutline(canvas, point, baseMaxKey, baseMinKey, topPoints);
            } else {
                fill.fillShadedPath(basePath, 0.7F);
                border.drawPath(basePath);
            }
        } else {
            border.drawLine(baseMinY.getX(), baseMinY.getY(), baseMaxY.getX(), baseMaxY.getY());
            border.drawLine(topMinY.getX(), topMinY.getY(), topMaxY.getX(), topMaxY.getY());
        }
        // For nonzero lengths, the two silhouette lines join the ellipses' minimum-y points and
        // their maximum-y points.
        if (length != 0.0F) {
            border.drawLine(baseMinY.getX(), baseMinY.getY(), topMinY.getX(), topMinY.getY());
            border.drawLine(baseMaxY.getX(), baseMaxY.getY(), topMaxY.getX(), topMaxY.getY());
        }
    }

    /**
     * Finds the entries with the largest and the smallest y in a key-to-point map and returns
     * points and keys through one-element arrays. PointF2.empty() marks a result as unset, so the
     * first entry seen fills both; strict comparisons keep the first of equal values in the
     * iterator's order. An empty map leaves both points empty and both keys 0.
     */
    private static void findVerticalExtremes(HashMap points, PointF2[] maxPoint, PointF2[] minPoint, int[] maxKey,
            int[] minKey) {
        maxPoint[0] = PointF2.empty();
        minPoint[0] = PointF2.empty();
        maxKey[0] = 0;
        minKey[0] = 0;
        EntryIterator iterator = ListIterators.entries(points);
        while (iterator.hasNext()) {
            PointF2 candidate = (PointF2) iterator.getValue();
            if (PointF2.areEqual(maxPoint[0], PointF2.empty()) || candidate.getY() > maxPoint[0].getY()) {
                maxPoint[0] = candidate;
                maxKey[0] = (Integer) iterator.getKey();
            }
            // Moves on unless the minimum is still unset or the candidate has a strictly smaller
            // y.
            if (!PointF2.areEqual(minPoint[0], PointF2.empty()) && !(candidate.getY() < minPoint[0].getY())) {
                continue;
            }
            minPoint[0] = candidate;
            minKey[0] = (Integer) iterator.getKey();
        }
    }
}
