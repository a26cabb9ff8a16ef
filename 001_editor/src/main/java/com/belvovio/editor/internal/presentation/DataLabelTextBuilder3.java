/*
 * Builds the text of one data label for a box-plot point, joining the series name, the category
 * name and one chosen statistic according to the label's show flags. getText gathers the enabled
 * pieces in a fixed order and joins them, while the two private helpers supply the category and
 * value text. valueKind is set once in the constructor and picks which of six statistics is
 * printed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelTextBuilder3 extends DataLabelTextBase {
    private BoxPlotStatistics point;
    private DataLabelFormatter label;
    /**
     * Selects the statistic printed by getValueText; only 0 to 5 are handled.
     */
    private int valueKind;

    DataLabelTextBuilder3(BoxPlotStatistics point, DataLabelFormatter label, int valueKind) {
        super(label);
        this.label = label;
        this.point = point;
        this.valueKind = valueKind;
    }

    @Override
    protected String getText() {
        // Pieces go in series, category, value order, so a label showing all three reads in that
        // order, and a hidden piece leaves no empty slot.
        List parts = new List();
        IDataLabelFormat format = this.label.getFormatInfo().getDataLabelFormat();
        String separator = BindingContext.getCurrent().getLocale().getListSeparator();
        if (format.getShowSeriesName()) {
            parts.addItem(this.getSeriesName());
        }

        if (format.getShowCategoryName()) {
            parts.addItem(this.getCategoryName());
        }

        if (format.getShowValue()) {
            parts.addItem(this.getValueText());
        }

        // The delimiter is the inherited formatSeparator result for the current locale's list
        // separator, followed by one space.
        String prefix = this.formatSeparator(separator);
        return StringHelper.join(StringHelper.concat(new String[]{prefix, " "}), (String[])parts.toArray(new String[0]));
    }

    protected final String getSeriesName() {
        return this.point.getSeriesData().getSeries().getName().toString();
    }

    private String getCategoryName() {
        ChartLayout layout = this.label.getLayout();
        // The category is looked up by the point's position within its series data, so categories
        // and points are expected to be in matching order.
        CategoryTreeNode category = (CategoryTreeNode)this.label.getLayout().getCategories2().get_Item(this.point.getSeriesData().indexOf(this.point));
        String numberFormat = this.label.getFormatInfo().getDataLabelFormat().getNumberFormat();
        // A custom number format (non-empty and not one of NumberFormatter's general names) wins;
        // otherwise the category is formatted the way the primary axis formats it.
        if (!NumberFormatter.generalNames.containsItem(numberFormat) && !StringHelper.isNullOrEmpty(numberFormat)) {
            return this.formatWithPattern(category.getValue(), numberFormat);
        } else {
            AxisRenderer2 axis = layout.getPrimaryAxis();
            return AxisLabelLayout2.formatValue(category.getValue(), axis);
        }
    }

    private String getValueText() {
        // Statistics are printed in invariant string form, so the label's number format does not
        // apply to them.
        switch (this.valueKind) {
            case 0:
                return DoubleUtils.toInvariantString(this.point.getUpperWhisker());
            case 1:
                return DoubleUtils.toInvariantString(this.point.getLowerWhisker());
            case 2:
                return DoubleUtils.toInvariantString(this.point.getUpperQuartile());
            case 3:
                return DoubleUtils.toInvariantString(this.point.getLowerQuartile());
            case 4:
                return DoubleUtils.toInvariantString(this.point.getMean());
            case 5:
                return DoubleUtils.toInvariantString(this.point.getMedian());
            // Any other kind throws, naming the value through SeriesAggregateType.
            default:
                throw new NotImplementedException(StringHelper.concat(new String[]{"Unsupported value: ", EnumFormatter.getName(SeriesAggregateType.class, this.valueKind)}));
        }
    }

}
