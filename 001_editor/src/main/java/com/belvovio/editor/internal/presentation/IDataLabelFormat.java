/*
 * Describes chart data labels: the number format and whether it is linked to the source, the label
 * position, a set of show flags for legend key, value, category name, series name, percentage,
 * bubble size, leader lines, callout and cell value, and a separator string. It extends
 * IFormattedTextContainer and exposes further formatting through getFormat.
 */
package com.belvovio.editor.internal.presentation;

public interface IDataLabelFormat extends IFormattedTextContainer
{
    boolean isNumberFormatLinkedToSource();
    
    void setNumberFormatLinkedToSource(final boolean value);
    
    String getNumberFormat();
    
    void setNumberFormat(final String value);
    
    /**
     * Only a getter is declared, so the returned IFormat is the way to reach its settings.
     */
    IFormat getFormat();
    
    int getPosition();
    
    void setPosition(final int value);
    
    boolean getShowLegendKey();
    
    void setShowLegendKey(final boolean value);
    
    boolean getShowValue();
    
    void setShowValue(final boolean value);
    
    boolean getShowCategoryName();
    
    void setShowCategoryName(final boolean value);
    
    boolean getShowSeriesName();
    
    void setShowSeriesName(final boolean value);
    
    boolean getShowPercentage();
    
    void setShowPercentage(final boolean value);
    
    boolean getShowBubbleSize();
    
    void setShowBubbleSize(final boolean value);
    
    boolean getShowLeaderLines();
    
    void setShowLeaderLines(final boolean value);
    
    boolean getShowLabelAsDataCallout();
    
    void setShowLabelAsDataCallout(final boolean value);
    
    boolean getShowLabelValueFromCell();
    
    void setShowLabelValueFromCell(final boolean value);
    
    String getSeparator();
    
    void setSeparator(final String value);
}
