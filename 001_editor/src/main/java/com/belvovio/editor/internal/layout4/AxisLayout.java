package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

import java.util.ArrayList;
import java.util.HashMap;

///<summary>
///Layout for one axis of the chart.
///</summary>
final class AxisLayout
{

    ///<summary>
    ///Groups in this layout.
    ///</summary>
    private ChartGroupCollection context;

    ///<summary>
    ///Rendering options.
    ///</summary>
    private DrawingContext options;

    ///<summary>
    ///Gap between elements.
    ///</summary>
    private float gap;

    ///<summary>
    ///Number of not 'empty' values in the axis.
    ///</summary>
    private int valueCount;

    ///<summary>
    ///Layout bounds.
    ///</summary>
    private RectF bounds;

    ///<summary>
    ///Are values stacked in one bar.
    ///</summary>
    private boolean stacked;

    ///<summary>
    ///Axis for the layout.
    ///</summary>
    private ChartAxis axis;

    ///<summary>
    ///Spacing between data points.
    ///</summary>
    private float spacing;

    ///<summary>
    ///Maximum witdh of all values in the axis.
    ///</summary>
    private float plotWidth;

    ///<summary>
    ///Current offset for all series.
    ///</summary>
    private float currentOffset;

    ///<summary>
    ///Height of all items.
    ///</summary>
    private float totalHeight;

    ///<summary>
    ///List of primary series. (bars)
    ///</summary>
    private ArrayList<ChartSeriesLayout> primaryItems;

    ///<summary>
    ///List of secondary series. (category values)
    ///</summary>
    private ArrayList<ChartSeriesLayout> secondaryItems;

    ///<summary>
    ///Initializes a new instance.
    ///</summary>
    ///<param name="context">Context parameter.</param>
    ///<param name="axis">Axis parameter.</param>
    ///<param name="options">Rendering options.</param>
    ///<param name="bounds">Layout bounds.</param>
    ///<param name="stacked">Are values stacked.</param>
    AxisLayout(ChartGroupCollection context, ChartAxis axis, DrawingContext options, RectF bounds, boolean stacked) throws Exception {
        this.primaryItems = new ArrayList<ChartSeriesLayout>();
        this.secondaryItems = new ArrayList<ChartSeriesLayout>();

        this.context = context;
        this.options = options;
        this.bounds = bounds;
        this.stacked = stacked;
        this.axis = axis;
        // The font height of the plot area style sets the row padding (gap / 4 above and below
        // each row) and the 0.45 * gap item inset.
        this.gap = ChartRenderHelper.measureFontHeight(this.context.getPlotArea().getStyle(), this.options);
        // Only values whose type is not 0 are counted. This count divides the width in
        // computeSpacing and marks the last column in addBorders.
        this.valueCount = AxisLayout.countValueCells(axis.getAxisSettings().getValues());

        // Layout runs in the constructor, so it needs gap set first. Later it leaves primaryItems
        // and plotWidth ready for arrange and buildShape.
        this.layoutSeries();
    }

