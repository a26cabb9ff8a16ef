/*
 * Defines cursor for the ShapeOperandResolver machinery through a static registry of seventeen
 * keywords and a default of auto. It is the only property in this set whose isReference returns
 * true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ShapeOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "cursor" property.
 */
public class CursorProperty extends ShapeOperandResolver
{

    /**
     * A class-level map filled once when the class initializes and shared by every instance;
     * getValueRegistry hands out this same object.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        // Each entry maps the keyword text to a CssConstants value; the auto entry is the same
        // constant that getDefault returns.
        valueMap.put("auto", CssConstants.Values.keywordAuto);
        valueMap.put("crosshair", CssConstants.Values.keywordCrosshair);
        valueMap.put("default", CssConstants.Values.keywordDefault);
        valueMap.put("pointer", CssConstants.Values.keywordPointer);
        valueMap.put("move", CssConstants.Values.keywordMove);
        valueMap.put("e-resize", CssConstants.Values.keywordEResize);
        valueMap.put("ne-resize", CssConstants.Values.keywordNeResize);
        valueMap.put("nw-resize", CssConstants.Values.keywordNwResize);
        valueMap.put("n-resize", CssConstants.Values.keywordNResize);
        valueMap.put("se-resize", CssConstants.Values.keywordSeResize);
        valueMap.put("sw-resize", CssConstants.Values.keywordSwResize);
        valueMap.put("s-resize", CssConstants.Values.keywordSResize);
        valueMap.put("w-resize", CssConstants.Values.keywordWResize);
        valueMap.put("text", CssConstants.Values.keywordText);
        valueMap.put("wait", CssConstants.Values.keywordWait);
        valueMap.put("help", CssConstants.Values.keywordHelp);
        valueMap.put("progress", CssConstants.Values.keywordProgress);
    }

    @Override
    public String getName()
    {
        return "cursor";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.CURSOR;
    }

    @Override
    public boolean isReference()
    {
        // Returns true, where every other property defined alongside it (counter-reset, crop, cue,
        // cue-before, display) returns false.
        return true;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }

}
