/*
 * Renders the text and line parts of chart axes onto a Canvas, reading layout values such as label
 * sizes, position codes, tick lengths and label value lists from an AxisScale. drawSeriesLabels
 * maps numeric label values linearly onto the horizontal extent of the area bounds. It formats
 * each label either through LabelFormatter with the first series' number format or through
 * formatValue, draws it into a rectangle and flushes the axis painter at the end.
 * drawCategoryLabels lays category labels along the vertical extent, handling rotation and an
 * ellipsis overflow case, and hands category type 2 to drawAlternateCategoryLabels. It passes
 * upper category levels to drawLabelLists, which calls drawLabelRow for child border lines.
 * drawTickMarks and drawGridLines share one tick-side selection and draw short segments through
 * the axis line painter, the first at even pixel steps and the second at multiples of an interval
 * derived from the data maximum.
 */
package com.belvovio.editor.internal.cells.charts.rendering;

import com.belvovio.editor.internal.cells.charts.rendering.system.common.Convert;
import com.belvovio.editor.internal.cells.charts.rendering.system.common.ObjectCasts;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.cells.charts.rendering.system.common.drawing.drawing2d.GraphicsState;

import java.util.ArrayList;
import java.util.List;

// Drawing of axis labels, tick marks and grid lines.
final class ScaleHelper
{
    /**
     * These static values are not final, so they belong to the class rather than to a call, and
     * any reassignment is seen by every later call from any caller.
     */
    private static double spacingFactor = 0.98d;
    private static double epsilon = 1.0e-10;
    private static float tolerance = 0.01f;

    private static float LABEL_SCALE = 1.9f;
    private static float labelPadding = 2.2f;

