/*
 * Handles outline-width, which is either one of the keywords thin, medium or thick, or a number
 * handled by LookupNumericResolver. resolve runs on a declared term and rejects negative numbers.
 * resolveOrDefault runs later with a CssContext and forces the width to zero when the computed
 * outline-style is none or hidden. That second step needs outline-style to be computable through
 * the same StyleResolver, so the two properties are linked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class OutlineWidthProperty extends LookupNumericResolver {
    /**
     * Shared, static keyword registry, filled once by the static block at the end of the class.
     */
    private static KeywordMap<CssValue> KEYWORDS = new KeywordMap();

    public OutlineWidthProperty() {
    }

    @Override
    public String getName() {
        return "outline-width";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.OUTLINE_WIDTH;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordMedium;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return KEYWORDS;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver styleResolver) {
        // The base resolution comes first. Only a value whose type code is 1 is cast to
        // CssIntegerValue and range-checked; any other value is returned unchanged.
        CssValue value = super.resolve(term, styleResolver);
        if (value.getValueType() != 1) {
            return value;
        } else {
            CssIntegerValue number = (CssIntegerValue)value;
            // The check reads the value as a float with unit code 1 and skips primitive type 23. A
            // value that reads -2 throws an invalid-value error carrying its text. Zero passes,
            // because the test is strictly less than zero.
            if (number.getPrimitiveType() != 23 && number.getFloatValue((short)1) < 0.0F) {
                throw ErrorFactory.invalidPropertyValue(value.toText());
            } else {
                return value;
            }
        }
    }

    @Override
    public CssValue resolveOrDefault(CssContext ctx, StyleResolver style, String like, ValueContext kind, CssValue inherit, int step) {
        // Gets the computed outline-style for the same context and name, using the resolver's id
        // for OUTLINE_STYLE.
        CssValue value = style.computeProperty(ctx, like, style.getIdByProperty(PropertyId.OUTLINE_STYLE));
        // The comparison is by identity against the shared keyword constants. For example,
        // outline-width: thick with outline-style: hidden computes to VALUE_0. Any other style
        // defers to the base computation with all the arguments unchanged.
        return (CssValue)(CssConstants.Values.keywordNone == value || CssConstants.Values.keywordHidden == value ? CssConstants.Values.VALUE_0 : super.resolveOrDefault(ctx, style, like, kind, inherit, step));
    }

    static {
        // These are the only keywords this registry accepts. Medium is also the default above.
        KEYWORDS.put("thin", CssConstants.Values.keywordThin);
        KEYWORDS.put("medium", CssConstants.Values.keywordMedium);
        KEYWORDS.put("thick", CssConstants.Values.keywordThick);
    }
}
