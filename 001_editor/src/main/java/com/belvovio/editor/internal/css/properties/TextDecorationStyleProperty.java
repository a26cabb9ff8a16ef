/*
 * Defines text-decoration-style as a keyword property with five line styles, defaulting to solid.
 * The text-decoration shorthand reads this dictionary to recognise style keywords.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

/**
 * Represents the text decoration style property
 */
public class TextDecorationStyleProperty extends InitialAwareParser {

    /**
     * One static map is filled once at class load and shared by every instance.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
    static {
        keywordValues.add("solid", Keywords.SOLID);
        keywordValues.add("double", Keywords.DOUBLE);
        keywordValues.add("dotted", Keywords.DOTTED);
        keywordValues.add("dashed", Keywords.DASHED);
        // "wavy" maps to Keywords.wavyDecoration, while the other four keys map to the general
        // SOLID, DOUBLE, DOTTED and DASHED constants.
        keywordValues.add("wavy", Keywords.wavyDecoration);
    }

    @Override
    public String getName() {
        return "text-decoration-style";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_DECORATION_STYLE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.SOLID;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