    /**
     * Draws the series labels for the specified axis.
     *
     * @param canvas     The graphics object.
     * @param axis       The axis.
     * @param reverse    The reverse.
     * @param place      The place of this axis in coordinate system.
     * @param areaBounds The area bounds.
     * @param chartView  The chart view.
     */
    static void drawSeriesLabels(Canvas canvas, AxisScale axis, boolean reverse, float place, Bounds areaBounds, ChartView chartView) throws Exception
    {
        // An empty area leaves nothing to lay labels on, so the method returns before prepare(),
        // the painter or its labels block are touched.
        if (MathUtil.isEmpty(areaBounds))
            return;

        chartView.prepare();

        ChartRenderer plotAdapter = axis.getRenderer();
        TextStyle2 style = axis.getTextStyle();

        // Only the first series entry is consulted. A null entry leaves the format empty and the
        // hidden flag true.
        DataPoint2 dataPoint = chartView.getSeries().get(0);

        //Format parameters, taken from the first series if there is one.
        String format = "";
        // This only reaches the output when overrideLabels is true, which needs a non-null first
        // series, so the default true is replaced before any use.
        boolean firstSeriesWasHidden = true;

        if(dataPoint != null){
            format = dataPoint.getNumberFormat();
            firstSeriesWasHidden = dataPoint.isHidden();
        }

        // True only when the style is linked to the source and a first series exists. It makes
        // every label use LabelFormatter.format with the series format instead of formatValue.
        boolean overrideLabels = false;
        if (style.isLinkedToSource())
        {
            //the series format can be used if there is a series
            overrideLabels = dataPoint != null;
        }
        ChartPainter painter = axis.getPainter();

        // Set axis labels rectangle in relative coords
        float labelsTop = 0f;
        // The label offset is doubled and used twice: it pushes the labels away from the area edge
        // and it shrinks each label rectangle's height (labelHeight - shift). For example, an
        // offset of 3 gives a shift of 6, and a labelHeight of 20 then yields rectangles 14 high.
        float shift = 2 * axis.getLabelOffset();
        // Each label rectangle starts half a label width left of its position, so the label is
        // centred on its tick.
        float maxLabelWidthHalf = axis.labelWidth / 2f;

        // Code 1 puts the labels past the area bottom by shift. Code 2 puts them one label height
        // above the area top. Code 3 places them relative to place: upward when reverse is set,
        // downward by shift otherwise. Any other code, including 0, leaves labelsTop at 0 and the
        // block Y unchanged.
        if (axis.labelPosition == 1)
        {
            labelsTop = areaBounds.getBottom() + shift;
            // In the downward cases the labels block Y is set to the far edge of the label row,
            // labelsTop plus labelHeight, truncated to int.
            painter.getLabelsBlock().bounds.setY((int) (labelsTop + axis.labelHeight));
        }
        else if (axis.labelPosition == 2)
        {
            labelsTop = areaBounds.getY() - axis.labelHeight;
            // In the upward cases labelsTop is truncated to int first and the block is then moved
            // up by its own height from there.
            painter.getLabelsBlock().bounds.setY((int) labelsTop - painter.getLabelsBlock().getHeight());
        }
        else if (axis.labelPosition == 3)
        {
            if (reverse)
            {
                labelsTop = place - axis.labelHeight;
                painter.getLabelsBlock().bounds.setY((int) labelsTop - painter.getLabelsBlock().getHeight());
            }
            else
            {
                labelsTop = place + shift;
                painter.getLabelsBlock().bounds.setY((int) (labelsTop + axis.labelHeight));
            }
        }
        //Align the labels block with the right edge of the area
        painter.getLabelsBlock().bounds.setX(areaBounds.getRight() - painter.getLabelsBlock().bounds.getWidth());

        //Get axis labels values
        ArrayList labelsValues = axis.labelValues;
        // On a log axis, min, max and step are converted with toScale, so positions, spacing
        // checks and precision all work in scaled units. Each label is converted back with
        // fromScale just before formatting.
        double max = axis.isLogScale() ? axis.toScale(axis.getMaxValue()) : axis.getMaxValue();
        double min = axis.isLogScale() ? axis.toScale(axis.getMinValue()) : axis.getMinValue();
        double step = axis.isLogScale() ? axis.toScale(axis.getLabelStep()) : axis.getLabelStep();

        //Labels string representation
        String label = "";

        //Label color, can be modified depending on the format
        Color formatColor;

        // This is the number of decimal places implied by the step. Values are rounded to it only
        // when it is below 15, which keeps floating error out of printed labels. For example, with
        // a precision of 1, 0.30000000000000004 prints as 0.3.
        int stepPrecision = MathUtil.getPrecision(step);

        // Non-reversed axes walk the list in order and map min to the area's left edge. The
        // reversed branch walks the list backwards and maps max to the left edge.
        if (!axis.isReversed())
        {
            for (int i = 0; i < labelsValues.size(); i++)
            {
                double labelValue = Convert.toDouble(labelsValues.get(i));
                double labelPos = min + (labelsValues.size() - 1 - i) * step;

                // Skip values which are not spaced by the step from their neighbour
                boolean needToPass = true;
                // For index 2 and above, the gap to the previous value is checked. For indexes 0
                // and 1, the gap to the next value is checked instead. A value whose gap differs
                // from the step, rounded at the two values' common exponent, is not drawn. For
                // example, values 0, 10, 20, 35 with step 10 skip only 35.
                if (i - 1 > 0)
                {
                    int exp = MathUtil.getCommonExponent(labelValue, ((Double) labelsValues.get(i - 1)).doubleValue());
                    if (!DoubleMath.isClose(Math.abs(MathUtil.subtract(labelValue, ((Double) labelsValues.get(i - 1)).doubleValue())),
                                    MathUtil.roundTo(step, exp)))
                    {
                        needToPass = false;
                    }
                    if (!needToPass)
                    {
                        continue;
                    }
                }
                else
                {
                    if (i + 1 < labelsValues.size())
                    {
                        int exp = MathUtil.getCommonExponent(labelValue, ((Double) labelsValues.get(i + 1)).doubleValue());
                        if (!DoubleMath.isClose(
                                        Math.abs(MathUtil.subtract(labelValue, ((Double) labelsValues.get(i + 1)).doubleValue())),
                                        MathUtil.roundTo(step, exp)))
                        {
                            needToPass = false;
                        }
                        if (!needToPass)
                        {
                            continue;
                        }
                    }
                }

                // Calculate the position of the label
                double delta = (labelValue - min) / (max - min) * areaBounds.getWidth();
                // delta is the value's fraction of the min..max range times the area width. For
                // example, min 0, max 100, width 400, area X 50 and value 25 give delta 100 and
                // posW 150.
                float posW = (float) (areaBounds.getX() + delta);

                // Skip axes without labels
                if (axis.labelPosition != 0)
                {
                    if (stepPrecision < 15)
                    {
                        labelValue = MathUtil.roundTo(labelValue, stepPrecision);
                    }
                    // Rounding happens in scaled units. fromScale then turns a log-axis value back
                    // into data units, while linear values pass through unchanged.
                    double labelToValue = axis.isLogScale() ? axis.fromScale(labelValue) : labelValue;
                    if (axis.isPercentScale())
                    {
                        // On a percent axis the shared format variable becomes "0%" and
                        // display-unit scaling is skipped. The format only reaches the output
                        // through the overrideLabels branch, because the other branch uses
                        // formatValue and the style's own number format.
                        format = "0%";
                    }
                    else
                    {
                        //Apply the display unit power of ten
                        labelToValue = axis.isLogScale() ? labelToValue : labelToValue * Math.pow(10, axis.getPainter().getDisplayUnitPower());
                    }
                    // The label and colour are reset for each value, because the colour may change
                    // with the value under its number format.
                    label = "";
                    formatColor = style.getColor();
                    if (overrideLabels)
                    {
                        label = LabelFormatter.format(plotAdapter.getFormatSettings(), labelToValue, format, firstSeriesWasHidden, plotAdapter.isFormatLinked());
                        // The colour starts from the style colour and is handed to getColor
                        // together with the value, the format and the axis.
                        formatColor = LabelFormatter.getColor(labelToValue, format, formatColor, axis);
                    }
                    else
                    {
                        label = formatValue(axis, labelToValue);
                        formatColor = LabelFormatter.getColor(labelToValue, style.getNumberFormat(), formatColor, axis);
                    }
                    // The rectangle is centred horizontally on posW; posW 150 and labelWidth 40
                    // give X 130. Its height is labelHeight minus the doubled offset.
                    RectF rect = new RectF(posW - maxLabelWidthHalf, labelsTop, axis.labelWidth, axis.labelHeight - shift);
                    // drawAxisLabel gets the same rectangle. The text is then drawn with the
                    // style's rotation, options, font and colour, and alignment codes 1 and 1.
                    drawAxisLabel(axis, label, rect);
                    drawRotatedText(canvas, Bounds.fromRect(rect), label, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), formatColor, 1, 1, plotAdapter.getRenderOptions());
                }
            }
        }
        else
        {
            // This uses the same neighbour-gap filter as the forward loop. The filter depends only
            // on indexes, so the same values pass and only the drawing order changes.
            for (int i = labelsValues.size() - 1; i >= 0; i--)
            {
                double labelValue = Convert.toDouble(labelsValues.get(i));
                // Skip values which are not spaced by the step from their neighbour
                boolean needToPass = true;
                if (i - 1 > 0)
                {
                    int exp = MathUtil.getCommonExponent(labelValue, ((Double) labelsValues.get(i - 1)).doubleValue());
                    if (!DoubleMath.isClose(Math.abs(MathUtil.subtract(labelValue, ((Double) labelsValues.get(i - 1)).doubleValue())),
                                    MathUtil.roundTo(step, exp)))
                    {
                        needToPass = false;
                    }
                    if (!needToPass)
                    {
                        continue;
                    }
                }
                else
                {
                    if (i + 1 < labelsValues.size())
                    {
                        int exp = MathUtil.getCommonExponent(labelValue, ((Double) labelsValues.get(i + 1)).doubleValue());
                        if (!DoubleMath.isClose(
                                        Math.abs(MathUtil.subtract(labelValue, ((Double) labelsValues.get(i + 1)).doubleValue())),
                                        MathUtil.roundTo(step, exp)))
                        {
                            needToPass = false;
                        }
                        if (!needToPass)
                        {
                            continue;
                        }
                    }
                }

                // Calculate the position of the label
                double delta = (max - labelValue) / (max - min) * areaBounds.getWidth();
                // This is the reversed mapping, with max at the area's left edge. Min 0, max 100,
                // width 400 and value 25 give delta 300.
                float posW = (float) (areaBounds.getX() + delta);

                // Skip axes without labels
                if (axis.labelPosition != 0)
                {
                    if (stepPrecision < 15)
                    {
                        labelValue = MathUtil.roundTo(labelValue, stepPrecision);
                    }
                    double labelToValue = axis.isLogScale() ? axis.fromScale(labelValue) : labelValue;
                    if (axis.isPercentScale())
                    {
                        format = "0%";
                    }
                    else
                    {
                        //Apply the display unit power of ten
                        labelToValue = axis.isLogScale() ? labelToValue : labelToValue * Math.pow(10, axis.getPainter().getDisplayUnitPower());
                    }
                    label = "";
                    formatColor = style.getColor();
                    if (overrideLabels)
                    {
                        label = LabelFormatter.format(plotAdapter.getFormatSettings(), labelToValue, format, firstSeriesWasHidden, plotAdapter.isFormatLinked());
                        formatColor = LabelFormatter.getColor(labelToValue, format, formatColor, axis);
                    }
                    else
                    {
                        label = formatValue(axis, labelToValue);
                        formatColor = LabelFormatter.getColor(labelToValue, style.getNumberFormat(), formatColor, axis);
                    }

                    RectF rect = new RectF(posW - maxLabelWidthHalf, labelsTop, axis.labelWidth, axis.labelHeight - shift);
                    drawAxisLabel(axis, label, rect);
                    drawRotatedText(canvas, Bounds.fromRect(rect), label, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), formatColor, 1, 1, plotAdapter.getRenderOptions());
                }
            }
        }

        // The painter is flushed once after the loops, whether or not any label was drawn.
        painter.flush();
    }

    /**
     * Draws the ticks for the specified axis.
     *
     * @param canvas             The graphics object.
     * @param axis               The axis.
     * @param reverse            The reverse.
     * @param place              The place.
     * @param startX             The start of the tick range.
     * @param endX               The end of the tick range.
     * @param plotAreaRealBounds The plot area real bounds.
     */
    private static void drawTickMarks(Canvas canvas, AxisScale axis, boolean reverse, float place, float startX, float endX, Bounds plotAreaRealBounds)
    {
        // Tick mark type 2 draws no ticks.
        if (axis.getTickMarkType() == 2)
            return;

        // The selected axis is used only for its crossReversed flag when choosing the tick sides.
        AxisScale axisToAxis = selectTargetAxis(axis);

        boolean outerTicks = false;
        boolean innerTicks = false;

        // Choose the sides on which the ticks are drawn
        switch (axis.getTickMarkType())
        {
            // Type 0 draws both sides. Type 1 starts on the outer side and type 3 on the inner
            // side, and reverse swaps the side. When the target axis is cross-reversed, the result
            // is swapped once more, so type 1 becomes inner without reverse and outer with it. Any
            // other type leaves both flags false, so the loop advances without drawing.
            case 0:
                outerTicks = true;
                innerTicks = true;
                break;
            case 1:
                outerTicks = true;
                if (reverse)
                {
                    outerTicks = false;
                    innerTicks = true;
                }
                if (axisToAxis.crossReversed)
                {
                    if (reverse)
                    {
                        innerTicks = false;
                        outerTicks = true;
                    }
                    else
                    {
                        innerTicks = true;
                        outerTicks = false;
                    }
                }
                break;
            case 3:
                innerTicks = true;
                if (reverse)
                {
                    innerTicks = false;
                    outerTicks = true;
                }
                if (axisToAxis.crossReversed)
                {
                    if (reverse)
                    {
                        innerTicks = true;
                        outerTicks = false;
                    }
                    else
                    {
                        innerTicks = false;
                        outerTicks = true;
                    }
                }
                break;
        }

        // Set max and min axis values
        double max = axis.isLogScale() ? axis.toScale(axis.getMaxValue()) : axis.getMaxValue();
        double min = axis.isLogScale() ? axis.toScale(axis.getMinValue()) : axis.getMinValue();
        // The tick step is converted from axis units to pixels as step / (max - min) times the
        // span. For example, step 20 over 0..100 with a span of 300 gives 60 pixels.
        float step = ((float) ((axis.isLogScale() ? axis.toScale(axis.getTickStep()) : axis.getTickStep()) / (max - min) * (endX - startX)));

        float leftX;

        // Reversed axes start at endX and walk left with a negated step.
        if (axis.isReversed())
        {
            leftX = endX;
            step = -step;
        }
        else
        {
            leftX = startX;
        }

        // The do-while draws the first tick, at startX or endX, before any range test. The loop
        // ends once leftX leaves [startX, endX]. With startX 0, endX 300 and step 60, ticks fall
        // at 0, 60, 120, 180, 240 and 300, then 360 stops it.
        do
        {
            // Outer ticks run from place toward smaller Y by the tick length, and inner ticks
            // toward larger Y.
            if (outerTicks)
            {
                axis.getLinePainter().drawLine(leftX, place, leftX, place - axis.getTickLength());
            }
            if (innerTicks)
            {
                axis.getLinePainter().drawLine(leftX, place, leftX, place + axis.getTickLength());
            }
            leftX += step;
        }
        while (startX <= leftX && leftX <= endX);
    }

    /**
     * Draws the grid lines for the specified axis.
     *
     * @param canvas   The graphics object.
     * @param axis     The axis.
     * @param reverse  The reverse.
     * @param place    The place.
     * @param startX   The start of the tick range.
     * @param endX     The end of the tick range.
     * @param maxValue The max value.
     * @param minVal   The min value.
     */
    private static void drawGridLines(Canvas canvas, AxisScale axis, boolean reverse, float place, float startX, float endX, double maxValue, double minVal)
    {
        // As in drawTickMarks, type 2 draws nothing and the same switch picks the sides.
        if (axis.getTickMarkType() == 2)
            return;

        AxisScale axisToAxis = selectTargetAxis(axis);

        boolean outerTicks = false;
        boolean innerTicks = false;

        // Choose the sides on which the ticks are drawn
        switch (axis.getTickMarkType())
        {
            // The side rules match drawTickMarks case for case, including the cross-reversed swap.
            case 0:
                outerTicks = true;
                innerTicks = true;
                break;
            case 1:
                outerTicks = true;
                if (reverse)
                {
                    outerTicks = false;
                    innerTicks = true;
                }
                if (axisToAxis.crossReversed)
                {
                    if (reverse)
                    {
                        innerTicks = false;
                        outerTicks = true;
                    }
                    else
                    {
                        innerTicks = true;
                        outerTicks = false;
                    }
                }
                break;
            case 3:
                innerTicks = true;
                if (reverse)
                {
                    innerTicks = false;
                    outerTicks = true;
                }
                if (axisToAxis.crossReversed)
                {
                    if (reverse)
                    {
                        innerTicks = true;
                        outerTicks = false;
                    }
                    else
                    {
                        innerTicks = false;
                        outerTicks = true;
                    }
                }
                break;
        }
        // Set max and min axis values
        double min = axis.fromScale(minVal);
        double max = axis.fromScale(maxValue);
        double range = max / axis.getLogBase();

        if (!axis.isReversed())
        {
            // Marks run at multiples of range, from range up to but short of max - range/2. Any
            // mark not above min + 0.4 * range is skipped. With min 1, max 1000 and base 10, this
            // gives nine marks, 100 to 900, since each exceeds 41.
            for (double j = range; j < max - (range * 0.5); j += range)
            {
                if (!(j > (min + range * 0.4)))
                {
                    continue;
                }

                // Each mark goes back through toScale and is interpolated between getScaledMin and
                // getScaledMax across startX..endX. For example, with a scaled range of 0..3, a
                // span of 0..300 and toScale(100) equal to 2, the mark lands at 200.
                float pos = ((float) (startX + (axis.toScale(j) - axis.getScaledMin()) * (endX - startX) / (axis.getScaledMax() - axis.getScaledMin())));

                if (outerTicks)
                {
                    axis.getLinePainter().drawLine(pos, place, pos, place - axis.getTickLength());
                }

                if (innerTicks)
                {
                    axis.getLinePainter().drawLine(pos, place, pos, place + axis.getTickLength());
                }
            }
        }
        else
        {
            for (double j = range; j < max - (range * 0.5); j += range)
            {
                if (!(j > (min + range * 0.4)))
                {
                    continue;
                }

                // The reversed branch measures the same fraction back from endX instead of forward
                // from startX.
                float pos = ((float) (endX - (axis.toScale(j) - axis.getScaledMin()) * (endX - startX) / (axis.getScaledMax() - axis.getScaledMin())));
                if (outerTicks)
                {
                    axis.getLinePainter().drawLine(pos, place, pos, place - axis.getTickLength());
                }

                if (innerTicks)
                {
                    axis.getLinePainter().drawLine(pos, place, pos, place + axis.getTickLength());
                }
            }
        }
    }

    /**
     * Draws the labels for the specified axis.
     *
     * @param canvas         The graphics.
     * @param axis           The axis.
     * @param reverse        The reverse.
     * @param place          The place.
     * @param areaBounds     The area bounds.
     * @param numberOfCharts The number of categories.
     */
    static void drawCategoryLabels(Canvas canvas, AxisScale axis, boolean reverse, float place, Bounds areaBounds, int numberOfCharts) throws Exception
    {
        // An empty area returns before anything is drawn, including the upper levels.
        if (MathUtil.isEmpty(areaBounds))
            return;

        // Category type 2 is drawn entirely by drawAlternateCategoryLabels, and nothing below runs
        // for it.
        if (axis.getCategoryType() == 2)
        {
            drawAlternateCategoryLabels(canvas, axis, reverse, place, areaBounds);
            return;
        }
        ChartRenderer plotAdapter = axis.getRenderer();
        float labelsLeft = 0f;
        float labelsTop = 0f;
        // shift adds the label offset, tick length and text style offset, giving the gap between
        // the area edge (or place) and the label column. It is also the gap between upper levels.
        float shift = axis.getLabelOffset() + axis.getTickLength() + axis.getTextStyle().getOffset();
        // This holds half of labelHeight. Each label rectangle is moved up by it, so the rectangle
        // is centred on its category position.
        float maxLabelWidthHalf = axis.labelHeight / 2;
        //Define position of default labels depending on the label position
        int defaultTextAlignment = 8;
        // Code 1 puts the label column left of the area X by its width plus shift. Code 2 puts it
        // right of the area's right edge, with alignment 7. Code 3 puts it beside place: to the
        // right with alignment 7 when reverse is set, to the left otherwise. labelsTop becomes the
        // X used for angled labels. Other codes leave both at 0.
        if (axis.labelPosition == 1)
        {
            labelsLeft = areaBounds.getX() - axis.categoryLabelWidth - shift;
            labelsTop = areaBounds.getX() - shift;
        }
        else if (axis.labelPosition == 2)
        {
            labelsLeft = areaBounds.getRight() + shift;
            labelsTop = areaBounds.getRight() + shift;
            defaultTextAlignment = 7;
        }
        else if (axis.labelPosition == 3)
        {
            if (reverse)
            {
                labelsLeft = place + shift;
                labelsTop = place + shift;
                defaultTextAlignment = 7;
            }
            else
            {
                labelsLeft = place - shift - axis.categoryLabelWidth;
                labelsTop = place - shift;
            }
        }

        int categoryCount = 0;

        // With labels between categories, or a hidden renderer, each category gets its own
        // division. Otherwise labels sit on boundaries, so n categories span n - 1 divisions, with
        // a minimum of 1. A height of 300 with 4 categories gives 75 pixels between, or 100 on
        // boundaries.
        if (axis.isBetweenCategories() || plotAdapter.isHidden())
        {
            categoryCount = numberOfCharts;
        }
        else
        {
            categoryCount = numberOfCharts - 1;
            if (categoryCount == 0)
            {
                categoryCount = 1;
            }
        }

        double division = (double) (areaBounds.getHeight()) / (double) (categoryCount);

        TextStyle2 style = axis.getTextStyle();

        //Category items and their upper levels
        ArrayList seriesCollection = null;
        ArrayList[] cellsCollections = null;
        // Axis index 0 reads the primary items and levels, and any other index reads the secondary
        // ones.
        if (axis.getAxisIndex() == 0)
        {
            seriesCollection = plotAdapter.getSeriesCollection().getPrimaryItems();
            cellsCollections = plotAdapter.getSeriesCollection().getPrimaryLevels();
        }
        else
        {
            seriesCollection = plotAdapter.getSeriesCollection().getSecondaryItems();
            cellsCollections = plotAdapter.getSeriesCollection().getSecondaryLevels();
        }

        String label = "";
        //Item formats are used if the labels are linked to the source and there are items
        boolean drawCustomLabelExist = false;

        // Item formats apply only when the style is linked to the source and the items list is
        // non-empty.
        if (style.isLinkedToSource())
        {
            drawCustomLabelExist = seriesCollection.size() > 0;
        }

        String itemName = "";
        boolean wasHidden = false;
        Color formatColor;

        for (int i = 0; i < numberOfCharts; i++)
        {
            // position is the distance of category i from the starting edge plus one division. The
            // extra division is taken off again below, and between-category mode adds half a
            // division to reach the slot centre.
            double position = (i + 1) * division;

            //Labels between categories are centered in their division
            if (axis.isBetweenCategories() || axis.getRenderer().isHidden())
            {
                position += division / 2.0;
            }

            float rotatedPositionTop = 0;
            float rotatedPositionBottom = 0;

            // Calculate position for label

            if (axis.isReversed())
            {
                // Reversed axes count down from the area top. Top and bottom positions are equal,
                // Y + position - division, which is Y + i * division plus half a division in
                // between mode.
                rotatedPositionTop = (float) (areaBounds.getY() + position - division);
                rotatedPositionBottom = (float) (areaBounds.getY() + position - division);
            }
            else
            {
                // Non-reversed axes count up from the bottom. With Y 0, height 300 and four
                // categories on boundaries (division 100), i 0..3 gives 300, 200, 100 and 0.
                rotatedPositionTop = (float) (areaBounds.getY() + areaBounds.getHeight() - position + division);
                rotatedPositionBottom = (float) (areaBounds.getY() + areaBounds.getHeight() - position + division);
            }

            // The alignment is reset for each category. Below, only every getTickLabelSpacing-th
            // index within labelValues is drawn, so that spacing must be non-zero.
            int textAlignment = defaultTextAlignment;
            // Use multiples of the label spacing and prevent array overrun
            if (axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0 && i < axis.labelValues.size())
            {
                label = "";
                formatColor = style.getColor();
                if (!drawCustomLabelExist)
                {
                    // Without item formats, the text comes from formatValue and the colour from
                    // the style's number format.
                    label = formatValue(axis, axis.labelValues.get(i));
                    formatColor = LabelFormatter.getColor(axis.labelValues.get(i), style.getNumberFormat(), formatColor, axis);
                }
                else
                {
                    // The item at the same index supplies the format and hidden flag. Indexes past
                    // the items list fall back to an empty format and not hidden. Items must be
                    // FormulaValueNode instances.
                    itemName = i < seriesCollection.size()
                            ? ((FormulaValueNode) seriesCollection.get(i)).getNumberFormat()
                            : "";
                    wasHidden = i < seriesCollection.size()
                            ? ((FormulaValueNode) seriesCollection.get(i)).isHidden()
                            : false;
                    label = LabelFormatter.format(
                            plotAdapter.getFormatSettings(),
                            axis.labelValues.get(i),
                            itemName,
                            wasHidden,
                            plotAdapter.isFormatLinked());

                    formatColor = LabelFormatter.getColor(axis.labelValues.get(i), itemName, formatColor, axis);
                }
                // When labelSizes is present it must have an entry for index i. Otherwise the
                // axis-wide label size is used.
                SizeF2 size = (axis.labelSizes == null)
                        ? new SizeF2(axis.labelWidth, axis.labelHeight)
                        : new SizeF2(axis.labelSizes[i].getWidth(), axis.labelSizes[i].getHeight());

                // s is the label's extent along Y: its height when unrotated and its width at ±90.
                // For any other angle it stays 0.
                float s = 0;
                if (axis.getTextStyle().getRotation() == 0)
                    s = size.getHeight();
                else if (Math.abs(axis.getTextStyle().getRotation()) == 90)
                    s = size.getWidth();

                // A label extending more than 1.5 times the font size switches the default
                // alignment 8 to 1, while 7 is kept. With font size 10, an s of 24 exceeds 15 and
                // switches it.
                if (s > axis.getTextStyle().getFont().getSize() * 1.5f)
                {
                    if (textAlignment == 8)
                        textAlignment = 1;
                }

                RectF rect = new RectF(labelsLeft, rotatedPositionTop - maxLabelWidthHalf, axis.categoryLabelWidth, axis.categoryLabelHeight);
                boolean wrap = MathUtil.hasLineBreaks(label);
                ArrayList lineList = MathUtil.splitLines(label, style.getRichText(), style.getTextOptions(), false);
                // Unrotated or ±90 labels with at least one line go through a TextFlowLayout.
                // Other angles go to the angled drawers. The last branch only sees labels at 0 or
                // ±90 whose line list is empty.
                if (lineList.size() > 0 && (Math.abs(style.getRotation()) == 90 || style.getRotation() == 0))
                {
                    // The canvas state is saved before the translate and rotate and restored after
                    // rendering, so the transform does not carry over to later labels.
                    GraphicsState graphicsState = canvas.save();
                    RectF textRectLink = rect;
                    if (style.getRotation() != 0)
                    {
                        // Rotate around the center of the label rectangle
                        float div = 1.0f / 2.0f;
                        float x = textRectLink.getX() + textRectLink.getWidth() * div;
                        float y = textRectLink.getY() + textRectLink.getHeight() * div;
                        // After translating to the rectangle's centre, the rectangle is rebuilt
                        // around the origin with width and height swapped. A 100x20 rect at (10,
                        // 40) gives centre (60, 50) and local rect (-10, -50, 20, 100).
                        textRectLink = new RectF(-textRectLink.getHeight() * div, -textRectLink.getWidth() * div, textRectLink.getHeight(), textRectLink.getWidth());
                        canvas.translate(x, y);
                        canvas.rotate((float) (-style.getRotation()));
                    }
                    // Both layout alignments are fixed at 1 here, independent of the textAlignment
                    // chosen above.
                    int horizontalAlignment = 1;
                    int verticalAlignment = 1;

                    TextRunCollection textDisplayList = new TextRunCollection();
                    FontEffects fontEffects = new FontEffects();
                    MathUtil.fillTextRuns(lineList, textDisplayList, style.getFont(), formatColor, fontEffects);
                    LayoutOptions2 layoutOptions = new LayoutOptions2();
                    layoutOptions.setHorizontal(TextLayout2.toAlignment(horizontalAlignment));
                    layoutOptions.setVertical(TextLayout2.toAlignment(verticalAlignment));

                    // The wrap flag comes from hasLineBreaks on the full label, not from the
                    // style's wrap setting.
                    TextFlowLayout layout = new TextFlowLayout(textRectLink, layoutOptions, textDisplayList, style.getFont(), wrap);
                    layout.textOptions = ObjectCasts.castTo(style.getTextOptions(), TextOptions.class);
                    layout.warningCallback = plotAdapter.getOptions().getWarningCallback();
                    layout.render(canvas, plotAdapter.getRenderOptions());

                    canvas.restore(graphicsState);
                }
                else if (style.getRotation() != 0 && style.getRotation() != 90 && style.getRotation() != -90)
                {
                    // An empty line list goes to drawAngledLabel. Otherwise
                    // drawAxisLabelWithOptions is used, which also receives the style. Both are
                    // placed at (labelsTop, rotatedPositionBottom).
                    if (lineList.size() == 0)
                    {
                        drawAngledLabel(canvas, label, new PointF2(labelsTop, rotatedPositionBottom), new SizeF2(axis.categoryLabelWidth, axis.categoryLabelHeight), style.getRotation(), style.getFont(), formatColor, axis.getLabelAlignment());
                    }
                    else
                    {
                        drawAxisLabelWithOptions(canvas, label, new PointF2(labelsTop, rotatedPositionBottom), new SizeF2(axis.categoryLabelWidth, axis.categoryLabelHeight), style.getRotation(), style.getFont(), formatColor, axis.getLabelAlignment(), style);
                    }
                }
                else
                {
                    //Text string must be checked on "is it overflow or not".
                    String text = label;
                    RectF textRect = rect;
                    // Shortening applies only when every condition holds: an inner plot area, a
                    // non-zero overflow mode, no rotation, neither wrap nor shrink-to-fit, label
                    // alignment 1, chart type 6 or 7, and a chart that is not embedded.
                    if (axis.getRenderer().getChart().getPlotArea().isInner() && axis.getOverflowMode() != 0 && style.getRotation() == 0 && !style.isWrapText() && !style.isShrinkToFit() && axis.getLabelAlignment() == 1 && (axis.getRenderer().getChartType() == 7 || axis.getRenderer().getChartType() == 6) && !axis.getRenderer().getChart().isEmbedded())
                    {
                        SizeF2 llSize = canvas.measureString(text, style.getFont());
                        float cs = llSize.getWidth();
                        boolean needPoints = false;
                        // Shortening starts only when the text is wider than its rectangle and
                        // twice its measured height is more than the category division.
                        if (cs > textRect.getWidth() && llSize.getHeight() * 2f > division)
                        {
                            // Widen the rectangle to the left, then shorten the text with an ellipsis
                            float dcs = Math.min(textRect.getX(), cs - textRect.getWidth());
                            textRect.setX(textRect.getX() - dcs);
                            textRect.setWidth(textRect.getWidth() + dcs);
                            // Characters are dropped from the end one at a time and the text is
                            // re-measured with "..." appended. This stops once it fits within half
                            // a pixel or one character remains.
                            while (cs > textRect.getWidth() + 0.5f && text.length() > 1)
                            {
                                text = text.substring(0, 0 + text.length() - 1);
                                cs = canvas.measureString(text + "...", style.getFont()).getWidth();
                                needPoints = true;
                            }
                            // The ellipsis is added only if at least one character was removed.
                            if (needPoints)
                                text = text + "...";
                        }
                    }
                    // This path is the only one that passes the computed textAlignment to
                    // drawRotatedText.
                    drawAxisLabel(axis, text, textRect);
                    drawRotatedText(canvas, Bounds.fromRect(textRect), text, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class),
                            style.getFont(), formatColor, textAlignment, 1, plotAdapter.getRenderOptions());
                }
            }
        }

        //Draw the upper category levels
        if (cellsCollections != null && cellsCollections.length > 0 && seriesCollection.size() > 0 && axis.labelPosition != 0)
        {
            // Levels start beyond the category labels at shift times (levels + 1). A shift of 5
            // with two levels gives 15.
            float Tepe = shift * (cellsCollections.length + 1);

            // scap tells drawLabelLists whether each next level sits at larger X (true) or smaller
            // X. xValue is the X where level border lines start.
            boolean scap = false;
            float xValue = areaBounds.getX();

            if (axis.labelPosition == 1)
            {
                labelsLeft = areaBounds.getX() - axis.labelWidth - Tepe;
                scap = true;
                xValue = areaBounds.getX();
            }
            else if (axis.labelPosition == 2)
            {
                labelsLeft = areaBounds.getRight() + Tepe + axis.labelWidth;
                scap = false;
                xValue = areaBounds.getRight();
            }
            else if (axis.labelPosition == 3)
            {
                if (reverse)
                {
                    labelsLeft = place + Tepe + axis.labelWidth;
                    scap = false;
                }
                else
                {
                    labelsLeft = place - Tepe - axis.labelWidth;
                    scap = true;
                }
                xValue = place;
            }

            // bp is the starting Y of the level walk: the area bottom for normal axes, where items
            // advance upward, and the area top for reversed ones.
            float bp;
            if (!axis.isReversed())
                bp = areaBounds.getBottom();
            else
                bp = areaBounds.getY();

            // shift is passed as the gap between levels, and division as the size of one leaf
            // category.
            drawLabelLists(canvas, cellsCollections, scap, axis, style, division, areaBounds, shift, xValue, labelsLeft, bp);
        }
    }

    /**
     * Draws the upper category level labels beside the category labels.
     *
     * @param canvas           The graphics.
     * @param cellsCollections The category levels.
     * @param vertical         Whether the levels are placed towards greater X.
     * @param axis             The axis.
     * @param style            The style.
     * @param singleWidth      The chart one interval width.
     * @param areaBounds       The drawing area bound part.
     * @param tickLabelWidth   The gap between the levels.
     * @param place            The start X of the level border lines.
     * @param labelsWidth      The X position of the current level.
     * @param shiftW           The start Y of the labels.
     */
    private static void drawLabelLists(Canvas canvas, ArrayList[] cellsCollections, boolean vertical,
                                       AxisScale axis, TextStyle2 style, double singleWidth, Bounds areaBounds, float tickLabelWidth, float place, float labelsWidth, float shiftW) throws Exception
    {
        // Each element of cellsCollections is one level, and within a level the items are laid out
        // consecutively along Y.
        ChartRenderer plotAdapter = axis.getRenderer();
        // widthIn keeps the starting Y, so every level restarts its walk from the same edge.
        float widthIn = shiftW;

        for (int listNumber = 0; listNumber < cellsCollections.length; listNumber++)
        {
            Size2 maxLabelSize = new Size2(0, 0);
            List list = cellsCollections[listNumber];
            //Rendering for each label
            for (int listItem = 0; listItem < list.size(); listItem++)
            {
                FormulaValueNode item = (FormulaValueNode) list.get(listItem);
                // The label spans all leaf categories below it
                float singleLabelWidth = ((float) (countLeaves(item) * singleWidth));

                // The text comes from the item's own value, number format and hidden flag, not
                // from the axis label values.
                String text = LabelFormatter.format(
                        plotAdapter.getFormatSettings(),
                        item.getValue(),
                        item.getNumberFormat(),
                        item.isHidden(),
                        plotAdapter.isFormatLinked()
                );

                //Measure the label rotated by 90 degrees
                maxLabelSize = TextLayout2.measure(
                        plotAdapter.getMeasureContext(),
                        text,
                        90,
                        style.getFont(),
                        new SizeF2(areaBounds.getSize().getWidth(), singleLabelWidth),
                        1,
                        1,
                        style.getTextDirection(),
                        plotAdapter.getRenderOptions()
                );

                // When vertical is true the label starts at labelsWidth, otherwise it ends there.
                // maxLabelSize is overwritten by each item, so after the loop it holds the last
                // item's size, which sets the step to the next level.
                float rotatedPositionLeftX = vertical
                        ? labelsWidth
                        : labelsWidth - maxLabelSize.getWidth();
                float rotatedPositionLeftY = 0;

                // The label is centred on its span. For a normal axis the span runs upward from
                // shiftW, so shiftW 300, span 100 and height 40 give Y 230.
                if (!axis.isReversed())
                    rotatedPositionLeftY = shiftW - singleLabelWidth / 2f - maxLabelSize.getHeight() / 2;
                else
                    rotatedPositionLeftY = shiftW + singleLabelWidth / 2f - maxLabelSize.getHeight() / 2;

                // Level labels are always drawn at 90 degrees in the style colour, with alignment
                // codes 9 and 1.
                int alignX = 9;
                int alignY = 1;
                RectF rect = new RectF(rotatedPositionLeftX, rotatedPositionLeftY, maxLabelSize.getWidth(), maxLabelSize.getHeight());
                drawRotatedText(canvas, Bounds.fromRect(rect), text, 90, ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), style.getColor(), alignY, alignX, plotAdapter.getRenderOptions());

                // Draw the label border line
                axis.getLinePainter().drawLine(place, shiftW, labelsWidth, shiftW);

                // Level border mode 2 skips the child border lines. Other modes draw one line per
                // child, from place to just beyond this label plus the level gap.
                if (axis.getLevelBorderMode() != 2)
                {
                    //Draw the border lines of the children of this label.
                    float y1 = vertical
                            ? labelsWidth + (tickLabelWidth + maxLabelSize.getWidth())
                            : labelsWidth - (tickLabelWidth + maxLabelSize.getWidth());
                    drawLabelRow(canvas, item.getChildren(), place, y1, shiftW, axis, singleWidth);
                }

                //Move to the position of the next label.
                if (!axis.isReversed())
                    shiftW -= singleLabelWidth;
                else
                    shiftW += singleLabelWidth;
            }

            // Draw the closing border line
            axis.getLinePainter().drawLine(place, shiftW, labelsWidth, shiftW);

            //Return to the initial Y position for the next level
            shiftW = widthIn;

            //Move to the X position of the next level
            labelsWidth = vertical
                    ? labelsWidth + maxLabelSize.getWidth() + tickLabelWidth
                    : labelsWidth - maxLabelSize.getWidth() - tickLabelWidth;
        }
    }

    /**
     * Draws the border lines of the child items of a category label.
     *
     * @param canvas   The graphics.
     * @param values   The child items.
     * @param place    The start X of the lines.
     * @param labelsW  The end X of the lines.
     * @param shiftW   The start Y.
     * @param axis     The axis.
     * @param division The one interval width of a category collection.
     */
    private static void drawLabelRow(Canvas canvas, CellCollection2 values, float place, float labelsW, float shiftW, AxisScale axis, double division)
    {
        // left walks along Y from shiftW by each child's leaf count times division before its line
        // is drawn, so each line marks a child's far edge. shiftW 300, division 50 and children
        // with 1 and 2 leaves give lines at 250 and 150.
        float left = shiftW;

        // Draw a border line after each child item
        for (int j = 0; j < values.getCount(); j++)
        {
            // Every child must be a FormulaValueNode for the leaf count.
            float x = ((float) (countLeaves((FormulaValueNode) values.get(j)) * division));

            if (!axis.isReversed())
                left -= x;
            else
                left += x;

            // Each border line is horizontal, from place to labelsW at the child's far edge.
            axis.getLinePainter().drawLine(place, left, labelsW, left);
        }
    }
}
