/*
 * Mutable holder for one text run's start, length, selection flag, font name, font style and
 * level, exposed through plain getters and setters.
 */
package com.belvovio.editor.internal.c.a.i.internal.textengine;

public final class RunInfo
{
    
    /**
     * No setter checks its value, so start, length and level may be negative and strings may be
     * null; fields stay zero, false or null until set.
     */
    private int runStart;
    
    private int runLength;
    
    private boolean selected;
    
    private String fontName;
    
    private String fontStyle;
    
    private int level;
    
    public int getRunStart()
    {
        return runStart;
    }
    
    public void setRunStart(int runStart)
    {
        this.runStart = runStart;
    }
    
    public int getRunLength()
    {
        return runLength;
    }
    
    public void setRunLength(int runLength)
    {
        this.runLength = runLength;
    }
    
    public boolean isSelected()
    {
        return selected;
    }
    
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
    
    public String getFontName()
    {
        return fontName;
    }
    
    public void setFontName(String fontName)
    {
        this.fontName = fontName;
    }
    
    public String getFontStyle()
    {
        return fontStyle;
    }
    
    public void setFontStyle(String fontStyle)
    {
        this.fontStyle = fontStyle;
    }
    
    public int getLevel()
    {
        return level;
    }
    
    public void setLevel(int level)
    {
        this.level = level;
    }
    
}
