package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implementation of the DataLabelFormat for a chart's labels.
 */
class ChartDataLabelFormat implements IDataLabelFormat, IPresentationNode {
    /**
     * Only stored and read; changing it does not bump the version.
     */
    private boolean updating;

    private String numberFormat;

    /**
     * Gets whether the number format is linked to the cells.
     */
    private boolean numberFormatLinkedToSource;

    /**
     * Gets/sets the position of the data label
     */
    private int position;

    /**
     * Gets/sets whether to show the legend key
     */
    private boolean showLegendKey;

    /**
     * Gets/sets whether to show the value
     */
    private boolean showValue;

    /**
     * Gets/sets whether to show the category name
     */
    private boolean showCategoryName;

    /**
     * Gets/sets whether to show the series name
     */
    private boolean showSeriesName;

    /**
     * Gets/sets whether to show percentage
     */
    private boolean showPercentage;

    /**
     * Gets/sets whether to show the bubble size
     */
    private boolean showBubbleSize;

    /**
     * Gets/sets whether to show leader lines.
     */
    private boolean showLeaderLines;

    /**
     * Gets/sets the separator to use between values.
     */
    private String separator;

    /**
     * Gets/sets whether to show label as data callout.
     */
    private boolean showLabelAsDataCallout;

    /**
     * Gets/sets whether to show label value from cell.
     */
    private boolean showLabelValueFromCell;

    private final Format format;

    /**
     * The text format of the data labels.
     */
    private final ChartTextFormat textFormat;

    /**
     * Constructor
     *
     * @param parent    The immediate parent.
     * @param format    The format of the data labels.
     * @param txtFormat The text format for the data labels.
     */
    ChartDataLabelFormat(ParentProvider parent, Format format, ChartTextFormat txtFormat) {
        // Defaults: number format linked to source, position -1, every show flag off, and empty
        // number format and separator.
        this.parent = parent;
        this.format = format;
        this.textFormat = txtFormat;
        updating = false;

        numberFormat = "";
        numberFormatLinkedToSource = true;
        position = -1;
        showLegendKey = false;
        showValue = false;
        showCategoryName = false;
        showSeriesName = false;
        showPercentage = false;
        showBubbleSize = false;
        showLeaderLines = false;
        separator = "";
        showLabelAsDataCallout = false;
        showLabelValueFromCell = false;
    }

    /**
     * Copies the properties of the given data label format.
     *
     * @param format the format to copy from.
     */
    final void copyFrom(IDataLabelFormat format) {
        //fullFormat
        this.format.copyFrom(TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getFormat() : ((DataLabelFormat) format).getFormat());

        //linked to source
        setNumberFormatLinkedToSource(TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).isNumberFormatLinkedToSource() : ((DataLabelFormat) format).isNumberFormatLinkedToSource());

        //numFormat
        this.numberFormat = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getNumberFormat() : ((DataLabelFormat) format).getNumberFormat();

        //pos
        this.position = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getPosition() : ((DataLabelFormat) format).getPosition();

        //separator
        this.separator = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getSeparator() : ((DataLabelFormat) format).getSeparator();

        //showBubbles
        this.showBubbleSize = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getShowBubbleSize() : ((DataLabelFormat) format).getShowBubbleSize();

        //showCat
        this.showCategoryName = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getShowCategoryName() : ((DataLabelFormat) format).getShowCategoryName();

        //showLegend
        this.showLegendKey = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getShowLegendKey() : ((DataLabelFormat) format).getShowLegendKey();

        //showPerc
        this.showPercentage = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getShowPercentage() : ((DataLabelFormat) format).getShowPercentage();

        //showSer
        this.showSeriesName = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getShowSeriesName() : ((DataLabelFormat) format).getShowSeriesName();

        //showVal
        this.showValue = TypeHelper.isInstance2(format, ChartDataLabelFormat.class) ? ((ChartDataLabelFormat) format).getShowValue() : ((DataLabelFormat) format).getShowValue();