    ///<summary>
    ///Perform layout of series.
    ///</summary>
    private void layoutSeries() throws Exception {
        HashMap<ChartSeries, ShapeScaler> processedShapes = new HashMap<ChartSeries, ShapeScaler>();
        float maxWidth = 0f;
        float maxHeight = 0f;

        float baseSize = NodeTypeChecker.measureTextHeight(this.context.getPlotArea().getStyle(), this.options);
        double fontSize = this.context.getPlotArea().getStyle().getFirstEntryStyle().getFont().getFontSize();

        // This pass runs only with overlay on. It measures every series shape first, so each item
        // is laid out with the same largest width and height. Without overlay the shapes stay null
        // and both maxima stay 0.
        if (this.context.getPlotArea().isOverlayEnabled()) {
            Iterable<ChartModel2> nonEmptyGroups = this.context.getNonEmptyGroups();
            for (ChartModel2 group : nonEmptyGroups)
                for (ChartSeries series : group.getSeries()) {
                    ShapeScaler shape = NodeTypeChecker.applyFill(group, series.getIndex(), series.getStyleId(), baseSize, fontSize, this.options);
                    maxWidth = Math.max(maxWidth, shape.getWidth());
                    maxHeight = Math.max(maxHeight, shape.getHeight());
                    processedShapes.put(series, shape);
                }
        }

        // The scale is a packed value; its low 32 bits hold the float.
        float itemHeight = Float.intBitsToFloat((int) this.options.getScale()) / 3;
        int position = 0;
        Iterable<ChartModel2> nonEmptyGroups = this.context.getNonEmptyGroups();
        for (ChartModel2 group : nonEmptyGroups) {
            // A reversed group counts idx down from its last series. Each layout is inserted at
            // the group start, so primaryItems stays ordered by index. Example: series A, B, C
            // from position 0 get indices 2, 1, 0 and end up as C, B, A.
            int idx = 0;
            if (group.isReversed())
                idx = group.getSeries().getCount() - 1;

            for (ChartSeries series : group.getSeries()) {
                ShapeScaler shape = null;

                if (this.context.getPlotArea().isOverlayEnabled())
                    shape = MapUtil.get(processedShapes, series);

                InheritedStyle style = new InheritedStyle(this.context.getPlotArea().getStyle(), new ShapeAppearanceImpl(), this.options.getMetrics().getMargins().getLeft(), this.options.getMetrics().getMargins().getTop(), this.options.getMetrics().getBottom(), itemHeight);

                SeriesItem item = SeriesItem.create(series.getName(), style, shape, this.gap, this.options);

                item.layout(maxWidth, maxHeight, this.gap * 0.45f, 0, this.options);
                // The low 32 bits of the packed size are read as the float width, then padding is
                // added.
                float itemWidth = Float.intBitsToFloat((int) item.getPackedSize()) + this.options.getMetrics().padding;

                ChartSeriesLayout layout = ChartSeriesLayout.create(this, series, item, position + idx);

                if (group.isReversed()) {
                    this.primaryItems.add(position, layout);
                    idx--;
                } else {
                    ListUtil.add(this.primaryItems, layout);
                    idx++;
                }

                // plotWidth is the widest label item. The category columns start at this x.
                this.plotWidth = Math.max(this.plotWidth, itemWidth);
            }

            // Advances by the whole group so the next group's indices follow on without overlap.
            position += group.getSeries().getCount();

        }
    }

    ///<summary>
    ///Arrange layout elements inside the bounds.
    ///</summary>
    ///<param name="isFirstAxis">Is first axis.</param>
    ///<param name="left">Left position of the chart plot area.</param>
    ///<param name="right">Right position of the chart plot area.</param>
    final void arrange(boolean isFirstAxis, float left, float right) throws Exception {
        boolean is3D = this.options.getDepth() == 2;
        boolean shiftRight = this.axis.isTimeScaled() || !isFirstAxis;


        float maxWidth = 0.0f;
        float width = 0.0f;

        // Stacked layouts keep both values 0, so the spacing is the full bounds width over
        // valueCount.
        if (!this.stacked) {
            maxWidth = (!isFirstAxis && !is3D) ? 76200.0f : right;
            width = this.computeStart(shiftRight, isFirstAxis, left);
        }

        this.spacing = this.computeSpacing(maxWidth, width);

        float ht = this.spacing;

        // Secondary rows must be laid out first. They set currentOffset, which is added to
        // totalHeight before the primary rows add their heights.
        this.layoutSecondaryRows(ht);
        this.layoutPrimaryRows(ht);
    }

