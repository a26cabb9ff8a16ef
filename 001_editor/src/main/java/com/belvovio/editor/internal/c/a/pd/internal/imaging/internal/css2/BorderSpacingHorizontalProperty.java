/*
 * Describes letter-spacing to the numeric resolver it extends: its name and id, that it is
 * inherited, normal as its initial value, and a map whose only keyword is normal, so no other
 * value is looked up in it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "letter-spacing" property: slot 75 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds LetterSpacingProperty.
 */
public class BorderSpacingHorizontalProperty extends LookupNumericResolver
{
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("normal", CssConstants.Values.keywordNormal);
    }

    @Override
    public String getName()
    {
        return "letter-spacing";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.LETTER_SPACING;
    }

    /**
     * True, matching CSS, where letter-spacing is inherited.
     */
    @Override
    public boolean isReference()
    {
        return true;
    }

    /**
     * Returns the same constant the map holds for normal, so the initial value and an explicit
     * normal are one object.
     */
    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
