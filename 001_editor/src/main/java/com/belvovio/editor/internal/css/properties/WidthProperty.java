/*
 * Describes width with auto as its only keyword and its default, and after the inherited
 * LengthOrKeywordParser resolves a term, rejects negative lengths.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class WidthProperty extends LengthOrKeywordParser {

    /**
     * The map is static and getDictionary returns this object itself, so every instance shares the
     * one map and sees any change made to it.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("auto", CssConstants.AUTO);
    }

    @Override
    public String getName() {
        return "width";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.WIDTH;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValue val = super.resolve(term, resolver);
        // Values that are not a BaseValue, and BaseValue kinds other than IntLengthValue and
        // LengthValue, skip the sign check and are returned exactly as the superclass resolved
        // them.
        BaseValue base = TypeHelper.tryCast(val, BaseValue.class);
        short kind;
        if (base != null && (TypeHelper.isInstance(base, IntLengthValue.class) || TypeHelper.isInstance(base, LengthValue.class))) {
            kind = base.getKind();
            // The number is read in the value's own kind, so -5 in any unit throws
            // invalidPropertyValue with the formatted text, while 0 is accepted.
            if (base.getFloat(kind) < 0) {
                throw CssErrors.invalidPropertyValue(base.format());
            }
        }

        return val;
    }
}