    ///<summary>
    ///Adds secondary items layout;
    ///</summary>
    ///<param name="width">Max width.</param>
    private void layoutSecondaryRows(float width) throws Exception {
        // Starts at 1 so at least one secondary row is built even if every value reports a count
        // of 0.
        int seriesCount = 1;
        ComparableValue[] seriesValues = this.getSeriesValues();
        for (int i = 0, len = seriesValues.length; i < len; i++)
            seriesCount = Math.max(seriesCount, seriesValues[i].getCount());

        for (int i = 0; i < seriesCount; i++) {
            ComparableValue[] values = new ComparableValue[this.getSeriesValues().length];
            for (int j = 0; j < values.length; j++)
                values[j] = this.getSeriesValues()[j].getItemAt(i);

            ChartSeriesLayout layout = ChartSeriesLayout.createEmpty(this, i);

            layout.addItems(width, values, axis.getReverseOrder());

            // Each row advances by its height plus gap / 4 above and below. Example: height 10
            // with gap 8 gives 14.
            currentOffset += layout.getMaxHeight() + 2.0f * (gap / 4.0f);
            ListUtil.add(this.secondaryItems, layout);
        }

        // Drops the padding after the last row. Example: two rows of 10 with gap 8 give 28 - 4 =
        // 24.
        currentOffset -= 2.0f * (gap / 4f);

        // getNextRowOffset adds the dropped padding back, so totalHeight grows by the full
        // secondary block, 28 in the example above.
        this.totalHeight += this.getNextRowOffset();
    }

    ///<summary>
    ///Adds primary items layout.
    ///</summary>
    ///<param name="spacing">Column width.</param>
    private void layoutPrimaryRows(float spacing) throws Exception {
        for (ChartSeriesLayout chartSeriesLayout : this.primaryItems) {
            ChartSeriesLayout layout = chartSeriesLayout;
            layout.addItems(spacing, this.getSeriesValues(), axis.getReverseOrder());
            totalHeight += layout.getMaxHeight() + 2.0f * (gap / 4.0f);
        }
    }

    ///<summary>
    ///Build shape from layout.
    ///</summary>
    ///<param name="valueHeight">Height of the value that occupies most vertical space.</param>
    ///<param name="valueWidth">Width of the value that occupies most horizontal space.</param>
    ///<param name="maxPrimaryItemWidth">Maximum width of primary items.</param>
    ///<param name="isFirstAxis">Is first axis.</param>
    ///<param name="maxSecondaryItemWidth">Maximum wudth of secondary items.</param>
    ///<returns>Rendered shape.</returns>
    final ShapeResult buildShape(float valueHeight, float valueWidth, float maxPrimaryItemWidth, boolean isFirstAxis, float maxSecondaryItemWidth) throws Exception {
        float ht;
        // Non-stacked layouts reuse the spacing stored by arrange, so arrange must run before
        // buildShape.
        if (this.stacked)
            ht = this.computeSpacing(valueHeight, valueWidth);
        else
            ht = this.spacing;


        ShapeResult shape = new ShapeResult();
        // Secondary rows are placed from y 0, and primary rows are placed below them at
        // getNextRowOffset.
        this.addSeriesShapes(ht, shape);
        this.addPrimaryShapes(ht, shape);

        float top = this.computeOffset(isFirstAxis, maxPrimaryItemWidth, maxSecondaryItemWidth);

        // Non-first, non-stacked axes start at a fixed left of 76200. The others start at
        // valueHeight minus the label column width.
        float left = 76200.0f;
        if (isFirstAxis || this.stacked)
            left = valueHeight - this.plotWidth;

        // Rows are built at local coordinates from 0, and the whole axis is then moved to (left,
        // top).
        shape.add(new Matrix3());
        shape.getTransform().translate(left, top, 0);

        return shape;
    }

