/*
 * Builds chart data labels in two matching passes. measureDataLabel works out the size a label
 * needs. layoutDataLabel clamps a given rectangle, positions the label box, draws an optional
 * legend key and lays out the text. Both passes resolve the point, falling back to the series
 * placeholder, and pick the primary or secondary categories and axis. Both format the category,
 * value and percent strings with NumberFormatter2, then join the visible parts with the label's
 * separator unless the text frame holds custom text. Instances declare no fields, so copying and
 * equality do no real work.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.runtime.TypeCasts;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelBuilder extends PropertyBase {
    public DataLabelBuilder() {
    }

    /**
     * fontSize and fontSizeAffectedHeight form the requested size handed to
     * ShapeTextLayout.fitShapeToText. otherPortion is the value shown for the "Other" entry at
     * pointIndex -1.
     */
    static SizeF2 measureDataLabel(List<ChartSeriesAdapter> allSeries, int seriesIndex, int pointIndex, double percentage, float fontSize, float fontSizeAffectedHeight, double otherPortion, ChartLayout seriesLayout) {
        List<CategoryTreeNode> categories = null;
        AxisRenderer2 axisRenderer = null;
        ChartSeriesAdapter series = allSeries.get_Item(seriesIndex);
        ChartDataPointView point = (ChartDataPointView) series.getPoints().get_Item(pointIndex);
        // A null point is replaced by the series' placeholder point, so the label settings below
        // can still be read.
        if (point == null) {
            point = series.getPlaceholderPoint();
        }
        // A series plotted on the secondary axis takes its categories and axis entries from the
        // secondary set. The category string below indexes into whichever pair is chosen.
        if (series.getSeries().getPlotOnSecondAxis() == false) {
            categories = seriesLayout.getCategories2();
            axisRenderer = seriesLayout.getPrimaryAxis();
        } else {
            categories = seriesLayout.getSecondaryCategories2();
            axisRenderer = seriesLayout.getSecondaryAxis();
        }

        DataLabel label = point.getDataLabel().getLabel();
        String seriesName = series.getSeriesName();

        String category = null;
        {
            // Linked-to-source formatting and a shown percentage both select the first branch. The
            // else branch runs only when neither holds, so there catFmt is the label's own number
            // format.
            boolean removeDecimalPlaces = label.getDataLabelFormat().isNumberFormatLinkedToSource();
            if (label.getDataLabelFormat().getShowPercentage() == true)
                removeDecimalPlaces = true;
            String catFmt = label.getDataLabelFormat().getShowPercentage() ? "" : label.getDataLabelFormat().getNumberFormat();
            boolean showCatName = label.getDataLabelFormat().getShowCategoryName();
            String categoryName = "";
            if (removeDecimalPlaces) {
                // This branch checks pointIndex against both the category list and the axis
                // entries, falling back to an empty name or "Other". The else branch only tests
                // for -1 and otherwise indexes the axis entries directly. So on that path
                // pointIndex must be -1 or a valid entry index.
                categoryName = pointIndex >= 0 && pointIndex < categories.size() ? categories.get_Item(pointIndex).getText() : "";
                boolean isLast = pointIndex >= 0 && pointIndex < categories.size() ? categories.get_Item(pointIndex).isLast() : false;
                category = pointIndex >= 0 && pointIndex < axisRenderer.entries.size() ? NumberFormatter2.format(axisRenderer.entries.get_Item(pointIndex), categoryName, isLast) : "Other";
            } else {
                category = pointIndex == -1 ? "Other" : NumberFormatter2.format(axisRenderer.entries.get_Item(pointIndex), catFmt, showCatName);
            }
        }
        String value = null;
        {
            boolean removeDecimalPlaces = label.getDataLabelFormat().isNumberFormatLinkedToSource();
            if (label.getDataLabelFormat().getShowPercentage() == true)
                removeDecimalPlaces = true;

            String valFmt = label.getDataLabelFormat().getShowPercentage() ? "" : (label.getDataLabelFormat().getNumberFormat());

            if (removeDecimalPlaces) {

                // For a real point, this branch formats the value with the point's own number
                // format and the other branch uses the label's format. pointIndex -1 formats
                // otherPortion with valFmt in both branches, and valFmt is empty when the
                // percentage is shown.
                value = pointIndex == -1 ? NumberFormatter2.format(Double.valueOf(otherPortion), valFmt, false) : NumberFormatter2.format(Double.valueOf(point.getValue12()), point.getNumberFormat(), false);
            } else {
                value = pointIndex == -1 ? NumberFormatter2.format(Double.valueOf(otherPortion), valFmt, false) : NumberFormatter2.format(Double.valueOf(point.getValue12()), valFmt, false);
            }
        }

        String percent = null;
        // When the format is linked to source, the percent uses the fixed "0%" pattern. Otherwise
        // it uses the label's number format, unless that format is empty or "General", in which
        // case it also falls back to "0%".
        if ((label.getDataLabelFormat()).isNumberFormatLinkedToSource()) {
            percent = NumberFormatter2.format(Double.valueOf(percentage), "0%", false);
        } else {
            String format = !"".equals((label.getDataLabelFormat()).getNumberFormat()) && !"General".equals((label.getDataLabelFormat()).getNumberFormat()) ? (label.getDataLabelFormat()).getNumberFormat() : "0%";
            percent = NumberFormatter2.format(Double.valueOf(percentage), format, false);
        }

        String separator = NumberFormatter2.getSeparator(label);
        TypeCasts.toInt32(Float.valueOf(point.getDataLabel().getFontSize()), 13);
        SizeF2 legendKeySize = LegendKeyRenderer.measureLegendKey(series, seriesLayout).getSize();
        String text = "";
        // Non-empty custom text in the label's text frame replaces the generated text entirely.
        // Otherwise the shown parts are appended in a fixed order (series name, category, value,
        // percent), with the separator placed only between parts. For example, category and value
        // alone give category + separator + value.
        if (!StringHelper.isNullOrEmpty(point.getDataLabel().getTextFrame().getText())) {
            text = point.getDataLabel().getTextFrame().getText();
        } else {
            if (label.getDataLabelFormat().getShowSeriesName() == true) {
                text = StringHelper.concat(text, seriesName);
            }
            if (label.getDataLabelFormat().getShowCategoryName() == true) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, category);
            }
            if (label.getDataLabelFormat().getShowValue() == true) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, value);
            }
            if (label.getDataLabelFormat().getShowPercentage() == true) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, percent);
            }
        }
        // The returned size adds fixed margins to the fitted text size: 1 to the width and 4 to
        // the height. A legend key adds its own width plus 6 more. For a 40 by 12 text and an
        // 8-wide key the result is 55 by 16; without the key it is 41 by 16.
        int lblMarginVert = 3;
        int lblMarginHoriz = 1;
        SizeF2 editorRequiredSize = new SizeF2(fontSize, fontSizeAffectedHeight);
        Size2 editorSize = ShapeTextLayout.fitShapeToText(text, 0, point.getDataLabel().getFont(), 1, seriesLayout,
                editorRequiredSize.getSize()).getSize();
        SizeF2 size = null;
        size = new SizeF2();
        // An empty label reserves no space.
        if ("".equals(text)) {
            return new SizeF2(0, 0);
        }
        if ((label.getDataLabelFormat()).getShowLegendKey()) {
            size = new SizeF2(editorSize.getWidth() + legendKeySize.getWidth(), editorSize.getHeight());
        } else {
            size = new SizeF2(editorSize.getWidth(), editorSize.getHeight());
        }
        if (label.getDataLabelFormat().getShowLegendKey()) {
            size.setWidth(size.getWidth() + (lblMarginVert * 2));
        }
        size.setWidth(size.getWidth() + lblMarginHoriz);
        size.setHeight(size.getHeight() + lblMarginVert + 1);
        return size;
    }

    /**
     * Draws the label for one point inside rect, using the same point, axis and string rules as
     * measureDataLabel. otherPercentage is the value shown for the "Other" entry at pointIndex -1.
     */
    static void layoutDataLabel(int seriesIndex, int pointIndex, double percentage, RectangleF2 rect, double otherPercentage, ChartLayout seriesLayout) {
        // clampBounds receives the rectangle through a one-element array, and the result is copied
        // back into rect. The caller's rectangle is therefore changed in place, and every later
        // coordinate comes from the clamped bounds.
        RectangleF2[] refVar__0 = new RectangleF2[]{rect};
        seriesLayout.clampBounds(refVar__0);
        refVar__0[0].copyTo(rect);
        List<CategoryTreeNode> categories = null;
        AxisRenderer2 axisRenderer = null;
        ChartSeriesAdapter series = (ChartSeriesAdapter) seriesLayout.getAllSeries().get_Item(seriesIndex);
        ChartDataPointView point = (ChartDataPointView) series.getPoints().get_Item(pointIndex);
        if (point == null) {
            point = series.getPlaceholderPoint();
        }
        if (series.getSeries().getPlotOnSecondAxis() == false) {
            categories = seriesLayout.getCategories2();
            axisRenderer = seriesLayout.getPrimaryAxis();
        } else {
            categories = seriesLayout.getSecondaryCategories2();
            axisRenderer = seriesLayout.getSecondaryAxis();
        }

        DataLabel label = point.getDataLabel().getLabel();
        // When the check below skips the label, the label box keeps its earlier bounds and neither
        // a legend key nor text is drawn.
        IDataLabelFormat labelFormat = label.getDataLabelFormat();

        // Skipped only when nothing but a zero percentage would be shown.
        if (labelFormat.getShowBubbleSize() || labelFormat.getShowCategoryName() || labelFormat.getShowLegendKey()
                || labelFormat.getShowSeriesName() || labelFormat.getShowValue() || !labelFormat.getShowPercentage() || percentage != 0) {
            String seriesName = series.getSeriesName();
            String category = null;
            boolean categoryIsFlag = false;
            {
                boolean removeDecimalPlaces = labelFormat.isNumberFormatLinkedToSource();

                if (labelFormat.getShowPercentage() == true)
                    removeDecimalPlaces = true;

                String catFmt = labelFormat.getShowPercentage() ? "" : (labelFormat.getNumberFormat());
                boolean showCatName = labelFormat.getShowCategoryName();
                String categoryName = "";

                if (removeDecimalPlaces) {
                    categoryName = pointIndex >= 0 && pointIndex < categories.size() ? categories.get_Item(pointIndex).getText() : "";
                    boolean isLast = pointIndex >= 0 && pointIndex < categories.size() ? categories.get_Item(pointIndex).isLast() : false;
                    category = pointIndex >= 0 && pointIndex < axisRenderer.entries.size() ? NumberFormatter2.format(axisRenderer.entries.get_Item(pointIndex), categoryName, isLast) : "Other";
                    // Unlike measureDataLabel, this pass also records whether the category's
                    // format reports a colour. The flag stays false on the else path and for
                    // out-of-range indexes.
                    categoryIsFlag = pointIndex >= 0 && pointIndex < axisRenderer.entries.size() ? NumberFormatter2.formatHasColor(axisRenderer.entries.get_Item(pointIndex), categoryName) : false;
                } else {
                    category = pointIndex == -1 ? "Other" : NumberFormatter2.format(axisRenderer.entries.get_Item(pointIndex), catFmt, showCatName);
                }
            }
            String value = null;
            boolean valueIsFlag = false;
            {
                boolean removeDecimalPlaces = labelFormat.isNumberFormatLinkedToSource();

                if (labelFormat.getShowPercentage() == true)
                    removeDecimalPlaces = true;

                String valFmt = labelFormat.getShowPercentage() ? "" : (labelFormat.getNumberFormat());

                if (removeDecimalPlaces) {
                    value = pointIndex == -1 ? NumberFormatter2.format(Double.valueOf(otherPercentage), valFmt, false) : NumberFormatter2.format(Double.valueOf(point.getValue12()), point.getNumberFormat(), false);
                    // The same check is made for the value, but only for a real point formatted
                    // with its own number format.
                    valueIsFlag = pointIndex != -1 ? NumberFormatter2.formatHasColor(Double.valueOf(point.getValue12()), point.getNumberFormat()) : false;
                } else {
                    value = pointIndex == -1 ? NumberFormatter2.format(Double.valueOf(otherPercentage), valFmt, false) : NumberFormatter2.format(Double.valueOf(point.getValue12()), valFmt, false);
                }
            }
            String percent = null;
            if ((labelFormat).isNumberFormatLinkedToSource()) {
                // Only this pass runs the percentage through MathHelper.round with 2 before
                // linked-to-source formatting; measureDataLabel formats the raw value. Changes to
                // one pass should be mirrored in the other.
                percent = NumberFormatter2.format(Double.valueOf(MathHelper.round(percentage, 2)), "0%", false);
            } else {
                String format = !"".equals((labelFormat).getNumberFormat()) && !"General".equals((labelFormat).getNumberFormat()) ? (labelFormat).getNumberFormat() : "0%";
                percent = NumberFormatter2.format(Double.valueOf(percentage), format, false);
            }
            String separator = NumberFormatter2.getSeparator(label);
            EditorFont font1 = point.getDataLabel().getFont();
            Color2 color = point.getDataLabel().getFormat().getColor();
            int fontSizePoints = TypeCasts.toInt32(Float.valueOf(point.getDataLabel().getFontSize()), 13);
            SizeF2 legendKeySize = LegendKeyRenderer.measureLegendKey(series, seriesLayout).getSize();
            // The label box receives the clamped rectangle's left, top, right and bottom edges as
            // ints. apply runs before the legend key or the text is drawn.
            point.getDataLabel().labelBox.bounds = new Rectangle2(TypeCasts.toInt32(Float.valueOf(rect.getX()), 13),
                    TypeCasts.toInt32(Float.valueOf(rect.getTop()), 13), TypeCasts.toInt32(Float.valueOf(rect.getRight()), 13),
                    TypeCasts.toInt32(Float.valueOf(rect.getBottom()), 13));
            point.getDataLabel().labelBox.apply();

            // The text area is inset 3 at the top and 6 at the bottom. With a legend key it is
            // also inset 3 on the left and 6 on the right, then narrowed by the key width on both
            // sides. For rect 10,20,110,50 and an 8-wide key this gives left 21, top 23, right 96
            // and bottom 44.
            int textLeft = labelFormat.getShowLegendKey() ? TypeCasts.toInt32(Float.valueOf(rect.getX() + 3.0F), 13) : TypeCasts.toInt32(Float.valueOf(rect.getX()), 13);
            int textTop = TypeCasts.toInt32(Float.valueOf(rect.getTop()), 13) + 3;
            int textRight = labelFormat.getShowLegendKey() ? TypeCasts.toInt32(Float.valueOf(rect.getRight() - 6.0F), 13) : TypeCasts.toInt32(Float.valueOf(rect.getRight()), 13);
            int textBottom = TypeCasts.toInt32(Float.valueOf(rect.getBottom()), 13) - 6;
            if (labelFormat.getShowLegendKey()) {
                // The legend key sits at the rectangle's left edge, 3 below its top, at its
                // measured size.
                RectangleF2 legendBounds = new RectangleF2(rect.getX(), rect.getTop() + 3.0F, legendKeySize.getWidth(),
                        legendKeySize.getHeight());
                LegendKeyRenderer.drawLegendKey(legendBounds.getRect(), series, pointIndex, seriesLayout);
                textLeft += TypeCasts.toInt32(Float.valueOf(legendKeySize.getWidth()), 13);
                textRight -= TypeCasts.toInt32(Float.valueOf(legendKeySize.getWidth()), 13);
            }

            String text = "";
            if (!StringHelper.isNullOrEmpty(point.getDataLabel().getTextFrame().getText())) {
                text = point.getDataLabel().getTextFrame().getText();
            } else {
                if (labelFormat.getShowSeriesName() == true) {
                    text = StringHelper.concat(text, seriesName);
                }
                if (labelFormat.getShowCategoryName() == true) {
                    if (!"".equals(text)) {
                        text = StringHelper.concat(text, separator);
                    }
                    text = StringHelper.concat(text, category);
                }
                if (labelFormat.getShowValue() == true) {
                    if (!"".equals(text)) {
                        text = StringHelper.concat(text, separator);
                    }
                    text = StringHelper.concat(text, value);
                }
                if (labelFormat.getShowPercentage() == true) {
                    if (!"".equals(text)) {
                        text = StringHelper.concat(text, separator);
                    }
                    text = StringHelper.concat(text, percent);
                }
            }
            if (!"".equals(text)) {
                Rectangle2 tempRect = new Rectangle2(textLeft, textTop, textRight, textBottom);

                // If either formatted string came from a format that reports a colour, the label
                // colour is overwritten with the empty colour. layoutText then receives a copy of
                // that colour.
                if (categoryIsFlag || valueIsFlag) {
                    Color2.getEmpty().copyTo(color);
                }
                ShapeTextLayout
                        .layoutText(RectangleF2.fromRectangle(tempRect).getRect(), text, fontSizePoints, font1, color.copy(), 1, 2, seriesLayout);
            }
        }
    }

    /**
     * Copies nothing, as the class declares no fields. duplicate, clone, Clone and CloneTo all
     * reach this method or duplicate.
     */
    public void copyFrom(DataLabelBuilder source) {
    }

    public DataLabelBuilder duplicate() {
        DataLabelBuilder dataLabelBuilder = new DataLabelBuilder();
        copyFrom(dataLabelBuilder);
        return dataLabelBuilder;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * Returns true, so equals treats any two DataLabelBuilder instances as equal once the null,
     * identity and type checks pass.
     */
    private boolean isEqualTo(DataLabelBuilder target) {
        return true;
    }

    @Override
    public boolean equals(Object target) {
        if (ObjectHelper.areSame(null, target)) {
            return false;
        }
        if (ObjectHelper.areSame(this, target)) {
            return true;
        }
        if (!(target instanceof DataLabelBuilder)) {
            return false;
        }
        return isEqualTo((DataLabelBuilder) target);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    /**
     * Throws ClassCastException if arg0 is not a DataLabelBuilder.
     */
    @Override
    public void CloneTo(Object arg0) {
        copyFrom((DataLabelBuilder) arg0);
    }
}
