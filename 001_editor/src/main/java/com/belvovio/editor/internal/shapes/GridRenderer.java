/*
 * Lays out and paints a data table attached to a chart: a header row of category labels, optional
 * multi-level group labels, and one row per series. Each row has an optional legend key, the
 * series name and its formatted point values. measureGrid and computeHeight size the table before
 * drawing. computeHeight stores the header height in the shape state's offsetY, and drawSeries
 * then uses it to place the body rows and size the frame. drawLevels paints the grouped header
 * levels, using measureLabels for each level's cell size and drawRowLines for the dividers between
 * child categories.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.core.render.shapes.base.runtime.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class GridRenderer
{

    /**
     * Paints the table with its value columns starting at x num and y num2 and spanning width
     * num3, while the label column is drawn to the left of num. usePrimaryScale and
     * onlyExplicitlySized only filter which series collect returns.
     */
    static void drawSeries(DrawingCanvas e, ShapeState dataGridShapeState, int num, int num2, int num3, boolean usePrimaryScale, boolean onlyExplicitlySized) throws Exception
    {
        ChartRenderer chartRenderer = dataGridShapeState.getOwner();
        // Nothing is drawn unless the owner reports hidden and has a non-empty secondary area; the
        // brush disposal and the scale restore also live inside this block.
        if (chartRenderer.isHidden() && !chartRenderer.getSecondaryArea().isEmpty())
        {
            int num4 = TextLayout.measureStringSize(e, "a", dataGridShapeState.getFormat2()).getWidth();
            // Padding num5 is the width of "a" scaled by the axis dpi over 300 in integer math: a
            // 6-pixel "a" gives 12 at dpi 600 and 2 at dpi 100.
            int num5 = num4 * chartRenderer.getAxisX().getScale().getDpi() / 300;
            boolean flag = false;
            GraphicsState graphicsScale = null;
            if (chartRenderer.getMainArea().getOptions().isEnabled())
            {
                // When the auto scale is not at level 4, its state is saved and it is forced to 4
                // for the drawing; flag records this so the end of the method restores it only
                // when it was changed.
                if (chartRenderer.getAutoScale().getLevel() != 4)
                {
                    flag = true;
                    graphicsScale = chartRenderer.getAutoScale().getState();
                    chartRenderer.getAutoScale().setState(4, false);
                }
            }
            chartRenderer.prepareLayout();
            boolean flag2 = chartRenderer.getAxisX().isInverted();
            Size2 renderOptions = dataGridShapeState.getRenderOptions();
            // Full table height is the body height plus the header height held in offsetY, for
            // example 90 + 26 = 116.
            int num6 = renderOptions.getHeight() + dataGridShapeState.getOffsetY();
            SizeF2 titleSize = TextRenderer.measureTitle(e, chartRenderer.getTitleBlock());
            ArrayList allEntries = dataGridShapeState.getElements().collect(true, usePrimaryScale, onlyExplicitlySized);
            Bounds seriesRect = new Bounds(num, num2, num3, num6);
            // The label box starts one label-column width left of num and just below the header,
            // and it spans the label column plus all value columns at body height.
            Bounds labelRect = new Bounds(num - renderOptions.getWidth(), num2 + dataGridShapeState.getOffsetY(), num3 + renderOptions.getWidth(), renderOptions.getHeight());
            if (dataGridShapeState.isEditable())
            {
                dataGridShapeState.getShapeFormat().drawRect(seriesRect);
                dataGridShapeState.getShapeFormat().drawRect(labelRect);
            }
            // Every series row gets an equal share of the body height: a body 90 high with three
            // series gives rows 30 high.
            float num7 = (float)renderOptions.getHeight() / allEntries.size();
            if (dataGridShapeState.isSelectable())
            {
                // Starts at 1 so that no separator is drawn on the label box's top edge; the
                // example above puts lines at 30 and 60 below it.
                for (int i = 1; i < allEntries.size(); i++)
                {
                    float num8 = labelRect.getX();
                    float num9 = labelRect.getY() + (float)i * num7;
                    float num10 = labelRect.getRight();
                    float num11 = num9;
                    dataGridShapeState.getShapeFormat().drawLine(num8, num9, num10, num11);
                }
            }
            int count = chartRenderer.getSeriesCollection().getCategoryCount();
            Border2 format = dataGridShapeState.getFormat2();
            Brush2 brush = new SolidBrush2(dataGridShapeState.getColor());
            // Every category gets the same column width, for example 300 across 5 categories gives
            // 60.
            float num13 = (float)num3 / count;
            AxisModel axisX = chartRenderer.getAxisX();
            CellCollection2 cells = chartRenderer.getSeriesCollection().getCells();
            ArrayList items = chartRenderer.getSeriesCollection().getItems();
            ArrayList[] groups = chartRenderer.getSeriesCollection().getGroups();
            TextStyle2 labelStyle = axisX.getLabelStyle();
            for (int j = 0; j < count; j++)
            {
                if (dataGridShapeState.isVisible())
                {
                    float num14 = (float)num + num13 * (float)j;
                    float num15 = seriesRect.getY();
                    float num16 = num14;
                    // Header column dividers run down from the table top by offsetX.
                    float num17 = num15 + (float)dataGridShapeState.getOffsetX();
                    dataGridShapeState.getShapeFormat().drawLine(num14, num15, num16, num17);
                }
                int num18 = j;
                if (flag2)
                {
                    // An inverted axis reads categories right to left: with 5 categories, column 0
                    // shows category 4.
                    num18 = count - j - 1;
                }
                String text = "";
                // Header text comes from the cells only when there are no group levels, and from
                // the items list otherwise; an index past both lists leaves the header cell blank.
                if (num18 < cells.getCount() && chartRenderer.getSeriesCollection().getGroups() == null)
                {
                    DataPoint item = cells.getItem(num18);
                    text = LabelFormatter.formatLabel(chartRenderer.getFormatter(), item.getValue(), item.getFormat(), item.getFlag(), chartRenderer.getNumberFormat());
                }
                else if (num18 < items.size())
                {
                    FormulaValueNode item2 = (FormulaValueNode)items.get(num18);
                    text = LabelFormatter.formatLabel(chartRenderer.getFormatter(), item2.getValue(), item2.getFormat(), item2.getFlag(), chartRenderer.getNumberFormat());
                }
                // Each header cell is its column's slot, pushed down by the padding and made
                // shorter by the same amount.
                RectF layoutRect = new RectF((float)num + (float)j * num13, (float)num2 + (float)num5, num13, dataGridShapeState.getOffsetX() - num5);
                RenderHints options = new RenderHints(RenderHints.defaults());
                options.setAlignment(0);
                options.setVerticalAlignment(1);
                e.drawString(text, format, brush, layoutRect, options);
            }

            // Group levels are drawn only when at least one level exists and items is non-empty,
            // because the first node of the first level is read directly.
            if (groups != null && groups.length > 0 && chartRenderer.getSeriesCollection().getItems().size() > 0)
            {
                AxisModel axisX2 = chartRenderer.getAxisX();
                float num19 = num5;
                float num21 = (groups.length + 1) * num19;
                FormulaValueNode formulaValueNode = (FormulaValueNode)groups[0].get(0);
                String text2 = LabelFormatter.formatLabel(chartRenderer.getFormatter(), formulaValueNode.getValue(), formulaValueNode.getFormat(), formulaValueNode.getFlag(), chartRenderer.getNumberFormat());
                TextLayout.measureText(chartRenderer.getAutoScale(), text2, 0, format, new Size2(num3, dataGridShapeState.getOffsetY()), 1, 1, labelStyle.getAlignment(), chartRenderer.isDirty());
                float num23 = num2;
                float num22 = 0f;
                float num24;
                // The levels are walked from the left edge, or from the right edge on an inverted
                // axis, because drawLevels steps leftwards in that case.
                if (!flag2)
                {
                    num24 = seriesRect.getX();
                }
                else
                {
                    num24 = seriesRect.getRight();
                }
                // With usePrimaryScale false, drawLevels stacks the levels upward from the label
                // box top, and num23, the table top, is where its dividers begin.
                drawLevels(e, groups, num24, labelRect.getY(), num19, false, axisX2, num13, dataGridShapeState, 1, num23, seriesRect, false);
            }
            for (int l = 0; l < allEntries.size(); l++)
            {
                DataSeries dataSeries = (DataSeries)allEntries.get(l);
                ChartSeries2 border2 = dataSeries.getBorder();
                float num25 = labelRect.getY() + (float)l * num7;
                float num26 = 0f;
                // With the legend option on, the series key is drawn in a box as wide as the
                // measured title block, and the name moves right by that width plus the gap.
                if (dataGridShapeState.isEnabled())
                {
                    RectF labelRect2 = new RectF(labelRect.getX() + TextRenderer.gap, num25, titleSize.getWidth(), num7);
                    TextRenderer.drawEntryLabel(e, chartRenderer.getTitleBlock(), labelRect2, dataSeries);
                    num26 = titleSize.getWidth() + TextRenderer.gap;
                }
                String name = border2.getName();
                SizeF2 sizeF2 = TextLayout.measureUnwrapped(e, name, format);
                // The name's x is the label column's left edge plus any key width, and its y
                // centres the text in the row: row top 100, row height 30 and text height 10 give
                // 110.
                float num27 = (float)num - (float)renderOptions.getWidth() + num26;
                float num28 = num25 + num7 / 2f - sizeF2.getHeight() / 2f;
                e.drawString(name, format, brush, new PointF2(num27, num28));
                for (int m = 0; m < count; m++)
                {
                    // Inner dividers sit on each column's right edge, and the last column gets
                    // none.
                    if (dataGridShapeState.isVisible() && m < count - 1)
                    {
                        float num29 = (float)num + (float)(m + 1) * num13;
                        float num30 = num25;
                        float num31 = num29;
                        float num32 = num25 + num7;
                        float num33 = num30;
                        dataGridShapeState.getShapeFormat().drawLine(num31, num33, num29, num32);
                    }
                    // Columns past the series' last point stay empty, so series of different
                    // lengths can share the table.
                    if (m <= border2.getPoints().getCount() - 1)
                    {
                        int num34 = m;
                        if (flag2)
                        {
                            // An inverted axis indexes points from the end to match the reversed
                            // header: with 4 points, column 0 reads point 3.
                            num34 = border2.getPoints().getCount() - m - 1;
                        }
                        DataPoint2 point = border2.getPoints().getPoint(num34);
                        // Empty points and points whose raw value renders as #N/A are left blank,
                        // while a point with a null raw value is still drawn.
                        if (!point.isEmpty() && (point.getRaw() == null || !HexParser.asString(point.getRaw()).equals("#N/A")))
                        {
                            String format2 = point.getFormat();
                            boolean flag4 = point.isPercent();
                            // Type 4 points format their raw object; every other type formats the
                            // numeric value as a Double.
                            Object obj = point.getType() == 4 ? point.getRaw() : Double.valueOf(point.getNumber());
                            String text3 = LabelFormatter.formatLabel(chartRenderer.getFormatter(), obj, format2, flag4, chartRenderer.getNumberFormat());
                            SizeF2 sizeF3 = TextLayout.measureUnwrapped(e, text3, format);
                            float num35 = (float)num + (float)m * num13;
                            float num36 = num13;
                            // shorten the value until it fits the cell, also dropping a trailing dot
                            while (num13 - (float)num5 < sizeF3.getWidth())
                            {
                                // The width available is the column less the padding, for example
                                // 60 - 12 = 48. A text that never fits is cut down to an empty
                                // string, and the loop then stops.
                                if (text3.length() <= 0)
                                {
                                    break;
                                }
                                text3 = text3.substring(0, 0 + (text3.length() - 1));
                                if (!StringHelper.isBlank(text3) && text3.charAt(text3.length() - 1) == '.')
                                {
                                    text3 = text3.substring(0, 0 + (text3.length() - 1));
                                }
                                sizeF3 = TextLayout.measureUnwrapped(e, text3, format);
                            }
                            // Centres the trimmed text in its column: column left 120, column
                            // width 60 and text width 40 give x 130.
                            num35 += num13 / 2f - sizeF3.getWidth() / 2f;
                            num36 -= num13 / 2f - sizeF3.getWidth() / 2f;
                            // Vertical centring follows the same rule as the series name.
                            float num37 = num25 + num7 / 2f - sizeF3.getHeight() / 2f;
                            e.drawString(text3, format, brush, new PointF2(num35, num37), new RenderHints(RenderHints.defaults()));
                        }
                    }
                }
            }
            // The brush is disposed only after the last drawString that uses it.
            if (brush != null)
            {
                brush.dispose();
            }
            // The saved scale is restored only when this call forced level 4 earlier.
            if (chartRenderer.getMainArea().getOptions().isEnabled() && flag)
            {
                chartRenderer.getAutoScale().restoreState(graphicsScale);
            }
        }
    }

    /**
     * Draws each group level as a band of centred labels with one node per span. num is the
     * starting x, num2 the first band's y and num3 the gap between bands. num4 is the width of one
     * category and num5 the y where dividers start.
     */
    private static void drawLevels(DrawingCanvas g, ArrayList[] labels, float num, float num2, float num3, boolean usePrimaryScale, AxisModel axis, double num4, ShapeState dataGridShapeState, int labelDepth, float num5, Bounds seriesRect, boolean useAbsoluteValue) throws Exception
    {
        ChartRenderer chartRenderer = dataGridShapeState.getOwner();
        float num6 = num2;
        // Labels are measured against one category width and half the series box height.
        SizeF2 sizeF = new SizeF2((float)num4, seriesRect.getHeight() / 2f);
        for (int i = 0; i < labels.length; i++)
        {
            List list = labels[i];
            Size2 size = measureLabels(g, list, 0, dataGridShapeState, sizeF);
            float num7 = num;
            for (int j = 0; j < list.size(); j++)
            {
                FormulaValueNode formulaValueNode = (FormulaValueNode)list.get(j);
                String text = LabelFormatter.formatLabel(chartRenderer.getFormatter(), formulaValueNode.getValue(), formulaValueNode.getFormat(), formulaValueNode.getFlag(), chartRenderer.getNumberFormat());
                // A node's span is the category width times ScaleHelper.measureItem of the node,
                // for example 60 × 3 = 180.
                float num8 = (float)(num4 * (double)ScaleHelper.measureItem(formulaValueNode));
                // The label is centred on its span, measured forward from num7 or, on an inverted
                // axis, backward: start 0, span 180 and label width 50 give x 65.
                float num9 = ((!axis.isInverted()) ? (num7 + num8 / 2f - size.getWidth() / 2) : (num7 - num8 / 2f - size.getWidth() / 2));
                // With usePrimaryScale the label goes below the band line; otherwise the label's
                // bottom sits on it.
                float num10 = (usePrimaryScale ? num6 : (num6 - (float)size.getHeight()));
                Bounds textBounds = Bounds.fromRect(new RectF(num9, num10, size.getWidth(), size.getHeight()));
                ScaleHelper.drawText(g, textBounds, text, 0, dataGridShapeState.getFormat2(), dataGridShapeState.getColor(), 1, labelDepth);
                // Dividers and child lines are drawn only when the axis line is visible, and each
                // divider runs from num5 to the current band.
                if (axis.getAxis().getLine().isVisible())
                {
                    dataGridShapeState.getShapeFormat().drawLine(num7, num5, num7, num6);
                }
                if (axis.getAxis().getLine().isVisible())
                {
                    float num15 = num6;
                    // Child lines reach one band further in the stacking direction, by the gap
                    // plus the label height.
                    float num16 = usePrimaryScale ? (num6 + (num3 + size.getHeight())) : (num6 - (num3 + size.getHeight()));
                    drawRowLines(g, formulaValueNode.getChildren(), num7, num5, num16, usePrimaryScale, axis, num4);
                }
                if (!axis.isInverted())
                {
                    num7 += num8;
                }
                else
                {
                    num7 -= num8;
                }
            }
            // Closes the last span with a divider at the x reached after all the nodes.
            if (axis.getAxis().getLine().isVisible())
            {
                dataGridShapeState.getShapeFormat().drawLine(num7, num5, num7, num6);
            }
            // The next band moves by the gap plus this level's label height, for example 12 + 14 =
            // 26, down with usePrimaryScale and up otherwise.
            if (usePrimaryScale)
            {
                num6 += num3 + size.getHeight();
            }
            else
            {
                num6 -= num3 + size.getHeight();
            }
        }
    }

    /**
     * Returns the largest label width and the largest label height, each taken on its own, so the
     * result can exceed any single label; an empty list gives 0 by 0.
     */
    static Size2 measureLabels(DrawingCanvas g, List labels, int labelDepth, ShapeState dataGridShapeState, SizeF2 parentSize) throws Exception
    {
        ChartRenderer chartRenderer = dataGridShapeState.getOwner();
        int num = 0;
        int num2 = 0;
        for (int i = 0; i < labels.size(); i++)
        {
            FormulaValueNode formulaValueNode = (FormulaValueNode)labels.get(i);
            String text = LabelFormatter.formatLabel(chartRenderer.getFormatter(), formulaValueNode.getValue(), formulaValueNode.getFormat(), formulaValueNode.getFlag(), chartRenderer.getNumberFormat());
            Size2 size = TextLayout.measureText(g, text, labelDepth, dataGridShapeState.getFormat2(), parentSize, 1, 1, 0, chartRenderer.isDirty());
            if (size.getWidth() > num)
            {
                num = size.getWidth();
            }
            if (size.getHeight() > num2)
            {
                num2 = size.getHeight();
            }
        }
        return new Size2(num, num2);
    }

    /**
     * Steps through a node's children, adding each child's span (num4 × measureItem), and draws an
     * axis-pen line from num2 to num3 at the end of each span. Spans of 60 and 120 starting from x
     * 0 put lines at 60 and 180.
     */
    private static void drawRowLines(DrawingCanvas g, CellCollection2 labels, float num, float num2, float num3, boolean usePrimaryScale, AxisModel axis, double num4)
    {
        float num5 = num;
        for (int i = 0; i < labels.getCount(); i++)
        {
            FormulaValueNode value = (FormulaValueNode)labels.getItem(i);
            float num6 = (float)(num4 * (double)ScaleHelper.measureItem(value));
            if (!axis.isInverted())
            {
                num5 += num6;
            }
            else
            {
                num5 -= num6;
            }
            axis.getAxis().getStyle().getPen().drawLine(num5, num2, num5, num3);
        }
    }

    /**
     * Computes the label column's width and the table's total height from the series names.
     */
    static Size2 measureGrid(DrawingCanvas g, ShapeState dataGridShapeState) throws Exception
    {
        SizeF2 sizeF = measureText(g, dataGridShapeState);
        // Without the legend option the width is the widest name + 1, plus the gap only when no
        // name has any width. With the option it is the title width plus the name width,
        // truncated, + gap + 1: 30 + 80.4 gives 110 + gap + 1.
        int num = ((!dataGridShapeState.isEnabled()) ? (((int)sizeF.getWidth() + 1) + ((!(sizeF.getWidth() == 0f)) ? 0 : TextRenderer.gap)) : ((int)(TextRenderer.measureTitle(g, dataGridShapeState.getOwner().getTitleBlock()).getWidth() + sizeF.getWidth()) + TextRenderer.gap + 1));
        // Row height is the name height rounded + 2. When the names have no height, the height of
        // "A" rounded + 1 + gap is used instead, so a table with no series still gets a row
        // height.
        int num2 = ((!(sizeF.getHeight() == 0f)) ? ((int)(sizeF.getHeight() + 0.5) + 2) : ((int)(g.measureStringSizePrecise("A", dataGridShapeState.getFormat2()).getHeight() + 0.5) + 1 + TextRenderer.gap));
        // The width is capped first by the owner's maximum width and then by the main area height
        // less 20.
        if (num > dataGridShapeState.getOwner().getMaxWidth())
        {
            num = dataGridShapeState.getOwner().getMaxWidth();
        }
        if (num > dataGridShapeState.getOwner().getMainArea().getHeight() - 20)
        {
            num = dataGridShapeState.getOwner().getMainArea().getHeight() - 20;
        }
        // Total height is the row height times the number of areas in the owner.
        return new Size2(num, num2 * dataGridShapeState.getOwner().getAreas().getCount());
    }

    /**
     * Returns the largest width and the largest height over all series names, each taken on its
     * own; with no series it returns 0 by 0, which measureGrid treats as the empty case.
     */
    private static SizeF2 measureText(DrawingCanvas g, ShapeState dataGridShapeState)
    {
        SeriesCollection seriesCollection = dataGridShapeState.getOwner().getSeriesCollection();
        SizeF2 sizeF = new SizeF2(0f, 0f);
        for (int i = 0; i < seriesCollection.getCount(); i++)
        {
            SizeF2 sizeF2 = g.measureStringSizePrecise(seriesCollection.getSeries(i).getName(), dataGridShapeState.getFormat2());
            if (sizeF.getWidth() < sizeF2.getWidth())
            {
                sizeF.setWidth(sizeF2.getWidth());
            }
            if (sizeF.getHeight() < sizeF2.getHeight())
            {
                sizeF.setHeight(sizeF2.getHeight());
            }
        }
        return sizeF;
    }

    /**
     * Measures the header height, stores it in offsetY for drawSeries, and returns the header plus
     * all group levels.
     */
    static int computeHeight(DrawingCanvas g, ShapeState dataGridShapeState, Bounds seriesRect) throws Exception
    {
        ChartRenderer chartRenderer = dataGridShapeState.getOwner();
        // This is the same padding as in drawSeries: the width of "a" × dpi / 300.
        int num2 = TextLayout.measureStringSize(g, "a", dataGridShapeState.getFormat2()).getWidth() * dataGridShapeState.getOwner().getAxisX().getScale().getDpi() / 300;
        int num3 = 0 + num2;
        Border2 format = dataGridShapeState.getFormat2();
        ChartRenderer chartRenderer2 = dataGridShapeState.getOwner();
        ArrayList items = chartRenderer2.getSeriesCollection().getItems();
        ArrayList[] groups = chartRenderer2.getSeriesCollection().getGroups();
        // Label measurement limits each label's width to one item's share of the series box width.
        float num4 = (float)seriesRect.getWidth() / items.size();
        SizeF2 pbounds = new SizeF2(num4, seriesRect.getHeight() / 2f);
        Size2 size = new Size2(0, 0);
        if (items.size() > 0)
        {
            for (int i = 0; i < items.size(); i++)
            {
                FormulaValueNode formulaValueNode = (FormulaValueNode)items.get(i);
                String text = LabelFormatter.formatLabel(chartRenderer.getFormatter(), formulaValueNode.getValue(), formulaValueNode.getFormat(), formulaValueNode.getFlag(), chartRenderer.getNumberFormat());
                Size2 size2 = TextLayout.measureText(g, text, 0, format, pbounds, 1, 1, 0, chartRenderer.isDirty());
                if (size2.getWidth() > size.getWidth())
                {
                    size.setWidth(size2.getWidth());
                }
                if (size2.getHeight() > size.getHeight())
                {
                    size.setHeight(size2.getHeight());
                }
            }
        }
        else
        {
            // With no items, the header is sized by the text "123".
            size = TextLayout.measureText(g, "123", 0, format, pbounds, 1, 1, 0, chartRenderer.isDirty());
        }
        num3 += size.getHeight();
        // offsetY has to be set here before drawSeries runs, because drawSeries uses it for the
        // body top and the table height: padding 12 plus label height 14 gives 26.
        dataGridShapeState.setOffsetY(num3);
        int num5 = 0;
        // Each group level adds the padding plus its tallest label: two levels with 14-high labels
        // add 2 × 12 + 28 = 52, so the method returns 78 with the header above.
        if (groups != null && groups.length > 0 && items.size() > 0)
        {
            num5 += num2 * groups.length;

            for (int i = 0; i < groups.length; i++)
            {
                ArrayList labels = groups[i];
                num5 += measureLabels(g, labels, 0, dataGridShapeState, pbounds).getHeight();
            }
        }
        return num3 + num5;
    }
}