    ///<summary>
    ///Compute offset for bounds.
    ///</summary>
    ///<param name="isFirstAxis">Is first axis.</param>
    ///<param name="firstWidth">Width for the first axis.</param>
    ///<param name="secondWidth">Width for other axis.</param>
    ///<returns>Top offset.</returns>
    private float computeOffset(boolean isFirstAxis, float firstWidth, float secondWidth) throws Exception {
        float top, offset;

        float height = this.bounds.getHeight();

        offset = MapUtil.toFloatUnit(1.0);
        if (this.stacked) {
            // For non-first stacked axes top is negative, so the result exceeds the bounds height
            // by secondWidth + offset.
            top = isFirstAxis ? firstWidth : -(secondWidth + offset);
        } else {
            float extentStart = this.totalHeight;
            // Only a first axis that is not time scaled uses totalHeight alone. Non-first axes net
            // 76200 extra once line 290 adds offset back. A time-scaled first axis gets 76200 -
            // offset.
            float extent = extentStart + (isFirstAxis && !this.axis.isTimeScaled() ? 0 : 76200.0f - offset);
            top = extent + (isFirstAxis ? 0 : offset);
        }

        // Measured back from the bounds height. Example: height 1000 and top 300 give 700.
        return height - top;
    }

    ///<summary>
    ///Compute padding on the left for the chart stream.
    ///</summary>
    ///<param name="flag">Whether the start is computed from the bounds.</param>
    ///<param name="firstAxis">Is primary axis.</param>
    ///<param name="width">Primary width.</param>
    ///<returns>Padding in pixels.</returns>
    private float computeStart(boolean flag, boolean firstAxis, float width) {
        float container = MapUtil.scaledUnits(10);
        float result = container + (firstAxis ? 0 : 76200.0f);

        // Outside this case the width argument is returned unchanged and container is not used.
        if (flag && this.options.getDepth() != 2)
            result = this.bounds.getRight() - Float.intBitsToFloat((int) this.options.getScale()) + this.options.getSpacing() + result;
        else
            result = width;

        return result;
    }

    ///<summary>
    ///Add secondary shapes to the result.
    ///</summary>
    ///<param name="width">Column width.</param>
    ///<param name="result">Result to add shapes to.</param>
    private void addSeriesShapes(float width, ShapeResult result) throws Exception {
        // Uses the same row step as layoutSecondaryRows so the shapes line up with the measured
        // rows.
        float ht = 0;
        ChartSeriesLayout layout;
        ShapeResult shape, borderShape;

        Iterable<ChartSeriesLayout> layouts = this.secondaryItems;
        for (ChartSeriesLayout chartSeriesLayout : layouts) {
            layout = chartSeriesLayout;
            shape = layout.arrange(width, this.plotWidth);
            shape.add(new Matrix3());
            shape.getTransform().translate(0, ht, 0);
            result.add(shape);
            ht += layout.getMaxHeight() + 2 * (this.gap / 4);
        }

        borderShape = new ShapeResult();
        // One border set spans the whole secondary block (currentOffset tall) and is treated as
        // row 0.
        this.addCategoryShapes(width, this.currentOffset, 0, borderShape);
        result.add(borderShape);
    }

    ///<summary>
    ///Add primary items shapes.
    ///</summary>
    ///<param name="width">Column width.</param>
    ///<param name="result">Result to add shapes to.</param>
    private void addPrimaryShapes(float width, ShapeResult result) throws Exception {
        float height = this.getNextRowOffset();

        for (ChartSeriesLayout chartSeriesLayout : this.primaryItems) {
            ChartSeriesLayout layout = chartSeriesLayout;
            ShapeResult shape = layout.arrange(width, this.plotWidth);

            // The label cell is plotWidth wide and one row tall. Column 0 of 1 makes it both the
            // first and the last column.
            RectF bounds = new RectF(0, 0, this.plotWidth, layout.getMaxHeight() + 2 * (this.gap / 4));
            this.addBorders(bounds, layout.getIndex(), 0, 1, shape);

            this.addCategoryShapes(width, layout.getMaxHeight(), layout.getIndex(), shape);

            shape.add(new Matrix3());
            shape.getTransform().translate(0, height, 0);
            result.add(shape);

            height += layout.getMaxHeight() + 2 * (this.gap / 4);
        }
    }

