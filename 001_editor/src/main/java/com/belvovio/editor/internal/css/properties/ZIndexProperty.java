/*
 * Describes z-index with auto as its keyword and default, and after the inherited
 * LengthOrKeywordParser resolves a term, keeps only certain kinds of value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class ZIndexProperty extends LengthOrKeywordParser {

    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("auto", CssConstants.AUTO);
    }

    @Override
    public String getName() {
        return "z-index";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.Z_INDEX;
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
        // Only values with type id 1 are checked, and among them a CssProperty kind of 23 is let
        // through before any further test.
        if (val.getTypeId() == 1
            && ((CssProperty) val).getKind() != 23) {
            // A value that is not a BaseValue passes, while a BaseValue whose kind is not 1 throws
            // invalidPropertyValue with its formatted text, so a checked value survives only with
            // CssProperty kind 23, as a non-BaseValue, or with BaseValue kind 1.
            BaseValue base = TypeHelper.tryCast(val, BaseValue.class);
            if (base != null && base.getKind() != 1) {
                throw CssErrors.invalidPropertyValue(base.format());
            }
        }

        return val;
    }
}
