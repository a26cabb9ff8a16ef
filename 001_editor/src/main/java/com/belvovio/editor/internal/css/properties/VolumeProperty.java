/*
 * Parses "volume" as a length or one of six loudness keywords, defaulting to MEDIUM, through the
 * inherited LengthOrKeywordParser. The range rule is applied in withDefault rather than in
 * parsing: once the base class has computed the value, a length whose number in unit 1 lies
 * outside 0 to 100 is replaced by MEDIUM.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Parser for "volume" property
 */
public class VolumeProperty extends LengthOrKeywordParser {

    /**
     * Shared static dictionary; "medium" maps to the same MEDIUM constant used as the default and
     * as the out-of-range fallback.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("silent", CssConstants.silentSpeak);
        keywords.add("x-soft", CssConstants.X_SOFT);
        keywords.add("soft", CssConstants.SOFT);
        keywords.add("medium", CssConstants.MEDIUM);
        keywords.add("loud", CssConstants.LOUD);
        keywords.add("x-loud", CssConstants.X_LOUD);
    }

    @Override
    public String getName() {
        return "volume";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.VOLUME;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.MEDIUM;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

    @Override
    public CssValue withDefault(CssComponent scope, StyleResolver resolver, String name, PropertySet properties, CssValue value, int nesting) {
        // The base result is taken first; only its numeric range is checked below, so keyword
        // results and other types are returned untouched.
        CssValue result = super.withDefault(scope, resolver, name, properties, value, nesting);

        // When both instance checks succeed, the LengthValue cast replaces the IntLengthValue one,
        // and v stays null for any result that is neither.
        BaseValue v = null;

        if (TypeHelper.isInstanceOf(result, IntLengthValue.class)) {
            v = TypeHelper.castTo(result, IntLengthValue.class);
        }
        if (TypeHelper.isInstanceOf(result, LengthValue.class)) {
            v = TypeHelper.castTo(result, LengthValue.class);
        }

        // values outside 0..100 fall back to "medium"
        if (v != null) {
            // The value is read in unit 1; for example 150 or -5 returns MEDIUM, while 0, 42 and
            // 100 keep the computed result since the bounds are inclusive.
            float number = v.getFloat((short) 1);
            if (number < 0.0F || number > 100.0F) {
                return CssConstants.MEDIUM;
            }
        }
        return result;
    }
}
