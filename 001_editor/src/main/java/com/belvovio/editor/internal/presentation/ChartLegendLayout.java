/*
 * Sizes, positions and draws chart legends. It measures entry text and symbols, chooses a box size
 * and a single-row or grid arrangement, places the box inside the chart area and shrinks the plot
 * rectangle to make room. One path serves legends whose entries are the data points of one series:
 * computeLegendSize and positionLegend size and place the box, then drawLegendEntries and
 * layoutLegendEntry draw it. A second path serves one entry per legend entry context:
 * computeLegendLayout and positionLegendOnPlot size and place the box, then layoutLegendItems
 * draws it using orderSeries and drawSeriesMarker. Both paths share the box rectangle in
 * item.getLegendLayout().legendFormat.sourceStyle. The sizing and positioning methods write it and
 * the drawing methods read its origin and size, so placement must run before drawing. The sizing
 * methods also set the legend layout's visible flag, which layoutLegendItems later reads when
 * ordering entries.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Int32;

/**
 * Has no instance fields. Every layout method is static and takes the ChartLayout as context, so
 * the instance members only serve the PropertyBase copy, clone and equality contract.
 */
class ChartLegendLayout extends PropertyBase
{
    public ChartLegendLayout()
    {
    }

    /**
     * Returns the largest width and the largest height among all series names, each tracked
     * separately. The result can pair the width of one name with the height of another. With no
     * series the result is (0, 0).
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 measureLabels(ChartLayout item)
    {
        List<ChartSeriesAdapter> allSeries = item.getAllSeries();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 maxSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(0, 0);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        // A 1x1 bitmap is enough because the graphics object is only used to measure text with the
        // legend font size; nothing is drawn on it.
        com.belvovio.editor.internal.presentation.Graphics2 graphics = com.belvovio.editor.internal.presentation.Graphics2.forImage(new com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap(1, 1));
        for (int i = 0; i < allSeries.size(); i++)
        {
            // measureText returns a fresh size that is copied into the reused sizeF buffer, so
            // each iteration sees only the current name's size.
            graphics.measureText(allSeries.get_Item(i).getSeriesName(), item.getLegendLayout().getLegendSize()).copyTo(sizeF);
            if (maxSize.getWidth() < sizeF.getWidth())
            {
                maxSize.setWidth(sizeF.getWidth());
            }
            if (maxSize.getHeight() < sizeF.getHeight())
            {
                maxSize.setHeight(sizeF.getHeight());
            }
        }
        return maxSize;
    }

    /**
     * Returns true as soon as one series is of a line type and its line fill type is not 0; the
     * loop stops at that series. An empty list gives false.
     */
    private static boolean hasFilledSeries(List<ChartSeriesAdapter> list)
    {
        boolean flag = false;
        for (int i = 0; i < list.size(); i++)
        {
            ChartSeriesAdapter chartSeriesAdapter = list.get_Item(i);
            if ((chartSeriesAdapter.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0) && ChartTypeCharacterizer.isLineType(chartSeriesAdapter.getSeries().getType()))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Derives the symbol box used by per-point legends from the tallest series name. The height
     * equals that name height and the width is half of it: a tallest name of 20 gives 10 by 20.
     * When any line-type series has a line fill, the width becomes a fixed 28 so that a line
     * segment fits, giving 28 by 20.
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 getBarLabelSize(ChartLayout item)
    {
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF = measureLabels(item).toSizeF();
        float width = sizeF.getHeight() * (float) 0.5;
        float height = sizeF.getHeight();
        if (hasFilledSeries(item.getAllSeries()))
        {
            width = 28;
        }
        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(width, height);
    }

    /**
     * Draws one series symbol into bounds, choosing the shape by series type. Bubble series get a
     * square path with the series effects. Other non-line series get a filled square. Line series
     * get a horizontal line through the middle and, when the series has a marker, that marker at
     * the center.
     */
    static void layoutDataLabel(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 bounds, ChartSeriesAdapter chartSeries, ChartDataPointView chartDataPointView)
    {
        if (ChartTypeCharacterizer.isChartTypeBubble(chartSeries.getSeries().getType()))
        {
            float size = bounds.getWidth();
            // The square's side equals the bounds width, and it is centered vertically: bounds 10
            // wide and 20 high give a 10 by 10 square starting 5 below the top.
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rectangle2 = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(bounds.getX(), bounds.getY() + ((bounds.getHeight() - size) / 2), size, size);
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 graphicsPath = new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2();
            graphicsPath.addRectangle(rectangle2.copyRect());
            chartSeries.applyEffectToSeries(graphicsPath);
            chartSeries.applyEffectFormat(graphicsPath);
        }
        else if (!ChartTypeCharacterizer.isLineType(chartSeries.getSeries().getType()))
        {
            float width = bounds.getWidth();
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rectangle3 = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(bounds.getX(), bounds.getY() + ((bounds.getHeight() - width) / 2), width, width);
            // With several series the series-level format and fill are applied. With exactly one
            // series the data point view draws instead: it tries a 3D shape first and, when
            // draw3DShape returns false, falls back to the flat shape plus fill.
            if (chartSeries.getChart().getAllSeries().size() != 1)
            {
                chartSeries.applyFormatToSeries(rectangle3.copyRect());
                chartSeries.applyFillAndLine(rectangle3.copyRect());
            }
            else if (!chartDataPointView.draw3DShape(rectangle3.copyRect()))
            {
                chartDataPointView.drawShape(rectangle3.copyRect());
                chartDataPointView.drawFill(rectangle3.copyRect());
            }
        }
        else
        {
            if ((chartSeries.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0) || (chartSeries.getSeries().getFormat().getLine().getFillFormat().getFillType() != -1))
            {
                // The line spans the full bounds width at half the bounds height.
                chartSeries.applyLine(new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(bounds.getX(), bounds.getY() + (bounds.getHeight() / 2)), new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + (bounds.getHeight() / 2)));
            }
            if (chartSeries.getSeries().getMarker() != null)
            {
                // The marker is centered in bounds, and its size is capped at half the bounds
                // height. With bounds 20 high, a marker size of 15 is drawn at 10, while a size of
                // 6 is kept.
                float x = bounds.getX() + (bounds.getWidth() / 2);
                float y = bounds.getY() + (bounds.getHeight() / 2);
                float height2 = bounds.getHeight() * (float) 0.5;
                float size2 = chartSeries.getSeries().getMarker().getSize();
                if (size2 > height2)
                {
                    size2 = height2;
                }
                chartSeries.getMarker().drawMarker(x, y, size2);
            }
        }
    }

    /**
     * Decides whether a chart's single series should be legended per data point. The chart needs
     * exactly one series and no trend lines on it, and its type must appear in the list below.
     * Then either the varied-color flag must be set or the points must differ in format. Any
     * failed check returns false immediately, in that order.
     */
    static boolean isVaryColorsSingleSeries(Chart item)
    {
        if (item.getChartData().getSeries().size() != 1)
        {
            return false;
        }
        if ((item.getChartData().getSeries().get_Item(0).getTrendLines() != null) && (item.getChartData().getSeries().get_Item(0).getTrendLines().getCount() > 0))
        {
            return false;
        }
        ChartSeries chartSeries = (ChartSeries)item.getChartData().getSeries().get_Item(0);
        // chart types whose single series may show one legend entry per data point
        int[] numArray = {0, 2, 6, 5, 3, 4, 1, 34, 32, 37, 33, 35, 19, 21, 24, 25, 20, 23, 22, 53, 54, 55, 56, 57, 70, 72, 71, 68, 69, 7, 9, 38, 40, 39, 10, 8, 11, 13, 12, 41, 43, 42, 14, 15, 17, 44, 46, 45, 18, 16};
        int i = 0;
        // Linear search through the type list; if i runs to the array length, the type was not
        // found.
        while ((i < numArray.length) && (chartSeries.getType() != numArray[i]))
        {
            i++;
        }
        if (i == numArray.length)
        {
            return false;
        }
        IChartDataPointCollection dataPoints = chartSeries.getDataPoints();
        // The varied-color flag settles the answer without inspecting any points.
        if (chartSeries.isColorVaried())
        {
            return true;
        }
        // An empty point collection gives false. Otherwise any difference between points makes the
        // series count as varied.
        if ((dataPoints.size() > 0) && !allPointsIdentical(dataPoints))
        {
            return true;
        }
        return false;
    }

    /**
     * Compares every point with the first one on fill format, marker format, marker size and
     * marker symbol, and returns false at the first difference. A collection with zero or one
     * points returns true because the loop never runs.
     */
    private static boolean allPointsIdentical(IChartDataPointCollection pts)
    {
        for (int i = 1; i < pts.size(); i++)
        {
            boolean equals2 = pts.get_Item(0).getFormat().equals(pts.get_Item(i).getFormat());
            boolean equals = pts.get_Item(0).getMarker().getFormat().equals(pts.get_Item(i).getMarker().getFormat());
            boolean equals3 = Int32.equalsInt(pts.get_Item(0).getMarker().getSize(), pts.get_Item(i).getMarker().getSize());
            boolean compareEnums = EnumFormatter.compareEnums(MarkerStyleType.class, pts.get_Item(0).getMarker().getSymbol(), MarkerStyleType.class, pts.get_Item(i).getMarker().getSymbol());
            if (!equals2 || !equals || !equals3 || !compareEnums)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws a per-point legend for chartSeries1 inside the box held in sourceStyle. First it works
     * out a grid: columns per row, row count, and horizontal and vertical gaps. If the sum of all
     * label widths fits within the box it switches to a single row with measured advances. It then
     * walks the points, drawing each symbol via layoutLegendEntry and each label via
     * ShapeTextLayout.placeShape. The chartSeries parameter is not read.
     */
    static void drawLegendEntries(ChartSeriesAdapter chartSeries1, ChartLayout item, Legend legend, ChartSeriesAdapter chartSeries)
    {
        LegendEntryBuilder legendLayout = item.getLegendLayout();
        ChartStyleApplier chartStyleApplier = legendLayout.legendFormat;
        if (!com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(legend.getX()) && !com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(legend.getY()))
        {
            // Manual legend X and Y are fractions of the chart area. With areaX 10, areaWidth 400
            // and X 0.5, the box x becomes 10 + 200 = 210. Negative results are clamped to 0 just
            // below.
            chartStyleApplier.sourceStyle.setX((int)TypeHelper.toInt(item.getAreaX() + (legend.getX() * item.getAreaWidth()), 13));
            chartStyleApplier.sourceStyle.setY((int)TypeHelper.toInt(item.getAreaY() + (legend.getY() * item.getAreaHeight()), 13));
            if (chartStyleApplier.sourceStyle.getX() < 0)
            {
                chartStyleApplier.sourceStyle.setX(0);
            }
            if (chartStyleApplier.sourceStyle.getY() < 0)
            {
                chartStyleApplier.sourceStyle.setY(0);
            }
        }
        List<ChartDataPointView> points = chartSeries1.getPoints();
        chartStyleApplier.applyStyles();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF = getBarLabelSize(item).toSizeF();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 size = measureLegendEntries(chartSeries1, item).toSizeF();
        // i is one grid cell width: symbol width plus the widest label text from
        // measureLegendEntries.
        int i = TypeHelper.toInt(sizeF.getWidth() + size.getWidth(), 13);
        int width = chartStyleApplier.sourceStyle.getWidth();
        int height = chartStyleApplier.sourceStyle.getHeight();
        // Columns per row is the usable width (box width minus 4) divided by the cell width, and
        // is at least 1. For example, width 204 and cell 50 give 4 columns.
        int i2 = (width - 4) / i;
        if (i2 <= 0)
        {
            i2 = 1;
        }
        // The row count truncates visible entries divided by columns: 10 entries in 4 columns give
        // 2 rows.
        int num = ChartScaleUtil.truncateToInt(legendLayout.countVisibleEntries() / (float)i2);
        // f is the spare width per column, clamped at 0 below. In the example, (204 - 4 * 50) / 4
        // = 1.
        float f = (width - (i * i2)) / (float)i2;
        if (f < 0)
        {
            f = 0;
        }
        // height2 is the vertical gap per row after removing 8 units and the row text heights from
        // the box height. A negative gap is allowed only down to -0.6 of the symbol height, so
        // rows overlap by at most that much.
        float height2 = TypeHelper.toInt((height - 8 - (size.getHeight() * num)) / num, 13);
        if ((height2 < 0) && (-height2 > (sizeF.getHeight() * (float)0.6)))
        {
            height2 = -sizeF.getHeight() * (float)0.6;
        }
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF2 = measureLegendLabels(chartSeries1, item).toSizeF();
        // labelsWidth is a symbol width per point plus the summed widths of all labels from
        // measureLegendLabels. It is the width a single-row legend would need.
        int labelsWidth = TypeHelper.toInt((sizeF.getWidth() * points.size()) + sizeF2.getWidth(), 13);
        // all entries fit on a single row
        if (labelsWidth <= (width - 4))
        {
            // Single-row mode divides the leftover width evenly between the points. With width
            // 304, labelsWidth 200 and 4 points, f = (300 - 200) / 4 = 25. The vertical gap is
            // then recomputed without the 8-unit margin.
            i2 = 1;
            num = 1;
            f = (width - 4.0F - labelsWidth) / points.size();
            height2 = TypeHelper.toInt((height - (size.getHeight() * num)) / num, 13);
        }
        // The first symbol starts 4 units inside the box plus half a horizontal gap, and the first
        // row starts half a vertical gap below the box top.
        float num2 = chartStyleApplier.sourceStyle.getX() + 4.0F;
        float y = chartStyleApplier.sourceStyle.getY();
        float f2 = num2 + (f / 2);
        float num3 = y + (height2 / 2);
        List<CategoryTreeNode> categories = null;
        // Labels come from the category list of the axis the series is plotted on.
        if (!chartSeries1.getSeries().getPlotOnSecondAxis())
        {
            categories = item.getCategories();
        }
        else
        {
            categories = item.getSecondaryCategories();
        }
        // i3 is 1-based so that it can serve directly as the fallback label number. Points beyond
        // the length of the threeDEntries list are treated as not hidden.
        for (int i3 = 1; i3 <= points.size(); i3++)
        {
            if ((i3 > legendLayout.getThreeDEntries().size()) || !legendLayout.getThreeDEntries().get_Item(i3 - 1).getEntryProperties().getHide())
            {
                // Drawing stops at the first entry whose symbol would reach more than 0.6 of a
                // symbol height below the box bottom. No later entry is drawn.
                if ((num3 + (sizeF.getHeight() * (float)0.6)) > (chartStyleApplier.sourceStyle.getY() + chartStyleApplier.sourceStyle.getHeight()))
                {
                    return;
                }
                layoutLegendEntry(new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(f2, num3, sizeF.getWidth(), sizeF.getHeight()).copyRect(), chartSeries1, i3 - 1, item);
                // The label defaults to the point's 1-based number. When a category exists for the
                // point, its full category path is used instead. When categories exist but run
                // out, a single space is used, so numbers appear only when there are no categories
                // at all.
                String text = Int32.toStringProvider(i3, BindingContext.getFormatProvider());
                if ((i3 - 1) < categories.size())
                {
                    text = buildCategoryPath(categories.get_Item(i3 - 1));
                }
                else if (categories.size() != 0)
                {
                    text = " ";
                }
                // Each text cell gets the usable box width divided by the column count, minus the
                // symbol width below.
                float i4 = (float)(width - 4) / i2;
                // The text box is at least as tall as the tallest measured label.
                float height3 = chartStyleApplier.sourceStyle.getHeight() < size.getHeight() ? size.getHeight() : chartStyleApplier.sourceStyle.getHeight();
                if ((num3 + sizeF.getHeight()) > (chartStyleApplier.sourceStyle.getY() + chartStyleApplier.sourceStyle.getHeight()))
                {
                    height3 -= num3 + sizeF.getHeight() - chartStyleApplier.sourceStyle.getY() + chartStyleApplier.sourceStyle.getHeight();
                }
                com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 bounds = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(f2 + sizeF.getWidth(), num3, i4 - sizeF.getWidth(), height3);
                // sizeF3 is the label's natural size inside a 1000 by 1000 box. Only the
                // single-row advance uses it.
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF3 = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2.fromTextBox(ShapeTextLayout.fitShapeToText(text, 0, legendLayout.getLegendTextFormat(), 0, item, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(1000, 1000))).toSizeF();
                ShapeTextLayout.placeShape(bounds.copyRect(), text, 0, legendLayout.getLegendTextFormat(), legendLayout.getLegendTextStyle().copy(), 0, 2, item);
                // In single-row mode x advances by symbol width, the actual label width and the
                // gap. In grid mode it advances by a fixed cell plus gap, and after every i2
                // entries it returns to the left edge and moves down one row.
                if (labelsWidth <= (width - 4))
                {
                    f2 += (sizeF.getWidth() + sizeF3.getWidth()) + f;
                }
                else
                {
                    f2 += i + f;
                    if ((i3 % i2) == 0)
                    {
                        f2 = chartStyleApplier.sourceStyle.getX() + 4 + (f / 2);
                        num3 += size.getHeight() + height2;
                    }
                }
            }
        }
    }

    /**
     * Draws the symbol for point i into bounds. A null entry in the point list is replaced by the
     * series placeholder point. Bubble series get a square whose side is the legend layout's
     * getColumnCount value, centered vertically. Other non-line series get a rectangle of full
     * width and half height centered vertically. Line series get a connector line and, when the
     * point has marker data, a marker.
     */
    static void layoutLegendEntry(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 bounds, ChartSeriesAdapter chartSeries, int i, ChartLayout item)
    {
        ChartDataPointView chartDataPoint = chartSeries.getPoints().get_Item(i);
        if (chartDataPoint == null)
        {
            chartDataPoint = chartSeries.getPlaceholderPoint();
        }
        if (ChartTypeCharacterizer.isChartTypeBubble(chartSeries.getSeries().getType()))
        {
            float columnCount = item.getLegendLayout().getColumnCount();
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rectangle2 = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(bounds.getX(), bounds.getY() + ((bounds.getHeight() - columnCount) / 2), columnCount, columnCount);
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 graphicsPath = new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2();
            graphicsPath.addRectangle(rectangle2.copyRect());
            chartDataPoint.drawPath(graphicsPath);
            chartDataPoint.drawOutline(graphicsPath);
        }
        else if (!ChartTypeCharacterizer.isLineType(chartSeries.getSeries().getType()))
        {
            float width = bounds.getWidth();
            float height = bounds.getHeight() / 2;
            // The rectangle's height is half the bounds height, centered: bounds 20 high give a
            // 10-high rectangle starting 5 below the top.
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rectangle3 = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(bounds.getX(), bounds.getY() + (bounds.getHeight() / 2) - (height / 2), width, height);
            chartDataPoint.drawFill(rectangle3.copyRect());
            chartDataPoint.drawShape(rectangle3.copyRect());
        }
        else
        {
            if ((chartSeries.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0) || (chartSeries.getSeries().getFormat().getLine().getFillFormat().getFillType() != -1))
            {
                // The connector spans the full bounds width at half the bounds height.
                chartDataPoint.drawConnector(new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(bounds.getX(), bounds.getY() + (bounds.getHeight() / 2)), new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + (bounds.getHeight() / 2)));
            }
            if (chartDataPoint.getDataPoint().getMarkerData() != null)
            {
                // Marker size is chosen in three steps against a limit of 0.4 times the bounds
                // height. A size of 0 takes the limit. A size within the limit is kept. A larger
                // size is scaled as limit times (1 + size / areaHeight), with the ratio capped at
                // 1, so the result never exceeds 0.8 of the height. For example, height 20, size
                // 12 and areaHeight 300 give 8 * 1.04 = 8.32.
                float x = bounds.getX() + (bounds.getWidth() / 2);
                float y = bounds.getY() + (bounds.getHeight() / 2);
                float size = 0;
                if (chartDataPoint.getDataPoint().getMarker().getSize() == 0)
                {
                    size = bounds.getHeight() * (float)0.4;
                }
                else if (chartDataPoint.getDataPoint().getMarker().getSize() <= (bounds.getHeight() * (float)0.4))
                {
                    size = chartDataPoint.getDataPoint().getMarker().getSize();
                }
                else
                {
                    float size2 = chartDataPoint.getDataPoint().getMarker().getSize() / item.getAreaHeight();
                    if (size2 > 1)
                    {
                        size2 = 1;
                    }
                    size = bounds.getHeight() * (float)0.4 * (1 + size2);
                }
                chartDataPoint.getLabelFormat().drawMarker(x, y, size);
            }
        }
    }

    /**
     * Returns the largest label width and height over the points of the series, each measured with
     * fitShapeToText in a 1000 by 1000 box. With categories, entries marked hidden in
     * threeDEntries are skipped. Without categories, the 1-based point numbers are measured and
     * hidden flags are not consulted. No points gives (0, 0).
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 measureLegendEntries(ChartSeriesAdapter chartSeries, ChartLayout item)
    {
        List<ChartDataPointView> points = chartSeries.getPoints();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 maxSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(0, 0);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 textSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        List<CategoryTreeNode> categories = null;
        if (!chartSeries.getSeries().getPlotOnSecondAxis())
        {
            categories = item.getCategories();
        }
        else
        {
            categories = item.getSecondaryCategories();
        }
        if (categories.size() > 0)
        {
            for (int i = 0; i < points.size(); i++)
            {
                if ((i > (item.getLegendLayout().getThreeDEntries().size() - 1)) || !item.getLegendLayout().getThreeDEntries().get_Item(i).getEntryProperties().getHide())
                {
                    // When there are fewer categories than points, every entry is measured as a
                    // single space, not only the entries lacking a category.
                    if (categories.size() >= points.size())
                    {
                        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2.fromTextBox(ShapeTextLayout.fitShapeToText(buildCategoryPath(categories.get_Item(i)), 0, item.getLegendLayout().getLegendTextFormat(), 0, item, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(1000, 1000))).copyTo(textSize);
                    }
                    else
                    {
                        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2.fromTextBox(ShapeTextLayout.fitShapeToText(" ", 0, item.getLegendLayout().getLegendTextFormat(), 0, item, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(1000, 1000))).copyTo(textSize);
                    }
                    if (maxSize.getWidth() < textSize.getWidth())
                    {
                        maxSize.setWidth(textSize.getWidth());
                    }
                    if (maxSize.getHeight() < textSize.getHeight())
                    {
                        maxSize.setHeight(textSize.getHeight());
                    }
                }
            }
        }
        else
        {
            for (int i2 = 1; i2 <= points.size(); i2++)
            {
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2.fromTextBox(ShapeTextLayout.fitShapeToText(Int32.toStringProvider(i2, BindingContext.getFormatProvider()), 0, item.getLegendLayout().getLegendTextFormat(), 0, item, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(1000, 1000))).copyTo(textSize);
                if (maxSize.getWidth() < textSize.getWidth())
                {
                    maxSize.setWidth(textSize.getWidth());
                }
                if (maxSize.getHeight() < textSize.getHeight())
                {
                    maxSize.setHeight(textSize.getHeight());
                }
            }
        }
        return maxSize;
    }

    /**
     * Builds the label for a category by walking from the node up through its parents and
     * prepending each ancestor's text with a space, so the result reads from the root down. For
     * example, a node "North" under "Europe" yields "Europe North".
     */
    private static String buildCategoryPath(CategoryTreeNode categoryTreeNode)
    {
        CategoryTreeNode item = categoryTreeNode;
        String text = formatNodeText(categoryTreeNode);
        while (item.getParent() != null)
        {
            item = item.getParent();
            text = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[] { formatNodeText(item), " ", text });
        }
        return text;
    }

    private static String formatNodeText(CategoryTreeNode categoryTreeNode)
    {
        String text = categoryTreeNode.getText();
        if (categoryTreeNode.isExpanded())
        {
            return NumberFormatter.formatValue(ChartScaleUtil.serialToDate(HexParser.toDouble(categoryTreeNode.getValue()), false).getDate().getDate(), text, false);
        }
        return NumberFormatter.formatValue(categoryTreeNode.getValue(), text, false);
    }

    /**
     * Works like measureLegendEntries but sums the widths instead of taking the largest, keeping
     * the largest height. It iterates over the categories rather than the points and does not skip
     * hidden entries. drawLegendEntries and computeLegendSize use the total to test whether all
     * labels fit on one row.
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 measureLegendLabels(ChartSeriesAdapter chartSeries, ChartLayout item)
    {
        List<ChartDataPointView> points = chartSeries.getPoints();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 totalSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(0, 0);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 textSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        List<CategoryTreeNode> list = !chartSeries.getSeries().getPlotOnSecondAxis() ? item.getCategories() : item.getSecondaryCategories();
        if (list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                if (list.size() >= points.size())
                {
                    com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2.fromTextBox(ShapeTextLayout.fitShapeToText(buildCategoryPath(list.get_Item(i)), 0, item.getLegendLayout().getLegendTextFormat(), 0, item, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(1000, 1000))).copyTo(textSize);
                }
                else
                {
                    com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2.fromTextBox(ShapeTextLayout.fitShapeToText(" ", 0, item.getLegendLayout().getLegendTextFormat(), 0, item, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(1000, 1000))).copyTo(textSize);
                }
                totalSize.setWidth(totalSize.getWidth() + textSize.getWidth());
                if (totalSize.getHeight() < textSize.getHeight())
                {
                    totalSize.setHeight(textSize.getHeight());
                }
            }
        }
        else
        {
            for (int i2 = 1; i2 <= points.size(); i2++)
            {
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2.fromTextBox(ShapeTextLayout.fitShapeToText(Int32.toStringProvider(i2, BindingContext.getFormatProvider()), 0, item.getLegendLayout().getLegendTextFormat(), 0, item, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(1000, 1000))).copyTo(textSize);
                totalSize.setWidth(totalSize.getWidth() + textSize.getWidth());
                if (totalSize.getHeight() < textSize.getHeight())
                {
                    totalSize.setHeight(textSize.getHeight());
                }
            }
        }
        return totalSize;
    }

    /**
     * Builds an icon size from the tallest entry label: width 0.4 of that height and the height
     * itself, so a height of 20 gives 8 by 20.
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 measureLegendIcon(ChartSeriesAdapter chartSeries, ChartLayout item)
    {
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF = measureLegendEntries(chartSeries, item).toSizeF();
        float width = sizeF.getHeight() * (float)0.4;
        float height = sizeF.getHeight();
        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(width, height);
    }

    /**
     * Computes the box size of a per-point legend. For positions other than 0 and 3, entries stack
     * in one column. Width is 4 + symbol + widest label + 1. Height is one label height plus 8
     * plus one more label height per further point: 5 points of height 12 give 12 + 8 + 48 = 68.
     * Width is clamped to the area width and height to the area height minus 16.
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 computeLegendSize(ChartSeriesAdapter chartSeries, Legend legend, ChartLayout item)
    {
        List<ChartDataPointView> points = chartSeries.getPoints();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF2 = null;
        int i = 0;
        int i2 = 0;
        if ((legend.getPosition() != 3) && (legend.getPosition() != 0))
        {
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF3 = getBarLabelSize(item).toSizeF();
            measureLegendEntries(chartSeries, item).copyTo(sizeF);
            i = TypeHelper.toInt(4 + sizeF3.getWidth() + sizeF.getWidth(), 13) + 1;
            i2 = TypeHelper.toInt((sizeF.getHeight() + 8 + ((points.size() - 1) * sizeF.getHeight())), 13);
            if (i > item.getAreaWidth())
            {
                i = (int) TypeHelper.toInt(item.getAreaWidth(), 13);
            }
            if (i2 > (item.getAreaHeight() - 16))
            {
                i2 = (int) TypeHelper.toInt(item.getAreaHeight(), 13) - 16;
            }
        }
        else
        {
            // Positions 0 and 3 lay entries out horizontally. i3 is one cell (symbol plus widest
            // label, plus 1), i4 the usable width (area width minus 20), and i5 the columns that
            // fit, at least 1.
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF4 = getBarLabelSize(item).toSizeF();
            sizeF2 = measureLegendEntries(chartSeries, item).toSizeF();
            int i3 = TypeHelper.toInt(sizeF4.getWidth() + sizeF2.getWidth(), 13) + 1;
            int i4 = TypeHelper.toInt(item.getAreaWidth(), 13) - 16 - 4;
            int i5 = i4 / i3;
            if (i5 == 0)
            {
                i5 = 1;
            }
            measureLegendLabels(chartSeries, item).copyTo(sizeF);
            int i6 = TypeHelper.toInt((sizeF4.getWidth() * points.size()) + sizeF.getWidth(), 13) + 1;
            // If the symbols plus all summed labels fit in the usable width, the legend is one
            // row: width 4 + that total, and height the label height plus 8.
            if (i6 <= i4)
            {
                i = (int)(4 + i6);
                i2 = TypeHelper.toInt(sizeF.getHeight(), 13) + 8;
            }
            else
            {
                // Otherwise i5 is reused as the row count (points divided by columns, truncated),
                // and the column count is recomputed from it. For example, 10 points with 3
                // columns give 3 rows and 3 columns, so width 4 + 3 * cell and height 3 * label
                // height + 8.
                i5 = ChartScaleUtil.truncateToInt(points.size() / (double)i5);
                int truncateToInt = ChartScaleUtil.truncateToInt(points.size() / (double)i5);
                i = 4 + (truncateToInt * i3);
                i2 = (i5 * TypeHelper.toInt(sizeF.getHeight(), 13)) + 8;
            }
            if (i2 > (item.getAreaHeight() - 16))
            {
                i2 = (int) TypeHelper.toInt(item.getAreaHeight(), 13) - 16;
            }
        }
        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(i, i2);
    }

    /**
     * Places a per-point legend. It takes the box size from computeLegendSize, or from manual
     * fractions of the area, and sets the origin by position with an 8-unit margin to the area
     * edge. Unless the legend overlays the chart, it moves or shrinks rectangle2Refs[0] by the
     * legend extent plus a 6-unit gap. The result is stored in sourceStyle and returned as the
     * origin.
     */
    static com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2 positionLegend(ChartSeriesAdapter chartSeries, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2[] rectangle2Refs, ChartLayout item)
    {
        float x = 0;
        float y = 0;
        ILegend legend = item.getChart().getLegend();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 legendSize = computeLegendSize(chartSeries, (Legend)legend, item).copy();
        int num = 8;
        int num2 = 6;
        ChartStyleApplier chartStyleApplier = item.getLegendLayout().legendFormat;
        chartStyleApplier.sourceStyle = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, legendSize.getWidth(), legendSize.getHeight());
        if (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(legend.getWidth()) && com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(legend.getHeight()))
        {
            chartStyleApplier.sourceStyle = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, legendSize.getWidth(), legendSize.getHeight());
        }
        else
        {
            // When legend width or height is set, the box size is taken as fractions of the area,
            // so width 0.25 of an area 400 wide gives 100.
            chartStyleApplier.sourceStyle = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, (int)TypeHelper.toInt(legend.getWidth() * item.getAreaWidth(), 13), (int)TypeHelper.toInt(legend.getHeight() * item.getAreaHeight(), 13));
        }
        int num3 = (int) TypeHelper.toInt(item.getAreaHeight(), 13);
        int num4 = (int) TypeHelper.toInt(item.getAreaWidth(), 13);
        int num5 = (int) TypeHelper.toInt(item.getAreaX(), 13);
        int num6 = (int) TypeHelper.toInt(item.getAreaY(), 13);
        switch (legend.getPosition())
        {
            case 0:
                // Position 0 centers the box horizontally, with its bottom 8 units above the area
                // bottom. With areaX 0, area width 400 and legend width 100, x = 150. The plot
                // loses the legend height plus 6 from its height.
                x = num5 + ((num4 - (float)legendSize.getWidth()) / (float)2);
                y = num6 + num3 - num - legendSize.getHeight();
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setHeight(rectangle2Refs[0].getHeight() - (legendSize.getHeight() + num2));
                }
                break;

            case 1:
                // Position 1 puts the box 8 units inside the left edge, centered vertically. The
                // plot moves right and narrows by the legend width plus 6.
                x = num5 + num;
                y = num6 + ((num3 - (float)legendSize.getHeight()) / (float)2);
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setX(rectangle2Refs[0].getX() + (legendSize.getWidth() + num2));
                    rectangle2Refs[0].setWidth(rectangle2Refs[0].getWidth() - (legendSize.getWidth() + num2));
                }
                break;

            case 2:
                // Position 2 puts the box's right edge 8 units inside the area's right edge,
                // centered vertically. The plot narrows by the legend width plus 6 while keeping
                // its x.
                x = num5 + num4 - num - legendSize.getWidth();
                y = num6 + ((num3 - (float)legendSize.getHeight()) / (float)2);
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setWidth(rectangle2Refs[0].getWidth() - (legendSize.getWidth() + num2));
                }
                break;

            case 3:
                // Position 3 centers the box horizontally. The plot moves down and shortens by the
                // legend height plus 6.
                x = num5 + ((num4 - (float)legendSize.getWidth()) / (float)2);
                y = num6 + num + chartStyleApplier.sourceStyle.getHeight() + num2;
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setY(rectangle2Refs[0].getY() + (legendSize.getHeight() + num2));
                    rectangle2Refs[0].setHeight(rectangle2Refs[0].getHeight() - (legendSize.getHeight() + num2));
                }
                break;

            case 4:
                // Position 4 right-aligns the box like position 2. Its y depends on whether the
                // chart has a title, and the plot only narrows.
                x = num5 + num4 - num - legendSize.getWidth();
                if (item.getChart().hasTitle())
                {
                    y = num6 + num + chartStyleApplier.sourceStyle.getHeight() + num2;
                }
                else
                {
                    y = num6 + num;
                }
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setWidth(rectangle2Refs[0].getWidth() - (legendSize.getWidth() + num2));
                }
                break;
        }
        // The final box keeps the width and height chosen above and takes the computed origin,
        // converted to int.
        chartStyleApplier.sourceStyle = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2((int)TypeHelper.toInt(x, 13), (int)TypeHelper.toInt(y, 13), chartStyleApplier.sourceStyle.getWidth(), chartStyleApplier.sourceStyle.getHeight());
        return new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2(chartStyleApplier.sourceStyle.getX(), chartStyleApplier.sourceStyle.getY());
    }

    /**
     * Places a per-entry legend using the size from computeLegendLayout, with the same 8-unit
     * margin and 6-unit gap as positionLegend. Positions 3 and 4 (the latter only with a title)
     * start below the height of the title box held in getTitleLayout().titleFormat.sourceStyle.
     * Unlike positionLegend, position 4 without overlay also moves the plot down by the legend
     * height plus 6 as well as narrowing it. Any manual legend size is ignored here; the stored
     * box always uses the computed size.
     */
    static com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2 positionLegendOnPlot(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2[] rectangle2Refs, ChartLayout item)
    {
        float x = 0;
        float y = 0;
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 legendSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2();
        ILegend legend = item.getChart().getLegend();
        computeLegendLayout(item, (Legend)legend).copyTo(legendSize);
        int num = (int) TypeHelper.toInt(item.getAreaHeight(), 13);
        int num2 = (int) TypeHelper.toInt(item.getAreaWidth(), 13);
        int num3 = (int) TypeHelper.toInt(item.getAreaX(), 13);
        int num4 = (int) TypeHelper.toInt(item.getAreaY(), 13);
        int num5 = 8;
        int num6 = 6;
        switch (legend.getPosition())
        {
            case 0:
                x = num3 + ((num2 - (float)legendSize.getWidth()) / (float)2);
                y = num4 + num - num5 - legendSize.getHeight();
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setHeight(rectangle2Refs[0].getHeight() - (legendSize.getHeight() + num6));
                }
                break;

            case 1:
                x = num3 + num5;
                y = num4 + ((num - (float)legendSize.getHeight()) / (float)2);
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setX(rectangle2Refs[0].getX() + (legendSize.getWidth() + num6));
                    rectangle2Refs[0].setWidth(rectangle2Refs[0].getWidth() - (legendSize.getWidth() + num6));
                }
                break;

            case 2:
                x = num3 + num2 - num5 - legendSize.getWidth();
                y = num4 + ((num - (float)legendSize.getHeight()) / (float)2);
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setWidth(rectangle2Refs[0].getWidth() - (legendSize.getWidth() + num6));
                }
                break;

            case 3:
                x = num3 + ((num2 - (float)legendSize.getWidth()) / (float)2);
                y = num4 + num5 + item.getTitleLayout().titleFormat.sourceStyle.getHeight() + num6;
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setY(rectangle2Refs[0].getY() + (legendSize.getHeight() + num6));
                    rectangle2Refs[0].setHeight(rectangle2Refs[0].getHeight() - (legendSize.getHeight() + num6));
                }
                break;

            case 4:
                x = num3 + num2 - num5 - legendSize.getWidth();
                if (item.getChart().hasTitle())
                {
                    y = num4 + num5 + item.getTitleLayout().titleFormat.sourceStyle.getHeight() + num6;
                }
                else
                {
                    y = num4 + num5;
                }
                if (!legend.getOverlay())
                {
                    rectangle2Refs[0].setWidth(rectangle2Refs[0].getWidth() - (legendSize.getWidth() + num6));
                    rectangle2Refs[0].setY(rectangle2Refs[0].getY() + (legendSize.getHeight() + num6));
                }
                break;
        }
        item.getLegendLayout().legendFormat.sourceStyle = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2((int)TypeHelper.toInt(x, 13), (int)TypeHelper.toInt(y, 13), legendSize.getWidth(), legendSize.getHeight());
        return new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2(item.getLegendLayout().legendFormat.sourceStyle.getX(), item.getLegendLayout().legendFormat.sourceStyle.getY());
    }

    /**
     * Computes the box size of a per-entry legend and sets the legend layout's visible flag that
     * layoutLegendItems later reads. Entry count comes from threeDEntries; entry gap and minimum
     * gap come from the legend layout, and the symbol cell from getPlotSize.
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 computeLegendLayout(ChartLayout item, Legend legend)
    {
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 plotSize = getPlotSize(item).toSizeF();
        int num = item.getLegendLayout().getEntryGap();
        int i = item.getLegendLayout().getMinEntryGap();
        int i2 = item.getLegendLayout().getThreeDEntries().size();
        int truncateToInt = 0;
        int truncateToInt2 = 0;
        new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF2 = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        if ((legend.getPosition() != 3) && (legend.getPosition() != 0))
        {
            // For positions other than 0 and 3, entries stack vertically, and names are measured
            // within a box one third of the area wide and the area height minus 16 high. Width is
            // gap + symbol width + widest name. Height is 2 * gap + entries * (name height +
            // minimum gap). With gap 4, symbol 20 and widest 60 the width is 84; 3 entries of
            // height 14 with minimum gap 2 give 8 + 48 = 56. Both values are clamped to the
            // measuring box.
            item.getLegendLayout().setVisible(true);
            int i3 = (int) TypeHelper.toInt(item.getAreaHeight(), 13) - 16;
            int i4 = (int) TypeHelper.toInt(item.getAreaWidth(), 13) / 3;
            measureSeriesLabelsIn((com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2)(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(i4, i3).toSizeF()), item).copyTo(sizeF2);
            truncateToInt = ChartScaleUtil.truncateToInt(num + plotSize.getWidth() + sizeF2.getWidth());
            truncateToInt2 = ChartScaleUtil.truncateToInt((2 * num) + (i2 * (sizeF2.getHeight() + i)));
            if (truncateToInt > i4)
            {
                truncateToInt = i4;
            }
            if (truncateToInt2 > i3)
            {
                truncateToInt2 = i3;
            }
        }
        else
        {
            // Positions 0 and 3 measure names within the area width minus 16 and half the area
            // height minus 8. truncateToInt3 is one grid cell, num6 the usable width after one
            // gap, and i5 the columns per row, at least 1.
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF3 = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(item.getAreaWidth() - 16, (item.getAreaHeight() / 2) - 8);
            measureSeriesLabelsIn(sizeF3.toSizeF(), item).copyTo(sizeF2);
            int truncateToInt3 = ChartScaleUtil.truncateToInt(plotSize.getWidth() + sizeF2.getWidth());
            int num6 = ChartScaleUtil.roundToInt((sizeF3.getWidth())) - num;
            int i5 = num6 / truncateToInt3;
            if (i5 == 0)
            {
                i5 = 1;
            }
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF4 = measureSeriesLabels(sizeF3.toSizeF(), item).toSizeF();
            int truncateToInt4 = ChartScaleUtil.truncateToInt((plotSize.getWidth() * i2) + sizeF4.getWidth());
            // If every symbol plus the summed name widths fits in num6, the legend is one row:
            // width gap + total + minimum gap, height tallest name + 2 * gap.
            if (truncateToInt4 <= num6)
            {
                item.getLegendLayout().setVisible(false);
                truncateToInt = num + truncateToInt4 + i;
                truncateToInt2 = ChartScaleUtil.truncateToInt(sizeF4.getHeight() + (2 * num));
            }
            else
            {
                int num8 = 0;
                int num9 = 0;
                item.getLegendLayout().setVisible(false);
                // Otherwise the legend is a grid with i5 columns. Height is the truncated rows
                // (entries / columns) times (name height + minimum gap), plus 2 * gap. When that
                // exceeds half the area height minus 8, the loop below recomputes it.
                truncateToInt = num + (i5 * truncateToInt3) + i;
                truncateToInt2 = (ChartScaleUtil.truncateToInt(i2 / (float)i5) * (ChartScaleUtil.truncateToInt(sizeF2.getHeight()) + i)) + (2 * num);
                int i7 = (int) TypeHelper.toInt(item.getAreaHeight(), 13) / 2;
                if (truncateToInt2 > (i7 - 8))
                {
                    // grow row by row until the legend reaches half of the chart height
                    while ((num8 <= (i7 - 8)) && (num9 <= i2))
                    {
                        num8 = ChartScaleUtil.truncateToInt(num9 / (float)i5) * (int)(ChartScaleUtil.truncateToInt(sizeF2.getHeight()) + i) + (2 * num);
                        num9 += i5;
                    }
                    // The last computed height is kept when all entries were counted or it lands
                    // exactly on the limit. If it overshoots, one row's height is removed so the
                    // legend stays within half the area.
                    if ((num9 >= i2) || (num8 == (i7 - 8)))
                    {
                        truncateToInt2 = num8;
                    }
                    else if (num8 > (i7 - 8))
                    {
                        truncateToInt2 = num8 - (ChartScaleUtil.truncateToInt(sizeF2.getHeight()) + i);
                    }
                }
            }
            // Whatever the branch, the height never exceeds the area height minus 16.
            if (truncateToInt2 > (item.getAreaHeight() - 16))
            {
                truncateToInt2 = (int) TypeHelper.toInt(item.getAreaHeight(), 13) - 16;
            }
        }
        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(truncateToInt, truncateToInt2);
    }

    /**
     * Returns the summed width and the largest height of all entry names, each wrapped within size
     * and padded by twice the minimum entry gap. No entries give (0, 0).
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 measureSeriesLabels(com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 size, ChartLayout item)
    {
        List<LegendEntryContext> threeDEntries = item.getLegendLayout().getThreeDEntries();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 totalSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(0, 0);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 textSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        int i = item.getLegendLayout().getMinEntryGap();
        for (int i2 = 0; i2 < threeDEntries.size(); i2++)
        {
            ShapeTextLayout.measureTextWrapped(threeDEntries.get_Item(i2).getName(), item.getLegendLayout().getLegendSize(), size.toSizeF()).copyTo(textSize);
            textSize.setWidth(textSize.getWidth() + (2 * i));
            totalSize.setWidth(totalSize.getWidth() + textSize.getWidth());
            if (totalSize.getHeight() < textSize.getHeight())
            {
                totalSize.setHeight(textSize.getHeight());
            }
        }
        return totalSize;
    }

    /**
     * Returns the largest width and the largest height among entry names, each wrapped within size
     * and padded by twice the minimum entry gap. Callers use it as the size of one grid cell's
     * text.
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 measureSeriesLabelsIn(com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 size, ChartLayout item)
    {
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 bounds = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(size.getWidth(), size.getHeight());
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 maxSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(0, 0);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 textSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        int i = item.getLegendLayout().getMinEntryGap();
        List<LegendEntryContext> threeDEntries = item.getLegendLayout().getThreeDEntries();
        for (int i2 = 0; i2 < threeDEntries.size(); i2++)
        {
            ShapeTextLayout.measureTextWrapped(threeDEntries.get_Item(i2).getName(), item.getLegendLayout().getLegendSize(), bounds.toSizeF()).copyTo(textSize);
            textSize.setWidth(textSize.getWidth() + (2 * i));
            if (maxSize.getWidth() < textSize.getWidth())
            {
                maxSize.setWidth(textSize.getWidth());
            }
            if (maxSize.getHeight() < textSize.getHeight())
            {
                maxSize.setHeight(textSize.getHeight());
            }
        }
        return maxSize;
    }

    /**
     * Gives the symbol cell size for per-entry legends. The height is one text line in the legend
     * font. The width is getRowHeight when the layout reports a second-axis entry, otherwise
     * getColumnCount.
     */
    static com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 getPlotSize(ChartLayout item)
    {
        if (item.getLegendLayout().hasSecondAxisEntry())
        {
            return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(item.getLegendLayout().getRowHeight(), ShapeTextLayout.measureLineHeight(item.getLegendLayout().getLegendSize()));
        }
        else
        {
            return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(item.getLegendLayout().getColumnCount(), ShapeTextLayout.measureLineHeight(item.getLegendLayout().getLegendSize()));
        }
    }

    /**
     * Draws a per-entry legend into the box in sourceStyle. It may first override the box from a
     * manual legend position, orders entries with orderSeries, and picks single-row or grid mode
     * from the measured widths. During drawing it points the render parameters' bounds at the
     * legend box, then restores them. Each entry gets a symbol via drawSeriesMarker and its name
     * via ShapeTextLayout.placeShape.
     */
    static void layoutLegendItems(boolean flag, ChartSeriesAdapter chartSeries1, ChartLayout item, Legend legend)
    {
        LegendEntryBuilder legendLayout = item.getLegendLayout();
        updateLegendPosition(item);
        // The visible flag read here was last set by computeLegendLayout or by
        // updateLegendPosition just above. It drives the reversal rules in orderSeries.
        List<LegendEntryContext> list = orderSeries(legendLayout.isVisible(), flag, legendLayout.getThreeDEntries(), item);
        int count = list.size();
        ChartStyleApplier chartStyleApplier = legendLayout.legendFormat;
        chartStyleApplier.applyStyles();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 plotSize = getPlotSize(item).toSizeF();
        int entryGap = legendLayout.getEntryGap();
        int minEntryGap = legendLayout.getMinEntryGap();
        float offsetX = legendLayout.getOffsetX();
        float offsetY = legendLayout.getOffsetY();
        int i = 1;
        int width = chartStyleApplier.sourceStyle.getWidth();
        int height = chartStyleApplier.sourceStyle.getHeight();
        float f = 0;
        float f2 = 0;
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF4 = com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2.empty.toSizeF();
        boolean flag2 = false;
        int num4 = 0;
        int num5 = 0;
        // seriesSize holds the summed widths and tallest height of all names measured against the
        // whole area. It decides single-row mode and the minimum text height.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 seriesSize = measureSeriesLabels((com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2)(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(item.getAreaWidth(), item.getAreaHeight()).toSizeF()), item).toSizeF();

        float seriesHeight = chartStyleApplier.sourceStyle.getHeight() < seriesSize.getHeight() ? seriesSize.getHeight() : chartStyleApplier.sourceStyle.getHeight();
        // num4 is the single-row width: one symbol per entry plus all names.
        num4 = TypeHelper.toInt(((plotSize.getWidth() * count) + seriesSize.getWidth()), 13);
        // num7 is the usable box width after one gap, and num8 the room left for text after a
        // symbol. sizeF4 becomes the widest and tallest name wrapped into that text room.
        int num7 = chartStyleApplier.sourceStyle.getWidth() - entryGap;
        int num8 = num7 - TypeHelper.toInt((plotSize.getWidth()), 13);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 newentrysize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(num8, seriesHeight);
        measureSeriesLabelsIn(newentrysize.toSizeF(), item).copyTo(sizeF4);
        int rowCount = 1;
        int num10;
        if (num4 <= (width - entryGap))
        {
            // all entries fit on a single row
            num10 = count;
            int lines = 1;
            // In single-row mode the leftover width is split into count + 1 gaps, so entries sit
            // evenly with space at both ends. For example, width 300, gap 4, num4 200 and 3
            // entries give f = 96 / 4 = 24.
            f = (float)(width - entryGap - num4) / (float)(num10 + 1);
            f2 = (float)(height - (legendLayout.getLegendWidth() * lines)) / (float)lines;
            flag2 = true;
        }
        else
        {
            // In grid mode num5 is one cell (symbol plus widest name), num9 the columns that fit
            // (floored, at least 1), and num19 the rows (entries / columns, truncated). num10 is
            // the column count recomputed from the rows.
            num5 = TypeHelper.toInt(plotSize.getWidth() + sizeF4.getWidth(), 13);
            int num9 = ChartScaleUtil.floorToInt((float)num7 / (float)num5);
            if (num9 < 1)
            {
                num9 = 1;
            }
            int num19 = ChartScaleUtil.truncateToInt(count / (float)num9);
            num10 = ChartScaleUtil.truncateToInt(count / (float)num19);
            f = (float)(num7 - (num5 * num10)) / (float)num10;
            // rowCount is the box height over one name height rounded up, at least 1 and at most
            // num19. The vertical gap f2 spreads the leftover height over those rows. i counts how
            // many text lines a name occupies.
            rowCount = TypeHelper.toInt(com.belvovio.editor.internal.globalization.MathHelper.ceiling(height / sizeF4.getHeight()), 14);
            if (rowCount == 0)
            {
                rowCount = 1;
            }
            if (rowCount > num19)
            {
                rowCount = num19;
            }
            f2 = (float)(height - (sizeF4.getHeight() * rowCount)) / (float)rowCount;
            i = ChartScaleUtil.truncateToInt((sizeF4.getHeight()) / ShapeTextLayout.measureLineHeight(legendLayout.getLegendSize()));
        }
        // Negative horizontal gaps become 0. The vertical gap is raised to at least offsetY when
        // names span several lines, otherwise to at least offsetX.
        if (f < 0)
        {
            f = 0;
        }
        if (i > 1)
        {
            if (f2 < offsetY)
            {
                f2 = offsetY;
            }
        }
        else if (f2 < offsetX)
        {
            f2 = offsetX;
        }
        float num11 = chartStyleApplier.sourceStyle.getX();
        float num12 = chartStyleApplier.sourceStyle.getY();
        // The first symbol starts one gap inside the box plus the whole horizontal gap in
        // single-row mode (which has count + 1 gaps) or half of it in grid mode. The first row
        // starts half a vertical gap below the top.
        float num13 = (num11 + entryGap) + (f / (float)(flag2 ? 1 : 2));
        float num14 = num12 + (f2 / (float)2);
        SlideShapeRenderer paintParams = null;
        // When the render parameters are a SlideShapeRenderer, a copy is installed for the
        // drawing, and afterwards its path state is copied back into the original, which is
        // reinstated. Otherwise only the bounds are saved and restored.
        if (TypeHelper.isInstance2(item.getRenderParams(), SlideShapeRenderer.class))
        {
            paintParams = (SlideShapeRenderer)item.getRenderParams();
            item.setRenderParams(paintParams.copy());
        }
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 old = item.getRenderParams().getBounds().copyRect();
        item.getRenderParams().setBounds(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2.fromBounds(chartStyleApplier.sourceStyle).copyRect());
        for (int i2 = 0; i2 < list.size(); i2++)
        {
            LegendEntryContext legendEntryContext = list.get_Item(i2);
            // In grid mode with more than one row, drawing stops once an entry's bottom, rounded
            // up, would fall below the box bottom.
            if ((rowCount > 1) && (com.belvovio.editor.internal.globalization.MathHelper.ceiling(num14 + sizeF4.getHeight()) > chartStyleApplier.sourceStyle.getBottom()))
            {
                break;
            }
            // When the chart type is 73 the first series' type is used instead. Types 58 through
            // 61 draw no symbol, only the entry name.
            int type = (item.getChart().getType() != 73) ? item.getChart().getType() : (int)item.getChart().getChartData().getSeries().get_Item(0).getType();
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rectangle2 = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(num13, num14, plotSize.getWidth(), plotSize.getHeight());
            if (((type != 58) && (type != 59)) && ((type != 60) && (type != 61)))
            {
                drawSeriesMarker(rectangle2.copyRect(), legendEntryContext, item);
            }
            String text = legendEntryContext.getName();
            com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 pointF = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2((num13 + plotSize.getWidth()) + minEntryGap, num14);
            if (flag2)
            {
                // Single-row names are placed in a box of the widest name size. The x advance uses
                // the name's own measured width, plus the symbol, twice the minimum gap and the
                // gap f.
                ShapeTextLayout.placeShape(new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(pointF.copy(), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(sizeF4.getWidth(), sizeF4.getHeight())), text, 0, legendLayout.getLegendTextFormat(), legendLayout.getLegendTextStyle().copy(), 0, 2, item);
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 boxSize = chartStyleApplier.sourceStyle.getSize().copy();
                if (boxSize.getHeight() < ShapeTextLayout.measureLineHeight(legendLayout.getLegendSize()))
                {
                    boxSize.setWidth(ChartScaleUtil.roundToInt((ShapeTextLayout.measureLineHeight(legendLayout.getLegendSize()) + 1.0)));
                }
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF7 = ShapeTextLayout.measureTextInBox(text, legendLayout.getLegendSize(), boxSize.copy()).toSizeF();
                num13 += (plotSize.getWidth() + sizeF7.getWidth() + (2 * minEntryGap)) + f;
            }
            else
            {
                // Grid names are placed in the text room computed earlier, one unit narrower. x
                // advances by a fixed cell plus gap, and after every num10 entries returns to the
                // left and moves down a row.
                float num18 = ChartScaleUtil.truncateToInt((newentrysize.getWidth())) - 1.0F;
                float num16 = ChartScaleUtil.truncateToInt((newentrysize.getHeight()));
                ShapeTextLayout.placeShape(new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(pointF.getX(), pointF.getY(), num18, num16).copyRect(), text, 0, legendLayout.getLegendTextFormat(), legendLayout.getLegendTextStyle().copy(), 0, 2, item);
                num13 += num5 + f;
                if (((i2 + 1) % num10) == 0)
                {
                    num13 = ((num11 + entryGap) + (f / 2));
                    num14 += sizeF4.getHeight() + f2;
                }
            }
        }
        if (paintParams != null)
        {
            com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2 pathState = TypeHelper.asType(item.getRenderParams(), SlideShapeRenderer.class).getPathState();
            paintParams.getPathState().copyFrom(pathState);
            item.setRenderParams(paintParams);
        }
        else
        {
            item.getRenderParams().setBounds(old.copyRect());
        }
    }

    /**
     * Applies a manual legend position when both X and Y are numbers, and otherwise returns
     * without changing anything. Position and size are fractions of the area: areaX 10, area width
     * 400 and X 0.25 give x 110. The origin is clamped at 0; the size is not. The visible flag is
     * set to true for positions 1, 2 and 4 and to false for 0 and 3.
     */
    private static void updateLegendPosition(ChartLayout item)
    {
        ChartStyleApplier chartStyleApplier = item.getLegendLayout().legendFormat;
        ILegend legend = item.getChart().getLegend();
        if (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(legend.getX()) || com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(legend.getY()))
        {
            return;
        }
        switch (legend.getPosition())
        {
            case 1:
            case 2:
            case 4:
                item.getLegendLayout().setVisible(true);
                break;

            case 0:
            case 3:
                item.getLegendLayout().setVisible(false);
                break;
        }
        int num = (int) TypeHelper.toInt(item.getAreaX() + (legend.getX() * item.getAreaWidth()), 13);
        int num2 = (int) TypeHelper.toInt(item.getAreaY() + (legend.getY() * item.getAreaHeight()), 13);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 s2 = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2((int)TypeHelper.toInt(legend.getWidth() * item.getAreaWidth(), 13), (int)TypeHelper.toInt(legend.getHeight() * item.getAreaHeight(), 13));
        if (num < 0)
        {
            num = 0;
        }
        if (num2 < 0)
        {
            num2 = 0;
        }
        chartStyleApplier.sourceStyle = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2(num, num2), s2.copy());
    }

    /**
     * Draws the symbol of one legend entry into layout according to the entry's index. Index 2
     * draws a horizontal line with the marker's trendline line format across the middle. Index 1
     * draws the series symbol by type: bubble square, line with marker, or filled rectangle, while
     * stock types draw nothing. Any other index draws nothing.
     */
    static void drawSeriesMarker(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 layout, LegendEntryContext legendEntryContext, ChartLayout item)
    {
        if (legendEntryContext.getIndex() == 2)
        {
            com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 pointF = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(layout.getX(), layout.getY() + (layout.getHeight() / 2));
            com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 pointF2 = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(layout.getRight(), layout.getY() + (layout.getHeight() / 2));
            SenderPhoneWorkField.drawLine(pointF.copy(), pointF2.copy(), legendEntryContext.getMarker().getLineStyle().copy(), (LineFormat)legendEntryContext.getMarker().getTrendline().getFormat().getLine(), item);
        }
        else if (legendEntryContext.getIndex() == 1)
        {
            ChartSeriesAdapter symbol = legendEntryContext.getSymbol();
            ChartSeriesAdapter symbol2 = legendEntryContext.getSymbol();
            if (ChartTypeCharacterizer.isChartTypeBubble(symbol.getSeries().getType()))
            {
                // Bubble symbols are squares whose side is getColumnCount, centered vertically in
                // layout.
                float columnCount = item.getLegendLayout().getColumnCount();
                com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rectangle2 = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(layout.getX(), layout.getY() + ((layout.getHeight() - columnCount) / 2), columnCount, columnCount);
                com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 graphicsPath = new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2();
                graphicsPath.addRectangle(rectangle2.copyRect());
                symbol.applyEffectToSeries(graphicsPath);
                symbol.applyEffectFormat(graphicsPath);
            }
            else if (ChartTypeCharacterizer.isLineType(symbol.getSeries().getType()))
            {
                if ((symbol.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0) || (symbol.getSeries().getFormat().getLine().getFillFormat().getFillType() != -1))
                {
                    symbol.applyLine(new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(layout.getX(), layout.getY() + (layout.getHeight() / 2)), new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(layout.getX() + layout.getWidth(), layout.getY() + (layout.getHeight() / 2)));
                }
                // Markers are skipped when the marker symbol is 4. Otherwise the size is capped at
                // half the layout height, and a size of 0 also takes that half: height 20 turns 0
                // or 15 into 10 and keeps 6.
                if (symbol2.getSeries().getMarker().getSymbol() != 4)
                {
                    float x = layout.getX() + (layout.getWidth() / 2);
                    float y = layout.getY() + (layout.getHeight() / 2);
                    float size = 0;
                    if (symbol2.getSeries().getMarker().getSize() == 0)
                    {
                        size = layout.getHeight() * (float)0.5;
                    }
                    else if (symbol2.getSeries().getMarker().getSize() <= (layout.getHeight() * (float)0.5))
                    {
                        size = symbol2.getSeries().getMarker().getSize();
                    }
                    else
                    {
                        size = layout.getHeight() * (float)0.5;
                    }
                    symbol2.getMarker().drawMarker(x, y, size);
                }
            }
            else if (!ChartTypeCharacterizer.isChartTypeStock(symbol.getSeries().getType()))
            {
                // Other types get a rectangle of full layout width whose height is getColumnCount,
                // centered vertically. Charts accepted by ChartCheck.isSpecialChart are filled
                // from the entry's format copy through SenderPhoneWorkField.drawFillEffects
                // instead of the series format.
                float width = layout.getWidth();
                float columnCount2 = item.getLegendLayout().getColumnCount();
                com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rectangle3 = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(layout.getX(), layout.getY() + (layout.getHeight() / 2) - (columnCount2 / 2), width, columnCount2);
                if (!ChartCheck.isSpecialChart(item.getChart()))
                {
                    symbol.applyFormatToSeries(rectangle3.copyRect());
                    symbol.applyFillAndLine(rectangle3.copyRect());
                }
                else
                {
                    SenderPhoneWorkField.drawFillEffects(legendEntryContext.getFormatCopy().copy(), item, rectangle3.copyRect(), (FillFormat)null, (IEffectFormat)null);
                }
            }
        }
    }

    /**
     * Orders legend entries for drawing. It splits them into four groups by index (1 or 2) and by
     * secondary-axis flag, keeping input order within each group; entries with any other index are
     * dropped. It may reverse the groups, then concatenates them with primary-axis groups first
     * unless the first series is plotted on the secondary axis.
     */
    static List<LegendEntryContext> orderSeries(boolean flag, boolean flag2, List<LegendEntryContext> list, ChartLayout item)
    {
        List<LegendEntryContext> filterSeries = filterSeries(1, false, list);
        List<LegendEntryContext> filterSeries2 = filterSeries(1, true, list);
        List<LegendEntryContext> filterSeries3 = filterSeries(2, false, list);
        List<LegendEntryContext> filterSeries4 = filterSeries(2, true, list);
        boolean plotOrderReversed = item.getPrimaryAxis().getAxis().isPlotOrderReversed();
        boolean plotOrderReversed2 = item.getPrimaryCrossAxis().getAxis().isPlotOrderReversed();
        int i = 1;
        List<ChartSeriesAdapter> allSeries = item.getAllSeries();
        // With no series at all, primary-axis groups come first.
        if ((allSeries.size() > 0) && allSeries.get_Item(0).getSeries().getPlotOnSecondAxis())
        {
            i = 0;
        }
        boolean flag3 = false;
        // flag3 is set when the first entry of either index-1 group is a bar or horizontal type.
        if (filterSeries.size() > 0)
        {
            ChartSeriesAdapter symbol = filterSeries.get_Item(0).getSymbol();
            if (ChartTypeCharacterizer.isBarType(symbol.getSeries().getType()) || ChartTypeCharacterizer.isHorizontalType(symbol.getSeries().getType()))
            {
                flag3 = true;
            }
        }
        if (filterSeries2.size() > 0)
        {
            ChartSeriesAdapter symbol = filterSeries2.get_Item(0).getSymbol();
            if (ChartTypeCharacterizer.isBarType(symbol.getSeries().getType()) || ChartTypeCharacterizer.isHorizontalType(symbol.getSeries().getType()))
            {
                flag3 = true;
            }
        }
        // Reversal needs the visible flag in every case. When flag2 is set, non-bar charts reverse
        // only if the primary axis plot order is not reversed, and bar charts only if the cross
        // axis order is reversed. When flag2 is clear, only bar charts reverse. Index-1 groups
        // reverse within each run of equal series type; index-2 groups reverse whole.
        if (flag2)
        {
            if (!flag3)
            {
                if (!plotOrderReversed && flag)
                {
                    filterSeries = reverseGroups(filterSeries);
                    filterSeries2 = reverseGroups(filterSeries2);
                    filterSeries3.reverse();
                    filterSeries4.reverse();
                }
            }
            else if (plotOrderReversed2 && flag)
            {
                filterSeries = reverseGroups(filterSeries);
                filterSeries2 = reverseGroups(filterSeries2);
                filterSeries3.reverse();
                filterSeries4.reverse();
            }
        }
        else if (flag3 && flag)
        {
            filterSeries = reverseGroups(filterSeries);
            filterSeries2 = reverseGroups(filterSeries2);
            filterSeries3.reverse();
            filterSeries4.reverse();
        }
        // With primary first the order is primary index 1, secondary index 1, primary index 2,
        // secondary index 2. Otherwise each secondary group precedes its primary counterpart.
        List<LegendEntryContext> list2 = new List<LegendEntryContext>();
        if (i != 0)
        {
            list2.addRange(filterSeries);
            list2.addRange(filterSeries2);
            list2.addRange(filterSeries3);
            list2.addRange(filterSeries4);
        }
        else
        {
            list2.addRange(filterSeries2);
            list2.addRange(filterSeries);
            list2.addRange(filterSeries4);
            list2.addRange(filterSeries3);
        }
        return list2;
    }

    // reverses each run of consecutive entries sharing the same series type, keeping the run order
    private static List<LegendEntryContext> reverseGroups(List<LegendEntryContext> list)
    {
        // Splits the list into runs of consecutive entries with the same series type, reverses
        // each run, and keeps the runs in order. Types A, A, B, A at positions 1 to 4 become runs
        // [A1 A2], [B3], [A4] and then A2, A1, B3, A4. An empty list is returned unchanged as the
        // same instance.
        List<List<LegendEntryContext>> list2 = new List<List<LegendEntryContext>>();
        Object list4 = null;
        if (list.size() > 0)
        {
            ChartSeriesAdapter symbol = list.get_Item(0).getSymbol();
            List<LegendEntryContext> list3 = new List<LegendEntryContext>();
            list3.addItem(list.get_Item(0));
            list2.addItem(list3);
            for (int i = 1; i < list.size(); i++)
            {
                LegendEntryContext legendEntryContext = list.get_Item(i);
                if (legendEntryContext.getSymbol().getSeries().getType() == symbol.getSeries().getType())
                {
                    list2.get_Item(list2.size() - 1).addItem(list.get_Item(i));
                }
                else
                {
                    symbol = legendEntryContext.getSymbol();
                    List<LegendEntryContext> list5 = new List<LegendEntryContext>();
                    list5.addItem(list.get_Item(i));
                    list2.addItem(list5);
                }
            }
            List<LegendEntryContext> list6 = new List<LegendEntryContext>();
            for (int i2 = 0; i2 < list2.size(); i2++)
            {
                List<LegendEntryContext> item = list2.get_Item(i2);
                // Reversing in place is harmless because each run is a list built inside this
                // method.
                item.reverse();
                list6.addRange(item);
            }
            return list6;
        }
        return list;
    }

    /**
     * Returns a new list with the entries whose index equals i and whose series secondary-axis
     * flag equals flag, in input order.
     */
    private static List<LegendEntryContext> filterSeries(int i, boolean flag, List<LegendEntryContext> list)
    {
        List<LegendEntryContext> list3 = new List<LegendEntryContext>();
        for (int j = 0; j < list.size(); j++)
        {
            LegendEntryContext legendEntryContext = list.get_Item(j);
            if ((legendEntryContext.getIndex() == i) && (legendEntryContext.getSymbol().getSeries().getPlotOnSecondAxis() == flag))
            {
                list3.addItem(legendEntryContext);
            }
        }
        return list3;
    }

    public void copyFrom(ChartLegendLayout obj)
    {
    }

    /**
     * Creates a new instance and passes it to copyFrom; clone and Clone both return this result.
     */
    public ChartLegendLayout duplicate()
    {
        ChartLegendLayout obj = new ChartLegendLayout();
        copyFrom(obj);
        return obj;
    }

    @Override
    public Object clone()
    {
        return duplicate();
    }

    private boolean isEqualTo(ChartLegendLayout obj)
    {
        return true;
    }

    /**
     * Checks null first, then identity, then type, and only then delegates to isEqualTo.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        if (!(obj instanceof ChartLegendLayout))
        {
            return false;
        }
        return isEqualTo((ChartLegendLayout)obj);
    }

    @Override
    public Object Clone()
    {
        return duplicate();
    }

    /**
     * The argument is cast to ChartLegendLayout, so any other type throws ClassCastException.
     */
    @Override
    public void CloneTo(Object obj)
    {
        copyFrom((ChartLegendLayout)obj);
    }
}
