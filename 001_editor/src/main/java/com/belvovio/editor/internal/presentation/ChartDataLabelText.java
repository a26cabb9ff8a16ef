/*
 * Builds and fits the text of a chart data label for one level of a data point. buildText collects
 * the series name, the category name and, for the first level only, the value, each according to
 * the label's format flags. It then joins them with a separator derived from the culture's list
 * separator. layoutText trims that text from the end until its measured height fits, and stores
 * the resulting size. The rotation set through setAngle or setRotation is what getAngle reports to
 * the base class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.XmlLocale;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartDataLabelText extends DataLabelTextBase {

    /**
     * Stays NaN until setRotation or setAngle is called.
     */
    private float rotation = Float.NaN;

    private ChartDataPointLevel dataPointLevel;

    public ChartDataLabelText(ChartDataPointLevel dataPointLevel, ChartLayout layout) {
        super(new DataLabelFormatter((DataLabel)dataPointLevel.getLabel(), layout));
        this.dataPointLevel = dataPointLevel;
    }

    @Override
    protected String buildText() {
        List<String> labelParts = new List<String>();

        IDataLabelFormat format = ((DataLabel)dataPointLevel.getLabel()).getDataLabelFormat();
        // The culture's list separator goes to formatText, and the result becomes the glue between
        // label parts.
        String separator = XmlLocale.BindingContext.getCurrent().getCulture().getListSeparator();
        if (format.getShowSeriesName())
            labelParts.addItem(getSeriesNameText());
        if (format.getShowCategoryName())
            labelParts.addItem(getCategoryNameText());

        // The value is shown only for the first level of the data point.
        if (format.getShowValue() && dataPointLevel.getParentDataPoint().getDataPointLevels().get_Item(0) == dataPointLevel) {
            // The test is by reference, so only the level object stored at index 0 adds the value,
            // even if another level is equal to it.
            labelParts.addItem(getValueText());
        }

        String text = formatText(separator);
        // The formatted text plus a space joins the parts; if formatText returns ",", the parts
        // "Sales" and "Q1" become "Sales, Q1", and a single part gets no separator.
        return StringHelper.join(StringHelper.concat(new String[]{text, " "}), (String[])labelParts.toArray(new String[0]));
    }

    private String getSeriesNameText() {
        ChartSeries series = dataPointLevel.getParentDataPoint().getParentCollection().getParentSeries();
        // A source type of 2 uses the raw name's toString, and any other type uses the series'
        // text form of the name.
        return ((ChartData)series.getChart().getChartData()).getDataSource().getSourceType() != 2
            ? series.getNameAsText() : series.getName().toString();
    }

    private String getCategoryNameText() {
        return dataPointLevel.getCategoryName();
    }

    private String getValueText() {
        IDataLabelFormat format = ((DataLabel)dataPointLevel.getLabel()).getDataLabelFormat();
        // The same source-type split applies: for any type other than 2 the point value is read as
        // a double, and for type 2 the size value is used instead.
        double value = ((ChartData)dataPointLevel.getParentDataPoint().getParentCollection().getParentSeries().getChart().getChartData())
            .getDataSource().getSourceType() != 2 ? TypeHelper.<Double>checkNotNull(dataPointLevel.getParentDataPoint().getPointValue().getData(), double.class) : dataPointLevel.getParentDataPoint().getSizeValue().toDouble();
        String numberFormat = format.getNumberFormat();
        // An empty format string, or one listed among the general names, falls back to the series'
        // values number format.
        if (StringHelper.isNullOrEmpty(numberFormat) || NumberFormatter.generalNames.containsItem(numberFormat))
            numberFormat = dataPointLevel.getParentDataPoint().getParentCollection().getParentSeries().getValuesNumberFormat();
        return formatValue(Double.valueOf(value), numberFormat);
    }

    /**
     * Shortens the measured text until it fits the maximum height and stores its size.
     * @param maxSize Maximum possible size.
     */
    @Override
    protected void layoutText(SizeF maxSize) {
        // Empty text is given SizeF2.EMPTY without measuring; the copy is then overwritten by each
        // remeasure in the loop.
        SizeF2 textSize = (StringHelper.isNullOrEmpty(getText()) ? SizeF2.EMPTY : measureText(getText(), maxSize.getWidth(), maxSize.getHeight())).copy();
        String text = getText();
        // Each pass cuts at whichever of the last space or last hyphen comes later, or else drops
        // one character. It then remeasures with "..." appended; "North East-Region" becomes
        // "North East", then "North", then "Nort". A separator at index 0 cuts to an empty string,
        // which ends the loop.
        while (textSize.y > maxSize.getHeight() && text.length() > 1) {
            if (StringHelper.splitByAny(text, ' ', '-').length > 1) {
                if (StringHelper.lastIndexOf(text, ' ') > StringHelper.lastIndexOf(text, '-')) {
                    text = StringHelper.substring(text, 0, StringHelper.lastIndexOf(text, ' '));
                } else {
                    text = StringHelper.substring(text, 0, StringHelper.lastIndexOf(text, '-'));
                }
            } else {
                text = StringHelper.substring(text, 0, text.length() - 1);
            }

            measureText(StringHelper.concat(new String[]{text, "..."}), maxSize.getWidth(), maxSize.getHeight()).setSize(textSize);
        }

        // Only the final measured size is stored here; the shortened string itself is not assigned
        // anywhere.
        setTextSize(textSize.copy());
    }

    /**
     * Gets rotation angle in degrees.
     */
    final float getDescendantsSorted() {
        return rotation;
    }

    /**
     * Sets rotation angle in degrees.
     */
    final void setRotation(float value) {
        rotation = value;
    }

    /**
     * Gets rotation angle.
     */
    @Override
    protected float getAngle() {
        return getDescendantsSorted();
    }

    /*
     * Sets rotation angle in degrees.
     */
    public final void setAngle(double angleDegrees) {
        // Angles below 180 map to 90 minus the angle and all others to minus the angle minus 90;
        // 30 gives 60, and 200 gives -290.
        setRotation(angleDegrees < 180.0 ? -(float)angleDegrees + 90.0F : -(float)angleDegrees - 90.0F);
    }
}
