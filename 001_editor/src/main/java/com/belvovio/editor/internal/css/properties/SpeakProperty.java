/*
 * Describes the "speak" property to the CSS layer: its name, its property id, a keyword dictionary
 * of "normal", "none" and "spell-out", and NORMAL as the default, leaving term parsing to the
 * inherited InitialAwareParser behaviour.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/**
 * Parser for "speak" property
 */
public class SpeakProperty extends InitialAwareParser
{

    /**
     * Static, so one map is shared by every instance and filled once by the initializer below;
     * getDictionary hands out this same object, so any change made through it affects all speak
     * parsers.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("normal", CssConstants.NORMAL);
        keywords.add("none", CssConstants.NONE);
        keywords.add("spell-out", CssConstants.spellOutValue);
    }

    @Override
    public String getName() {
        return "speak";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.SPEAK;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
