/*
 * Describes cue-after to the resolver it extends: its name and id, that it is not inherited, none
 * as its initial value, and a map whose only keyword is none, so any other value is not taken from
 * this map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ShapeOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "cue-after" property: slot 199 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds CueAfterProperty.
 */
public class CounterProperty extends ShapeOperandResolver
{
    /**
     * Shared by all instances and filled once at class load by the static block below.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("none", CssConstants.Values.keywordNone);
    }

    @Override
    public String getName()
    {
        return "cue-after";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.CUE_AFTER;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    /**
     * The map's none constant, so the initial value and an explicit none are one object.
     */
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
