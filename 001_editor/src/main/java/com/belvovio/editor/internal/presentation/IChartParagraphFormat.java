/*
 * Declares the paragraph formatting contract for chart text: alignment, spacing within, before and
 * after, line-break and direction options, left and right margins, indent, default tab size, tab
 * stops and font alignment. Each scalar setting is a getter and setter pair, while the tab stops
 * are reached only through a returned collection.
 */
package com.belvovio.editor.internal.presentation;

public interface IChartParagraphFormat
{
    int getAlignment();
    
    void setAlignment(final int value);
    
    float getSpaceWithin();
    
    void setSpaceWithin(final float value);
    
    float getSpaceBefore();
    
    void setSpaceBefore(final float value);
    
    float getSpaceAfter();
    
    void setSpaceAfter(final float value);
    
    byte getEastAsianLineBreak();
    
    void setEastAsianLineBreak(final byte value);
    
    byte getRightToLeft();
    
    void setRightToLeft(final byte value);
    
    byte getLatinLineBreak();
    
    void setLatinLineBreak(final byte value);
    
    byte getHangingPunctuation();
    
    void setHangingPunctuation(final byte value);
    
    float getMarginLeft();
    
    void setMarginLeft(final float value);
    
    float getMarginRight();
    
    void setMarginRight(final float value);
    
    float getIndent();
    
    void setIndent(final float value);
    
    float getDefaultTabSize();
    
    void setDefaultTabSize(final float value);
    
    /**
     * No setter is declared, so the tab collection itself cannot be replaced through this
     * interface, only reached.
     */
    ITabCollection getTabs();
    
    int getFontAlignment();
    
    void setFontAlignment(final int value);
}
