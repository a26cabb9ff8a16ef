/*
 * Declares read and write access to a line's stroke settings: fore and back colours, visibility,
 * transparency, weight, dash, join, cap and line style codes, and type, width and length for
 * arrows at each end. Image bytes, fill type and theme provider are read-only, and the stroke fill
 * is read and replaced as a ShapeElement2.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

interface LineFormat3
{
    ColorValue2 getStrokeForeColor();
    
    void setStrokeForeColor(final ColorValue2 value);
    
    ColorValue2 getStrokeBackColor();
    
    void setStrokeBackColor(final ColorValue2 value);
    
    boolean getStrokeVisible();
    
    void setStrokeVisible(final boolean value);
    
    double getStrokeTransparency();
    
    void setStrokeTransparency(final double value);
    
    double getWeight();
    
    void setWeight(final double value);
    
    int getDashStyle();
    
    void setDashStyle(final int value);
    
    int getJoinStyle();
    
    void setJoinStyle(final int value);
    
    int getEndCap();
    
    void setEndCap(final int value);
    
    int getLineStyle();
    
    void setLineStyle(final int value);
    
    int getStartArrowType();
    
    void setStartArrowType(final int value);
    
    int getEndArrowType();
    
    void setEndArrowType(final int value);
    
    int getStartArrowWidth();
    
    void setStartArrowWidth(final int value);
    
    int getStartArrowLength();
    
    void setStartArrowLength(final int value);
    
    int getEndArrowWidth();
    
    void setEndArrowWidth(final int value);
    
    int getEndArrowLength();
    
    void setEndArrowLength(final int value);
    
    /**
     * The only member declared to throw, so callers fetching the stroke image bytes must handle
     * Exception.
     */
    byte[] getStrokeImageBytes() throws Exception;
    
    int getLineFillType();
    
    ThemeStyleProvider getStrokeThemeProvider();
    
    ShapeElement2 getStrokeFill();
    
    void setStrokeFill(final ShapeElement2 value);
}
