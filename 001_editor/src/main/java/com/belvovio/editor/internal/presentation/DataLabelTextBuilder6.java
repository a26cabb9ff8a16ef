/*
 * Builds the text shown in a chart data label for one data point. Each part the label format
 * enables is formatted and added: the cell value or label text, series name, category (X) value, Y
 * value and, for bubble charts only, bubble size. The parts are then joined with a separator built
 * from the decorated culture text. The X and Y helpers share one rule for choosing a number
 * format, falling back to the chart's axis formatting when the label's own format is a general
 * one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelTextBuilder6 extends AbstractShapeBase {
    public DataLabelTextBuilder6(ChartDataPointView point) {
        super(point);
    }

    @Override
    protected java.lang.String buildText() {
        // Parts are appended in a fixed order (cell value, series name, category, value, bubble
        // size), so the label text always follows that order whatever flags are set.
        List itemList = new List<>();
        DataLabel dataLabel = this.getSource().getDataLabel().getLabel();
        IDataLabelFormat labelFormat = dataLabel.getDataLabelFormat();
        // The culture of the current binding context is passed to decorate below, so the separator
        // can differ by culture.
        java.lang.String cultureName = com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getCurrent().getCulture().getName();
        if (labelFormat.getShowLabelValueFromCell()) {
            // When the chart data source type equals 2, the label takes the value of its linked
            // cell; for any other type it uses the label's own text.
            if (((ChartData) dataLabel.getChart().getChartData()).getDataSource().getSourceType() == 2) {
                itemList.addItem(dataLabel.getValueFromCell().getValue().toString());
            } else {
                itemList.addItem(dataLabel.getText());
            }
        }

        if (labelFormat.getShowSeriesName()) {
            itemList.addItem(this.seriesNameText());
        }

        if (labelFormat.getShowCategoryName()) {
            itemList.addItem(this.formatValueLabel());
        }

        if (labelFormat.getShowValue()) {
            itemList.addItem(this.formatYValueLabel());
        }

        // Bubble size is only added for bubble chart types, even if the show-bubble-size flag is
        // set on another chart type.
        if (ChartTypeCharacterizer.isChartTypeBubble(this.getSource().getSeries().getChartType().getType())) {
            if (labelFormat.getShowBubbleSize()) {
                itemList.addItem(this.bubbleSizeText());
            }
        }

        // For example, if decorate returned "," and the enabled parts were "North" and "12", the
        // result would be "North, 12"; with no parts enabled the result is an empty string.
        java.lang.String decoratedString = this.decorate(cultureName);
        // The decorated text followed by a space is used as the separator between the label parts
        return StringHelper.join(StringHelper.concat(new java.lang.String[]{decoratedString, " "}), (java.lang.String[]) itemList.toArray(new java.lang.String[0]));
    }

    private java.lang.String bubbleSizeText() {
        this.getSource().getDataLabel().getLabel();
        return this.formatValue(this.getSource().getBubbleSize(), this.getSource().getBubbleSizeNumberFormat());
    }

    /**
     * Formats the point's X value for the category part of the label, choosing the number format
     * by the precedence below.
     */
    private java.lang.String formatValueLabel() {
        IDataLabelFormat labelFormat = this.getSource().getDataLabel().getLabel().getDataLabelFormat();
        // A source-linked number format or a percentage display both send the value through the
        // point's display format instead of the label's own format.
        boolean returnNumberFormat = labelFormat.isNumberFormatLinkedToSource() || labelFormat.getShowPercentage();
        // The axis is taken from the chart area's valueAxis field and is only used when the
        // label's format is one of the general names.
        AxisRenderer2 categoryAxis = TypeHelper.asType(this.getParent().getChart(), ChartSeriesBase.class).getChartArea().valueAxis.getAxis();
        double xValue = this.getSource().getXValue();
        // Precedence: the point's own X format wins whenever it is not "General"; otherwise the
        // display format applies if linked to source or showing percentage; otherwise the label's
        // number format is used.
        if (!"General".equals(this.getSource().getXNumberFormat())) {
            return this.formatValue(xValue, this.getSource().getXNumberFormat());
        } else if (returnNumberFormat) {
            return this.formatValue(xValue, this.getSource().getDisplayFormat());
        } else {
            java.lang.String labelFormatString = labelFormat.getNumberFormat();
            // A label format listed in generalNames defers to the axis's own label formatting, so
            // the label matches the axis text; any other string is applied directly.
            return NumberFormatter.generalNames.containsItem(labelFormatString) ? AxisLabelLayout2.formatValue(xValue, categoryAxis) : this.formatValue(xValue, labelFormatString);
        }
    }

    /**
     * Same precedence as formatValueLabel, applied to the point's Y value and its number format.
     */
    private java.lang.String formatYValueLabel() {
        IDataLabelFormat labelFormat = this.getSource().getDataLabel().getLabel().getDataLabelFormat();
        boolean returnNumberFormat = labelFormat.isNumberFormatLinkedToSource() || labelFormat.getShowPercentage();
        // Unlike the category case, this axis comes from the chart area's axisLabels field.
        AxisRenderer2 valueAxis = TypeHelper.asType(this.getParent().getChart(), ChartSeriesBase.class).getChartArea().axisLabels.getAxis();
        double yValue = this.getSource().getValue12();
        if (!"General".equals(this.getSource().getNumberFormat())) {
            return this.formatValue(yValue, this.getSource().getNumberFormat());
        } else if (returnNumberFormat) {
            return this.formatValue(yValue, this.getSource().getDisplayFormat());
        } else {
            java.lang.String labelFormatString = labelFormat.getNumberFormat();
            return NumberFormatter.generalNames.containsItem(labelFormatString) ? AxisLabelLayout2.formatValue(yValue, valueAxis) : this.formatValue(yValue, labelFormatString);
        }
    }
}
