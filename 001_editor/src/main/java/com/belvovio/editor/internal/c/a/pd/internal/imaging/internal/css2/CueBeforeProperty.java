/*
 * Defines cue-before for the ShapeOperandResolver machinery by supplying its name, id, default and
 * a keyword registry that holds only "none". It returns false from isReference and keeps no other
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ShapeOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "cue-before" property.
 */
public class CueBeforeProperty extends ShapeOperandResolver
{

    /**
     * Static and filled once when the class initializes, so every instance shares the one map that
     * getValueRegistry returns.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("none", CssConstants.Values.keywordNone);
    }

    @Override
    public String getName()
    {
        return "cue-before";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.CUE_BEFORE;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }

}
