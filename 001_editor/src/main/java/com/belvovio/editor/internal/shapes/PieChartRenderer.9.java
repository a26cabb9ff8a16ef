package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.rendering.drawing.graphics.Canvas;
import com.belvovio.editor.internal.rendering.drawing.shapes.platform.common.collections.ListUtils;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;

import java.util.ArrayList;
import java.util.Collections;
import com.belvovio.editor.internal.c.a.c.Color;

final class PieChartRenderer
{
    private static float TOLERANCE = 0.05f;

    private static float OVERLAP_RATIO = 0.6f;

    // internals
    private static boolean rectsOverlap(
            RectF rect1,
            RectF rect2,
            float ratio)
    {
        // The copies keep inflate from changing the caller's rects.
        rect1 = new RectF(rect1.getX(), rect1.getY(),
                rect1.getWidth(), rect1.getHeight());
        rect2 = new RectF(rect2.getX(), rect2.getY(),
                rect2.getWidth(), rect2.getHeight());

        // A rect with zero width or height never counts as overlapping.
        if (rect1.getWidth() != 0 && rect1.getHeight() != 0 && rect2.getWidth() != 0 && rect2.getHeight() != 0)
        {
            rect1.inflate(ratio / 2, ratio / 2);
            rect2.inflate(ratio / 2, ratio / 2);

            // True when a vertical edge of rect2 lies within rect1's horizontal span and a
            // horizontal edge lies within its vertical span. Touching edges count. The second test
            // swaps the roles to catch rect2 enclosing rect1.
            if (((rect2.getLeft() >= rect1.getLeft() && rect2.getLeft() <= rect1.getRight()) ||
                    (rect2.getRight() >= rect1.getLeft() && rect2.getRight() <= rect1.getRight())) &&
                    ((rect2.getTop() >= rect1.getTop() && rect2.getTop() <= rect1.getBottom()) ||
                            (rect2.getBottom() >= rect1.getTop() && rect2.getBottom() <= rect1.getBottom())))
            {
                return true;
            }
            else
            {
                RectF first = rect1;
                RectF second = rect2;

                if (((first.getLeft() >= second.getLeft() && first.getLeft() <= second.getRight()) ||
                        (first.getRight() >= second.getLeft() && first.getRight() <= second.getRight())) &&
                        ((first.getTop() >= second.getTop() && first.getTop() <= second.getBottom()) ||
                                (first.getBottom() >= second.getTop() && first.getBottom() <= second.getBottom())))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private static ArrayList findOverlappingGroups(
            ChartSeries series,
            Bounds bounds)
    {
        return collectOverlapGroups(series, new RectF(bounds.getX(), bounds.getY(),
                bounds.getWidth(), bounds.getHeight()));
    }

    // Collects sorted groups of point indices whose label bounds overlap;
    // a group contained in another group is dropped.
    private static ArrayList collectOverlapGroups(
            ChartSeries seriesData,
            RectF bounds)
    {
        float ratio = OVERLAP_RATIO;
        ShapeList seriesPoints = seriesData.getPoints();
        ArrayList groups = new ArrayList();

        // A label is skipped when it has a nonzero size and is not marked never-overlap, or when
        // its bounds have no width or height. Only the remaining labels are paired.
        for (int pntIndex = 0; pntIndex < seriesPoints.getCount(); pntIndex++)
        {
            DataLabelState label = seriesPoints.getItemAt(pntIndex).getTextBox();
            if ((label.getSize() != 0 && !label.shouldNeverOverlap()) ||
                    label.bounds.getWidth() == 0 || label.bounds.getHeight() == 0)
                continue;

            ArrayList overlaps = new ArrayList();
            boolean overlaps1 = false;

            for (int pointIndex = 0; pointIndex < seriesPoints.getCount(); pointIndex++)
            {
                DataLabelState point = seriesPoints.getItemAt(pointIndex).getTextBox();
                if ((point.getSize() != 0 && !point.shouldNeverOverlap()) ||
                        point.bounds.getWidth() == 0 || point.bounds.getHeight() == 0)
                    continue;

                if (pntIndex != pointIndex)
                {
                    // Without the legend key flag the ratio is -2, so both rects are inflated by
                    // -1 before testing. Labels must then intrude further to count as overlapping.
                    float overlapRatio = label.getSeriesData().getTextBox().isShowLegendKey() ? OVERLAP_RATIO : -2;

                    if (rectsOverlap(label.bounds, point.bounds, overlapRatio))
                    {
                        overlaps1 = true;
                        ListUtils.add(overlaps, pointIndex);
                    }
                }
            }

            // Each overlap is found from both sides, so labels A and B yield the same sorted group
            // twice. The pass below removes such repeats.
            if (overlaps1)
            {
                ListUtils.add(overlaps, pntIndex);
                Collections.sort(overlaps);
                ListUtils.add(groups, (Object) overlaps);
            }
        }

        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++)
        {
            ArrayList group = (ArrayList) groups.get(groupIndex);

            for (int innerIndex = groupIndex + 1; innerIndex < groups.size(); innerIndex++)
            {
                ArrayList innerGroup = (ArrayList) groups.get(innerIndex);

                // A group contained in a later one, equal groups included, is dropped. A later
                // group contained in this one is dropped instead. After removing the current
                // group, the index steps back and the inner loop breaks, so the group that moved
                // into this slot is checked next.
                if (group.size() <= innerGroup.size())
                {
                    if (containsAll(group, innerGroup))
                    {
                        groups.remove(groupIndex);
                        groupIndex--;
                        break;
                    }
                }
                else if (containsAll(innerGroup, group))
                {
                    groups.remove(innerIndex);
                    innerIndex--;
                }
            }
        }

        return groups;
    }

    /**
     * True when every element of group is in lookup. An empty group is contained in anything.
     */
    private static boolean containsAll(ArrayList group, ArrayList lookup)
    {
        for (int index = 0; index < group.size(); index++)
        {
            if (!lookup.contains(group.get(index)))
                return false;
        }

        return true;
    }

    private static void updateMaxOverflowFromRect(Bounds container, RectF rect, float[] maxOverflow)
    {
        updateMaxOverflow(new RectF(container.getX(), container.getY(),
                container.getWidth(), container.getHeight()), rect, maxOverflow);
    }

    /**
     * Keeps in maxOverflow[0] the largest overflow past any single side, not the sum. A rect from
     * -5 to 110 in a 0..100 container gives 10. The value only grows, so the caller sets its
     * starting value.
     */
    private static void updateMaxOverflow(RectF container, RectF rect, float[] maxOverflow)
    {
        if (rect.getLeft() < container.getLeft())
        {
            float overflow = container.getLeft() - rect.getLeft();
            if (overflow > maxOverflow[0])
                maxOverflow[0] = overflow;
        }

        if (rect.getTop() < container.getTop())
        {
            float overflow = container.getTop() - rect.getTop();
            if (overflow > maxOverflow[0])
                maxOverflow[0] = overflow;
        }

        if (rect.getRight() > container.getRight())
        {
            float overflow = rect.getRight() - container.getRight();
            if (overflow > maxOverflow[0])
                maxOverflow[0] = overflow;
        }

        if (rect.getBottom() > container.getBottom())
        {
            float overflow = rect.getBottom() - container.getBottom();
            if (overflow > maxOverflow[0])
                maxOverflow[0] = overflow;
        }
    }

    /**
     * Returns the degrees for the magnitude of value as a share of total; 25 of 100 gives 90. A
     * zero total gives 0 rather than infinity or NaN.
     */
    private static double proportionalAngle(double value, double total)
    {
        if (total == 0)
            return 0;

        return Math.abs(value) / total * 360;
    }

    /**
     Gets the bounds of the path built from the given rectangle and the two angles.
     @param rect The rectangle the path is built from.
     @param sweep The first angle passed to the path.
     @param rotation The second angle passed to the path.
     @return {@link RectF}
     */
    static RectF rotatedBounds(RectF rect, double sweep, double rotation)
    {
        // The canvas only supplies the stroke, so the bounds include the pen width. It is disposed
        // even when building the path throws.
        Canvas graphics = new Canvas(Color.getBlack(), 1.0f);

        try
        {
            GraphicsPath path = new GraphicsPath();

            path.setRotatedRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                    (float) sweep, (float) rotation);
            path.setStroke(graphics.getStroke());

            // return the bounds of the path
            return PathBounds.computeBounds(path);
        }
        finally
        {
            if (graphics != null)
                graphics.dispose();
        }
    }

    /**
     Measures the size the data label of a series point would take up.
     @param canvas The canvas used for measuring.
     @param model The series collection holding the series.
     @param seriesIndex The index of the series this item belongs to.
     @param pointIndex The index of the item inside the series
     (-1 uses the total label and the given value).
     @param percent The percentage shown in the label.
     @param maxWidth The maximum width for this item.
     @param maxHeight The maximum height for this item.
     @param value The value shown when pointIndex is -1.
     @return {@link SizeF2}
     */
    static SizeF2 measureItem(final DrawingCanvas canvas, SeriesCollection2 model, int seriesIndex, int pointIndex, double percent, float maxWidth, float maxHeight, double value) throws Exception
    {
        ChartSeries series = model.getSeries(seriesIndex);
        ChartModel parentModel = series.getModel();
        DrawingObject point = series.getPoints().getItemAt(pointIndex);

        // A null point falls back to the series default point. A hidden point of type 3 takes no
        // space.
        if (point == null)
            point = series.getDefaultPoint();
        else if (point.getType() == 3 && point.isHidden())
            return new SizeF2(0F, 0F);

        Axis axis;
        ArrayList labelItems;

        if (series.getKind() == 1)
        {
            axis = parentModel.getCategoryAxis();
            labelItems = parentModel.getSeriesCollection().getCategoryItems();
        }
        else
        {
            axis = parentModel.getValueAxis();
            labelItems = parentModel.getSeriesCollection().getValueItems();
        }

        DataLabelState label = point.getTextBox();
        boolean linked = label.isLinkedSource();
        boolean custom = label.isAutoText();
        // With the category-name flag set, the category and value labels use an empty format
        // string. The percent label falls back to "0%" when the label format is empty.
        String format = label.isShowCategoryName() ? "" : label.getLabel();
        String pctformat = "".equals(label.getLabel()) ? "0%" : label.getLabel();
        String seriesname = series.getName();
        String valueLabel = "";
        String seriesLabel = "";

        if (pointIndex == -1)
            valueLabel = parentModel.getTotalLabel();
        else if (pointIndex < axis.categories.size())
            valueLabel = LabelFormatter2.format(parentModel.getFormatter(), axis.categories.get(pointIndex), format, linked, parentModel.getCulture());

        if (custom)
        {
            String section;
            boolean useLabels;

            if (pointIndex >= 0 && pointIndex < labelItems.size())
            {
                section = ((TreeItem) labelItems.get(pointIndex)).getText();
            }
            else
                section = "";

            if (pointIndex >= 0 && pointIndex < labelItems.size())
                useLabels = ((TreeItem) labelItems.get(pointIndex)).isHighlighted();
            else
                useLabels = false;

            if (pointIndex == -1)
                valueLabel = parentModel.getTotalLabel();
            else if (pointIndex < axis.categories.size())
                valueLabel = LabelFormatter2.format(parentModel.getFormatter(), axis.categories.get(pointIndex), section, useLabels, parentModel.getCulture());
        }

        if (pointIndex == -1)
            seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), value, format, linked, parentModel.getCulture());
        else
            seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), point.getValue(), format, linked, parentModel.getCulture());

        if (custom)
        {
            if (pointIndex == -1)
                seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), value, format, linked, parentModel.getCulture());
            else
                seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), point.getValue(), point.getCustomText(), point.isCustomFormat(), parentModel.getCulture());
        }

        String percentLabel = LabelFormatter2.format(parentModel.getFormatter(), percent, pctformat, linked, parentModel.getCulture());
        String sep = label.getSeparator();
        Border2 border = label.getSeriesData().getBorder();
        int align = label.getHorizontalAlignment();
        int valign = label.getVerticalAlignment();
        int numberFormatIndex = label.getNumberFormatIndex();
        SizeF2 symsize = new SizeF2(label.computeLabelHeight(), label.computeLabelSize());
        String str = "";

        // Parts join in a fixed order: series name, category label, value, percent. The separator
        // goes only between non-empty text, and a note replaces all of them. drawItem builds the
        // same string, so the two must stay in step for the measured size to fit the drawn text.
        if (label.getNote() == null)
        {
            if (label.isShowBubbleSize())
                str += seriesname;

            if (label.isShowValue())
            {
                if (!"".equals(str))
                    str = str + sep;

                str += valueLabel;
            }

            if (label.isShowLegendKey())
            {
                if (!"".equals(str))
                    str = str + sep;

                str += seriesLabel;
            }

            if (label.isShowCategoryName())
            {
                if (!"".equals(str))
                    str = str + sep;

                str += percentLabel;
            }
        }
        else
        {
            str = label.getNote();
        }

        Size2 size = TextLayout3.measureRotatedBySize(canvas, str, align, border, new SizeF2(maxWidth, maxHeight), valign, numberFormatIndex, parentModel.isRotated());

        // Empty text takes no space, even though it was measured first.
        if ("".equals(str))
            return new SizeF2(0, 0);

        SizeF2 result;

        // The symbol width and side padding are added only when a symbol is shown, while top and
        // bottom padding are always added. For 40 x 12 text, an 8-wide symbol and padding 2, the
        // result is 52 x 16.
        if (label.isShowSeriesName())
            result = new SizeF2(size.getWidth() + symsize.getWidth(), size.getHeight());
        else
            result = new SizeF2(size.getWidth(), size.getHeight());

        if (label.isShowSeriesName())
            result.setWidth(result.getWidth() + 2 * LabelFormatter2.padding);

        result.setHeight(result.getHeight() + 2 * LabelFormatter2.padding);
        return result;
    }

    /**
     Draws the data label of a series point.
     @param graphics The canvas used to draw this chart on.
     @param parentModel The model of the chart being drawn.
     @param seriesIndex The index of the series this item belongs to.
     @param pointIndex The index of the item inside the series
     (-1 uses the total label and the given value).
     @param percent The percentage shown in the label.
     @param bounds The bounds of the label.
     @param value The value shown when pointIndex is -1.
     */
    static void drawItem(
            final DrawingCanvas graphics,
            ChartModel parentModel,
            int seriesIndex,
            int pointIndex,
            double percent,
            RectF bounds,
            double value) throws Exception
    {

        // clampBounds works on an array so it can replace the rect, which is read back here.
        RectF[] rectFs = {bounds};
        parentModel.clampBounds(rectFs);
        bounds = rectFs[0];

        ChartSeries series = parentModel.getSeriesCollection().getSeries(seriesIndex);
        DrawingObject point = series.getPoints().getItemAt(pointIndex);

        if (point == null)
            point = series.getDefaultPoint();
        else if (point.getType() == 3 && point.isHidden())
            return;

        Axis axis;
        ArrayList labelItems;

        if (series.getKind() == 1)
        {
            axis = parentModel.getCategoryAxis();
            labelItems = parentModel.getSeriesCollection().getCategoryItems();
        }
        else
        {
            axis = parentModel.getValueAxis();
            labelItems = parentModel.getSeriesCollection().getValueItems();
        }

        DataLabelState label = point.getTextBox();
        boolean linked = label.isLinkedSource();
        boolean custom = label.isAutoText();
        String format = label.isShowCategoryName() ? "" : label.getLabel();
        String pctformat = "".equals(label.getLabel()) ? "0%" : label.getLabel();
        String seriesname = series.getName();
        String valueLabel = "";
        String seriesLabel = "";

        boolean highlighted = false;
        if (pointIndex == -1)
            valueLabel = parentModel.getTotalLabel();
        else if (pointIndex < axis.categories.size())
            valueLabel = LabelFormatter2.format(parentModel.getFormatter(), axis.categories.get(pointIndex), format, linked, parentModel.getCulture());

        if (custom)
        {
            String section;
            boolean useLabels;

            if (pointIndex >= 0 && pointIndex < labelItems.size())
                section = ((TreeItem) labelItems.get(pointIndex)).getText();
            else
                section = "";

            if (pointIndex >= 0 && pointIndex < labelItems.size())
                useLabels = ((TreeItem) labelItems.get(pointIndex)).isHighlighted();
            else
                useLabels = false;

            if (pointIndex == -1)
                valueLabel = parentModel.getTotalLabel();
            else if (pointIndex < axis.categories.size())
                valueLabel = LabelFormatter2.format(parentModel.getFormatter(), axis.categories.get(pointIndex), section, useLabels, parentModel.getCulture());

            if (pointIndex >= 0 && pointIndex < axis.categories.size())
                highlighted = LabelFormatter2.matches(axis.categories.get(pointIndex), section);
        }

        boolean valueHighlighted = false;

        if (pointIndex == -1)
            seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), value, format, linked, parentModel.getCulture());
        else
            seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), point.getValue(), format, linked, parentModel.getCulture());

        if (custom)
        {
            if (pointIndex == -1)
                seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), value, format, linked, parentModel.getCulture());
            else
                seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), point.getValue(), point.getCustomText(), point.isCustomFormat(), parentModel.getCulture());

            if (pointIndex != -1)
                valueHighlighted = LabelFormatter2.matches(point.getValue(), point.getCustomText());
        }

        // Adds the rounding offset stored by adjustPercentages before formatting.
        percent = percent + label.explosion;
        String percentLabel = LabelFormatter2.format(parentModel.getFormatter(), percent, pctformat, linked, parentModel.getCulture());
        String sep = label.getSeparator();
        Border2 border = label.getSeriesData().getBorder();
        Color fillColor = label.getSeriesData().getFillColor();
        int align = label.getHorizontalAlignment();
        int valign = label.getVerticalAlignment();
        int numberFormatIndex = label.getNumberFormatIndex();
        SizeF2 symsize = new SizeF2(label.computeLabelHeight(), label.computeLabelSize());

        // The label's area is truncated to whole units, and box refers to the same Bounds object.
        label.getSeriesData().area = new Bounds((int) bounds.getX(), (int) bounds.getY(),
                (int) (bounds.getWidth()), (int) bounds.getHeight());
        label.getSeriesData().box = label.getSeriesData().area;

        BorderRenderer.drawShape(graphics, label.getSeriesData());
        // The text rect mirrors measureItem: padding top and bottom always, left and right only
        // with a symbol. The symbol is drawn first and then shifts the text right by its width.
        int tleft = label.isShowSeriesName() ? (int) (bounds.getX() + LabelFormatter2.padding) : (int) bounds.getX();
        int ttop = (int) bounds.getY() + LabelFormatter2.padding;
        int twidth = label.isShowSeriesName() ? (int) (bounds.getWidth() - 2 * LabelFormatter2.padding) : (int) bounds.getWidth();
        int theight = (int) bounds.getHeight() - 2 * LabelFormatter2.padding;

        if (label.isShowSeriesName())
        {
            ListLayout.drawListItem(graphics, new RectF(bounds.getX() + LabelFormatter2.padding, bounds.getY() + LabelFormatter2.padding, symsize.getWidth(), symsize.getHeight()), series, pointIndex);
            tleft += (int) symsize.getWidth();
            twidth -= (int) symsize.getWidth();
        }

        String str = "";

        if (label.getNote() == null)
        {
            if (label.isShowBubbleSize())
                str += seriesname;

            if (label.isShowValue())
            {
                if (!"".equals(str))
                    str += sep;

                str += valueLabel;
            }

            if (label.isShowLegendKey())
            {
                if (!"".equals(str))
                    str += sep;

                str += seriesLabel;
            }

            if (label.isShowCategoryName())
            {
                if (!"".equals(str))
                    str += sep;

                str += percentLabel;
            }
        }
        else
        {
            str = label.getNote();
        }

        if (!"".equals(str))
        {
            Bounds rect = new Bounds(tleft, ttop, twidth, theight);

            // Red fill marks custom text that matched the category or the value.
            if (highlighted || valueHighlighted)
                fillColor = Color.getRed();

            LabelFormatter2.drawLabel(graphics, label, rect, str, align, border, fillColor, valign, numberFormatIndex);
        }
    }

    // Sets a rounding offset on labels formatted as "0%" so that the
    // rounded percentages of all points come closer to 100.
    public static void adjustPercentages(ShapeList points)
    {

        // Shares use magnitudes, so negative values count like positive ones. A zero total leaves
        // every offset untouched.
        double total = 0;
        double min1 = 1;
        double max1 = 0;
        int min1Idx = -1;
        int max1Idx = -1;
        int percent1 = 0;

        for (int i = 0; i < points.getCount(); i++)
            total += Math.abs(points.getItem(i).getValue());

        if (total == 0)
            return;

        for (int i = 0; i < points.getCount(); i++)
        {
            points.getItemAt(i);
            double value = Math.abs(points.getItem(i).getValue());
            double angle = value / total * 100;
            // Each share is rounded half up and the results are summed. For three equal points,
            // each 33.33% rounds to 33, so the sum is 99.
            percent1 += (int) (angle + 0.5);
            double dec1 = angle - (int) angle;

            // max1 tracks the largest fraction below 0.5, the point rounded down by the most. min1
            // tracks the smallest fraction above 0.5, the point rounded up by the least. These are
            // the cheapest points to flip, and a fraction of exactly 0.5 is never picked.
            if (dec1 < 0.5 && dec1 > max1)
            {
                max1 = dec1;
                max1Idx = i;
            }

            if (dec1 > 0.5 && dec1 < min1)
            {
                min1 = dec1;
                min1Idx = i;
            }
        }

        double min2 = 0;
        double max2 = 1;
        int min2Idx = -1;
        int max2Idx = -1;

        // A sum of 99 or 101 needs only one flip, so only a larger error looks for a second
        // candidate. min2 is the next largest fraction not above max1, and max2 the next smallest
        // not below min1, each excluding the first candidate's index.
        if (percent1 < 99 || percent1 > 101)
        {
            for (int i = 0; i < points.getCount(); i++)
            {
                points.getItemAt(i);
                double value = Math.abs(points.getItem(i).getValue());
                double angle = value / total * 100;
                percent1 += (int) (angle + 0.5);
                double dec1 = angle - (int) angle;

                if (i != max1Idx && dec1 <= max1 && dec1 > min2)
                {
                    min2 = dec1;
                    min2Idx = i;
                }

                if (i != min1Idx && dec1 >= min1 && dec1 < max2)
                {
                    max2 = dec1;
                    max2Idx = i;
                }
            }
        }

        DataLabelState labels;
        String str;

        // drawItem adds explosion to the shown fraction, so (1 - max1) / 100 lifts the share by
        // the rest of a percent. For example, 33.4% gets 0.006 and shows as 34%.
        if (max1Idx != -1 && percent1 < 100)
        {
            labels = points.getItemAt(max1Idx).getTextBox();
            boolean value = labels.isAutoText();

            if (value)
                str = "0%";
            else if ("".equals(labels.getLabel()))
                str = "0%";
            else
                str = labels.getLabel();

            // Only labels whose format ends up as "0%" get the offset. Auto text and an empty
            // label format both count as "0%".
            if ("0%".equals(str))
                labels.explosion = (1 - max1) / 100;
        }

        if (min2Idx != -1 && percent1 < 99)
        {
            labels = points.getItemAt(min2Idx).getTextBox();
            boolean value = labels.isAutoText();

            if (value)
                str = "0%";
            else if ("".equals(labels.getLabel()))
                str = "0%";
            else
                str = labels.getLabel();

            if ("0%".equals(str))
                labels.explosion = (1 - min2) / 100;
        }

        // A negative offset pulls the share down. For min1 = 0.6, 33.6% gets -0.004, becomes 33.2%
        // and shows as 33%.
        if (min1Idx != -1 && percent1 > 100)
        {
            labels = points.getItemAt(min1Idx).getTextBox();
            boolean value = labels.isAutoText();

            if (value)
                str = "0%";
            else if ("".equals(labels.getLabel()))
                str = "0%";
            else
                str = labels.getLabel();

            if ("0%".equals(str))
                labels.explosion = (min1 - 1) / 100;
        }

        if (max2Idx != -1 && percent1 > 101)
        {
            labels = points.getItemAt(max2Idx).getTextBox();
            boolean value = labels.isAutoText();

            if (value)
                str = "0%";
            else if ("".equals(labels.getLabel()))
                str = "0%";
            else
                str = labels.getLabel();

            if ("0%".equals(str))
                labels.explosion = (max2 - 1) / 100;
        }
    }
}
