/*
 * Base type for parsed style values. Every accessor returns an empty default (null, zero or
 * transparent), and each concrete value overrides only the views it supports, so callers test
 * results for null before use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.units.FontFile;

public abstract class CssValue
{
    private String textValue;

    public void setText(String v)
    {
        textValue = v;
    }

    public String getText()
    {
        return textValue;
    }

    public Dimension2 getUnit()
    {
        return null;
    }

    public Color2 getPaintOptions(RenderContext2 context)
    {
        return Color2.TRANSPARENT;
    }

    public BoxSpec getBox()
    {
        return null;
    }

    public LengthSpec getPoint()
    {
        return null;
    }

    public Alignment getGraphic()
    {
        return null;
    }

    public Brush2 getDefaults()
    {
        return null;
    }

    public InsetSpan getFill()
    {
        return null;
    }

    public int getTypeCode()
    {
        return 0;
    }

    /**
     * Type code 9 marks a name value; this stays false in the base class, whose getTypeCode
     * returns 0.
     */
    public boolean isNameType()
    {
        return getTypeCode() == 9;
    }

    public char getChar()
    {
        return 0;
    }

    public GenericList<CssValue> getItems()
    {
        return null;
    }

    public Object getObject()
    {
        return null;
    }

    public FontFile getDimension()
    {
        return null;
    }

    public String getKeyword()
    {
        return null;
    }

    public Object getRaw()
    {
        return null;
    }

    public String getCss()
    {
        return null;
    }

    @Override
    public String toString()
    {
        // Delegates to the raw object's text; when a subclass returns itself as raw, the empty
        // string is returned instead of recursing into this method.
        Object raw = getRaw();
        return raw != this ? raw.toString() : StringUtil.EMPTY;
    }
}
