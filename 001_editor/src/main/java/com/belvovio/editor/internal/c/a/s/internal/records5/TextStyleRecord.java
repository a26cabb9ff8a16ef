/*
 * A record built from a base record. It holds short line spacing and left, right and first-line
 * indents, a DibImage used as font info and an int font size. All accessors are plain, with no
 * validation. Until set, each field keeps Java's default of zero or null.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.DibImage;

public class TextStyleRecord extends BaseRecord
{
    public TextStyleRecord(final RecordBase baseRecord)
    {
        super(baseRecord);
    }
    
    private short lineSpacing;
    public final short getLineSpacing()
    {
        return lineSpacing;
    }
    public final void setLineSpacing(short value)
    {
        lineSpacing = value;
    }
    
    private short leftIndent;
    public final short getLeftIndent()
    {
        return leftIndent;
    }
    public final void setLeftIndent(short value)
    {
        leftIndent = value;
    }
    
    private short rightIndent;
    public final short getRightIndent()
    {
        return rightIndent;
    }
    public final void setRightIndent(short value)
    {
        rightIndent = value;
    }
    
    private short firstLineIndent;
    public final short getFirstLineIndent()
    {
        return firstLineIndent;
    }
    public final void setFirstLineIndent(short value)
    {
        firstLineIndent = value;
    }
    
    private DibImage fontInfo;
    public final DibImage getFontInfo()
    {
        return fontInfo;
    }
    public final void setFontInfo(DibImage value)
    {
        fontInfo = value;
    }
    
    /**
     * Held as an int, unlike the short spacing and indent fields.
     */
    private int fontSize;
    public final int getFontSize()
    {
        return fontSize;
    }
    public final void setFontSize(int value)
    {
        fontSize = value;
    }
}