    ///<summary>
    ///Add shapes for category.
    ///</summary>
    ///<param name="width">Width of the column.</param>
    ///<param name="maxHeight">Height of the row.</param>
    ///<param name="index">Index of the series.</param>
    ///<param name="shape">Output shape.</param>
    private void addCategoryShapes(float width, float maxHeight, int index, ShapeResult shape) throws Exception {
        int categoryNo = 0;
        // Category columns start right of the label column and are each width wide.
        float left = this.plotWidth;

        for (int i = 0; i < this.getSeriesValues().length; i++) {
            // Type 0 values take no column and do not advance categoryNo. This matches valueCount,
            // so the last counted column gets the right border.
            if (this.getSeriesValues()[i].getValueType() == 0)
                continue;

            RectF bounds = new RectF(left, 0, width, maxHeight + 2 * (this.gap / 4));

            this.addBorders(bounds, index, categoryNo, this.valueCount, shape);

            left += width;
            categoryNo++;
        }
    }

    ///<summary>
    ///Add borders to the current item bounds.
    ///</summary>
    ///<param name="bounds">Bounds parameter.</param>
    ///<param name="row">Current row number.</param>
    ///<param name="column">Current column number.</param>
    ///<param name="maxItems">Maximum entries.</param>
    ///<param name="shape">Shape to add to.</param>
    private void addBorders(RectF bounds, int row, int column, int maxItems, ShapeResult shape) throws Exception {
        boolean firstRow = row == 0;
        // Rows are series indices checked against primaryItems, so index 0 from secondary rows
        // counts as the first row.
        boolean lastRow = row == this.primaryItems.size() - 1;
        boolean firstColumn = column == 0;
        boolean lastColumn = column == maxItems - 1;

        // The outer edges use hasBorders. Inner left and top lines use their own flags. Right and
        // bottom lines are drawn only on the last column or row.
        boolean hasLeftBorder = (this.context.getPlotArea().hasBorders() && firstColumn) || (this.context.getPlotArea().hasLeftBorder() && !firstColumn);
        boolean hasRightBorder = this.context.getPlotArea().hasBorders() && lastColumn;
        boolean hasTopBorder = (this.context.getPlotArea().hasBorders() && firstRow) || (this.context.getPlotArea().hasTopBorder() && !firstRow);
        boolean hasBottomBorder = this.context.getPlotArea().hasBorders() && lastRow;

        if (hasLeftBorder)
            this.addLine(PointFactory.create(bounds.getLeft(), bounds.getTop()), PointFactory.create(bounds.getLeft(), bounds.getBottom()), shape);

        if (hasRightBorder)
            this.addLine(PointFactory.create(bounds.getRight(), bounds.getTop()), PointFactory.create(bounds.getRight(), bounds.getBottom()), shape);

        if (hasTopBorder)
            this.addLine(PointFactory.create(bounds.getLeft(), bounds.getBottom()), PointFactory.create(bounds.getRight(), bounds.getBottom()), shape);

        if (hasBottomBorder)
            this.addLine(PointFactory.create(bounds.getLeft(), bounds.getTop()), PointFactory.create(bounds.getRight(), bounds.getTop()), shape);
    }

    ///<summary>
    ///Adds line to the current shape.
    ///</summary>
    ///<param name="start">Start point.</param>
    ///<param name="end">End point.</param>
    ///<param name="shape">Shape to add to.</param>
    private void addLine(long start, long end, ShapeResult shape) throws Exception {
        ShapeNode line = ShapeNode.create(start, end);

        line.setPaint(ChartRenderHelper.buildOutlineLayout(this.context.getPlotArea().getShapeProperties(), this.options.getMetrics().getPaintProperties(), 0));

        shape.add(line);
    }

    ///<summary>
    ///Compute spacing.
    ///</summary>
    ///<param name="col1">Width of the first column.</param>
    ///<param name="col2">Max value for the column.</param>
    private float computeSpacing(float col1, float col2) {
        float width = this.bounds.getWidth();

        // Non-stacked layouts reserve at least the available width for the first column.
        if (!this.stacked)
            col1 = Math.max(col1, this.getAvailableWidth());
        float result = width - (col1 + col2);

        // Example: width 600, col1 150, col2 50 and valueCount 4 give 100 per value.
        return result / this.valueCount;
    }

