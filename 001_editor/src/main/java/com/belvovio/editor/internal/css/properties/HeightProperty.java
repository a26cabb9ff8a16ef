/*
 * Describes the height property for the CSS parser: the overrides supply its name, id, default and
 * keyword table, and resolve adds a check on top of the inherited length-or-keyword resolution.
 * The only registered keyword is auto, which is also the default. Resolution runs the superclass
 * first and then throws on negative lengths, so a caller gets back either a non-negative length or
 * a result that is not a length, unchanged.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class HeightProperty extends LengthOrKeywordParser {

    /**
     * Static, so every instance shares it; it is filled once by the static block and getDictionary
     * returns this same map.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("auto", CssConstants.Keywords.AUTO);
    }

    @Override
    public String getName() {
        return "height";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.HEIGHT;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }


    @Override
    public CssValue resolve(CssTerm value, StyleResolver style) {
        // For example, -5px resolves to a length whose float is -5, which is below zero, so
        // invalidPropertyValue is thrown with the formatted value. A value of 0 passes because the
        // test is strictly less than zero.
        CssValue result = super.resolve(value, style);
        BaseValue bv = TypeHelper.cast(result, BaseValue.class);
        if (bv != null &&
                (TypeHelper.isInstance(bv, IntLengthValue.class)
                        || TypeHelper.isInstance(bv, LengthValue.class))) {
            if (bv.getFloat(bv.getKind()) < 0)
                throw CssErrors.invalidPropertyValue(bv.format());
        }
        return result;
    }

}
