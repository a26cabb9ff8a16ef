/*
 * Holds layout settings for a chart text block: anchoring, centering, vertical text type, four
 * margins, wrapping, autofit type and rotation angle, each as a getter and setter pair.
 */
package com.belvovio.editor.internal.presentation;

public interface IChartTextBlockFormat
{
    byte getAnchoringType();
    
    void setAnchoringType(final byte value);
    
    byte getCenterText();
    
    void setCenterText(final byte value);
    
    byte getTextVerticalType();
    
    void setTextVerticalType(final byte value);
    
    /**
     * The four margins use double, unlike the float margins of IChartParagraphFormat.
     */
    double getMarginLeft();
    
    void setMarginLeft(final double value);
    
    double getMarginRight();
    
    void setMarginRight(final double value);
    
    double getMarginTop();
    
    void setMarginTop(final double value);
    
    double getMarginBottom();
    
    void setMarginBottom(final double value);
    
    byte getWrapText();
    
    void setWrapText(final byte value);
    
    byte getAutofitType();
    
    void setAutofitType(final byte value);
    
    float getRotationAngle();
    
    void setRotationAngle(final float value);
}
