/*
 * Defines the complex "line-height" property for LengthOrKeywordParser, with a table holding only
 * "normal" and NORMAL as the default. It adjusts two inherited steps. withDefault can swap the
 * inherited result for NORMAL. resolve maps INITIAL to the default and rejects negative lengths by
 * throwing a CssErrors invalid-value error.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class LineHeightProperty extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("normal", Keywords.NORMAL);
    }

    @Override
    public String getName() {
        return "line-height";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.LINE_HEIGHT;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

    @Override
    public CssValue withDefault(CssComponent component, StyleResolver styleResolver, String name, PropertySet propertySet, CssValue systemDefault, int index) {
        CssValue result = super.withDefault(component, styleResolver, name, propertySet, systemDefault, index);

        // The inherited result is replaced with NORMAL only when both tests hold: bit 4 of the
        // property set is set at this index, and the result, read as a CssProperty, has kind 2.
        // Because && short-circuits, the cast is evaluated only when the bit is set. Otherwise the
        // inherited result is returned unchanged.
        if (propertySet.isBit4(index) && ((CssProperty)result).getKind() == 2) {
            return Keywords.NORMAL;
        }

        return result;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver styleResolver) {
        CssValue value = super.resolve(term, styleResolver);
        // An INITIAL result is swapped for getDefault, so "initial" resolves to NORMAL and returns
        // before the sign check below.
        if (value == Keywords.INITIAL)
            return getDefault();

        // Negative lengths are not allowed for line-height.
        BaseValue baseValue = TypeHelper.tryCast(value, BaseValue.class);
        // Only IntLengthValue and LengthValue results are tested, and their float is read in the
        // value's own kind. For example, -2px reads -2.0, which is below 0.0, so the call throws
        // with the formatted value text. Zero or positive lengths, and any result that is not one
        // of these length types, are returned unchanged.
        if (baseValue != null && ((TypeHelper.isInstanceOf(baseValue, IntLengthValue.class) || TypeHelper.isInstanceOf(baseValue, LengthValue.class)) && baseValue.getFloat(baseValue.getKind()) < 0.0f))
            throw CssErrors.invalidPropertyValue(baseValue.format());

        return value;
    }
}