        //textProps
        TextFrame txtFormat = new TextFrame((DataLabel) parent);
        // The source must be a ChartDataLabelFormat or a DataLabelFormat; any other
        // IDataLabelFormat throws ClassCastException. The text format is staged in a new TextFrame
        // built on the parent, which must be a DataLabel.
        if (TypeHelper.isInstance2(format, ChartDataLabelFormat.class))
            ((ChartDataLabelFormat) format).getTextFormat().copyTo(txtFormat);
        else
            ((DataLabelFormat) format).getTextFormat().copyTo(txtFormat);
        // Changes the text format's own version, which getVersion adds in. Of the direct field
        // assignments above, none bumps this object's counter; only setNumberFormatLinkedToSource
        // does, once. Leader lines, data callout and value-from-cell flags keep their current
        // values.
        this.textFormat.copyFrom(txtFormat);
    }

    /**
     * Gets whether the number format is linked to the cells.
     */
    @Override
    public final boolean isNumberFormatLinkedToSource() {
        return numberFormatLinkedToSource;
    }

    /**
     * Sets whether the number format is linked to the cells.
     *
     * @param value The value.
     */
    @Override
    public final void setNumberFormatLinkedToSource(boolean value) {
        numberFormatLinkedToSource = value;
        // Every setter bumps the version even when the value is unchanged, so equal versions mean
        // no set call happened, not merely equal content.
        incrementVersion();
    }

    /**
     * Gets The number format of the label.
     */
    @Override
    public final String getNumberFormat() {
        return numberFormat;
    }

    /**
     * Sets the number format of the label.
     *
     * @param value The value.
     */
    @Override
    public final void setNumberFormat(String value) {
        numberFormat = value;
        incrementVersion();
    }

    /**
     * Gets the format of the data labels.
     */
    @Override
    public final IFormat getFormat() {
        return format;
    }

    /**
     * Gets/sets the position of the data label
     */
    @Override
    public final int getPosition() {
        return position;
    }

    /**
     * Gets/sets the position of the data label
     *
     * @param value The value.
     */
    @Override
    public final void setPosition(int value) {
        position = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show the legend key
     */
    @Override
    public final boolean getShowLegendKey() {
        return showLegendKey;
    }

    /**
     * Gets/sets whether to show the legend key
     *
     * @param value The value.
     */
    @Override
    public final void setShowLegendKey(boolean value) {
        showLegendKey = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show the value
     */
    @Override
    public final boolean getShowValue() {
        return showValue;
    }

    /**
     * Gets/sets whether to show the value
     *
     * @param value The value.
     */
    @Override
    public final void setShowValue(boolean value) {
        showValue = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show the category name
     */
    @Override
    public final boolean getShowCategoryName() {
        return showCategoryName;
    }

    /**
     * Gets/sets whether to show the category name
     *
     * @param value The value.
     */
    @Override
    public final void setShowCategoryName(boolean value) {
        showCategoryName = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show the series name
     */
    @Override
    public final boolean getShowSeriesName() {
        return showSeriesName;
    }

    /**
     * Gets/sets whether to show the series name
     *
     * @param value The value.
     */
    @Override
    public final void setShowSeriesName(boolean value) {
        showSeriesName = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show percentage
     */
    @Override
    public final boolean getShowPercentage() {
        return showPercentage;
    }

    /**
     * Gets/sets whether to show percentage
     *
     * @param value The value.
     */
    @Override
    public final void setShowPercentage(boolean value) {
        showPercentage = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show the bubble size.
     */
    @Override
    public final boolean getShowBubbleSize() {
        return showBubbleSize;
    }

    /**
     * Gets/sets whether to show the bubble size.
     *
     * @param value The value.
     */
    @Override
    public final void setShowBubbleSize(boolean value) {
        showBubbleSize = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show leader lines.
     */
    @Override
    public final boolean getShowLeaderLines() {
        return showLeaderLines;
    }

    /**
     * Gets/sets whether to show leader lines.
     *
     * @param value The value.
     */
    @Override
    public final void setShowLeaderLines(boolean value) {
        showLeaderLines = value;
        incrementVersion();
    }

    /**
     * Gets/sets the separator to be used between label values.
     */
    @Override
    public final String getSeparator() {
        return separator;
    }

    /**
     * Gets/sets the separator to be used between label values.
     *
     * @param value The value.
     */
    @Override
    public final void setSeparator(String value) {
        separator = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show label as data callout.
     */
    @Override
    public final boolean getShowLabelAsDataCallout() {
        return showLabelAsDataCallout;
    }

    /**
     * Gets/sets whether to show label as data callout.
     *
     * @param value The value.
     */
    @Override
    public final void setShowLabelAsDataCallout(boolean value) {
        showLabelAsDataCallout = value;
        incrementVersion();
    }

    /**
     * Gets/sets whether to show label value from cell.
     */
    @Override
    public final boolean getShowLabelValueFromCell() {
        return showLabelValueFromCell;
    }

    /**
     * Gets/sets whether to show label value from cell.
     *
     * @param value The value.
     */
    @Override
    public final void setShowLabelValueFromCell(boolean value) {
        showLabelValueFromCell = value;
        incrementVersion();
    }

    /**
     * Gets the text format of the data labels.
     */
    @Override
    public final IChartTextFormat getTextFormat() {
        return textFormat;
    }

    /**
     * Gets the parent chart
     */
    @Override
    public final IChart getChart() {
        // The parent must implement IChartComponent, or this throws ClassCastException.
        return ((IChartComponent) parent).getChart();
    }

    /**
     * Returns the slide to which the object belongs.
     */
    @Override
    public final IBaseSlide getSlide() {
        // getChart is called twice. A null chart yields null here and in getPresentation.
        if (getChart() != null)
            return getChart().getSlide();
        else
            return null;
    }

    /**
     * Returns the presentation to which the object belongs.
     */
    @Override
    public final IPresentation getPresentation() {
        if (getChart() != null)
            return getChart().getPresentation();
        else
            return null;
    }

    /**
     * Gets the updating flag.
     */
    final boolean isUpdating() {
        return updating;
    }

    /**
     * Sets the updating flag.
     *
     * @param value The value.
     */
    final void setUpdating(boolean value) {
        updating = value;
    }

    private long version;

    /**
     * Gets a version identifier that changes when these properties change.
     */
    @Override
    public final long getVersion() {
        // Sum of the three versions as unsigned 32-bit values, wrapped modulo 2^32. For example,
        // 0xFFFFFFFF + 2 + 0 gives 1. A change in any part changes the sum, but different
        // combinations can give equal sums, such as 1+0 and 0+1.
        return ((((version & 0xFFFFFFFFL) + (format.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (textFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }

    /**
     * Marks the object as changed by incrementing the version.
     */
    private void incrementVersion() {
        // The counter is a long, but getVersion uses only its low 32 bits.
        version++;
    }

    private final ParentProvider parent;

    /**
     * Gets the immediate parent.
     */
    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    private IPresentationComponent parentComponent;

    /**
     * Gets the parent object of this object.
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // Cached after the first successful lookup. If no ancestor is found the field stays null
        // and the search runs again on every call. The one-element array acts as the out-parameter
        // of findAncestor.
        if (parentComponent == null) {
            IPresentationComponent[] parentComponent = {this.parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, parentComponent);
            this.parentComponent = parentComponent[0];
        }

        return parentComponent;
    }
}