    ///<summary>
    ///Gets available width.
    ///</summary>
    final float getAvailableWidth() {
        return this.plotWidth - this.options.getBaseX();
    }

    ///<summary>
    ///Gets total height of the layout.
    ///</summary>
    final float getTotalHeight() {
        return this.totalHeight;
    }

    ///<summary>
    ///Gets offset for the next row.
    ///</summary>
    private float getNextRowOffset() {
        // Restores the trailing row padding removed at the end of layoutSecondaryRows.
        return this.currentOffset + 2 * (this.gap / 4);
    }

    ///<summary>
    ///Creates tick label.
    ///</summary>
    ///<param name="width">Column width.</param>
    ///<param name="value">Value.</param>
    final BlockLayout createTickLabel(float width, ComparableValue value) throws Exception {
        // A null value yields an empty block and is never formatted.
        if (value == null)
            return BlockLayout.empty();

        String text = this.formatValue(width, value);
        float minWidth = 0;
        // Non-empty type 2 values use their label width as a minimum. Other values are measured
        // against the column width.
        if (value.getValueType() == 2 && !value.isEmpty())
            minWidth = ChartRenderHelper.measureLabelWidth(text, this.context.getPlotArea().getStyle(), this.options);
        else
            minWidth = NodeTypeChecker.applyFill(text, this.context.getPlotArea().getStyle(), this.options, width);

        // Shrinks the column by 2 scaled units but never below the text's minimum. Example: width
        // 100 and minimum 120 give 120.
        width = Math.max(width - MapUtil.scaledUnits(2), minWidth);
        TextElement texts = ChartRenderHelper.parseLinesToText(text);
        InheritedStyle parentStyle = new InheritedStyle(this.context.getPlotArea().getStyle(), this.context.getPlotArea().getShapeProperties(), this.options.getMetrics().getMargins().getLeft(), this.options.getMetrics().getMargins().getRight(), this.options.getMetrics().getBottom(), width);
        return BlockLayout.layoutDefault(texts, parentStyle, this.options, false);
    }

    ///<summary>
    ///Formats value according to the number format.
    ///</summary>
    ///<param name="width">Column width.</param>
    ///<param name="value">Comparable value.</param>
    ///<returns>Formatted value.</returns>
    private String formatValue(float width, ComparableValue value) throws Exception {
        String output = value.getStringValue();

        if (value.getValueType() == 2) {
            // The cast relies on every type 2 value being a FormattedNumber.
            FormattedNumber number = (FormattedNumber) value;

            if (NumberFormatUtils.isGeneralOrEmpty(number.getFormatCode())) {
                // Only general or empty formats are refitted. Each retry formats with the next
                // lower argument, from 9 down to 0, at most ten times. If nothing fits, the last
                // attempt is kept even though it is too wide.
                int index = 9;
                float format = ChartRenderHelper.measureStringWidth(output, this.context.getPlotArea().getStyle(), this.options);

                // If we exceeded the column width, try to fit label into the space.

                while (format > width && index >= 0) {
                    output = NumberFormatter.formatNumber(number.getValue(), index--);
                    format = ChartRenderHelper.measureStringWidth(output, this.context.getPlotArea().getStyle(), this.options);
                }
            }
        }

        return output;
    }

    ///<summary>
    ///Gets non-empty value count.
    ///</summary>
    ///<param name="values">Values.</param>
    private static int countValueCells(ComparableValue[] values) {
        int count = 0;

        for (int i = 0; i < values.length; i++)
            if (values[i].getValueType() != 0)
                count++;

        return count;
    }

    private ComparableValue[] getSeriesValues() throws Exception {
        return this.axis.getAxisSettings().getValues();
    }
}
