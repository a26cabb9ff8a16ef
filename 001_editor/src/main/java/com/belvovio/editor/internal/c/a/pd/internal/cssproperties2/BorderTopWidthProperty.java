/*
 * Defines the border-top-width property, with the keywords thin, medium and thick kept in a shared
 * static table that the parser base class reads through getValueTable. parse takes the superclass
 * result and rejects two kinds of value before returning it. resolve reads the element's
 * border-top-style from the StyleResolver first, so a width's computed value depends on that
 * style.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BorderTopWidthProperty extends NamedValueFallbackParser {
    /**
     * A single static table is shared by every instance and filled once in the static block below.
     */
    private static StringCache<CSSValue> keywords = new StringCache<>(CSSValue.class);

    static {
        keywords.set("thin", CssValueConstants.THIN);
        keywords.set("medium", CssValueConstants.MEDIUM);
        keywords.set("thick", CssValueConstants.THICK);
    }

    @Override
    public String getPropertyName() {
        return "border-top-width";
    }

    @Override
    public CssPropertyIds getType() {
        return CssPropertyIds.BORDER_TOP_WIDTH;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // medium is also one of the three keywords in the table, so the initial value and a
        // declared "medium" are the same constant.
        return CssValueConstants.MEDIUM;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywords;
    }

    @Override
    public CSSValue parse(ValueNode valueNode, StyleResolver styleResolver) {
        // Parsing is left to the superclass. The checks below only decide whether its result is
        // accepted.
        CSSValue value = super.parse(valueNode, styleResolver);
        // A primitive value whose primitive type code is 2 is refused outright, and the error
        // carries its CSS text.
        if (value.getCSSValueType() == 1 && ((CSSPrimitiveValue)value).getPrimitiveType() == 2) {
            throw CssErrors.invalidPropertyValue(value.getCSSText());
        } else {
            // tryCast yields null for values that are not primitive, and for those the sign check
            // below is skipped.
            AbstractPrimitiveValue primitiveValue = TypeHelper.tryCast(value, AbstractPrimitiveValue.class);
            // Negative widths are rejected.
            if (primitiveValue != null && (TypeHelper.isOfType(primitiveValue, NumericValue.class) || TypeHelper.isOfType(primitiveValue, LengthValue.class)) && primitiveValue.getFloatValue(primitiveValue.getPrimitiveType()) < 0.0F) {
                throw CssErrors.invalidPropertyValue(primitiveValue.getCSSText());
            } else {
                return value;
            }
        }
    }

    @Override
    public CSSValue resolve(Element element, StyleResolver styleResolver, String propertyName, ComputedStyle2 styleMap, CSSValue cssValue, int indent) {
        // The style is looked up for the same element and property name, with the id of
        // BORDER_TOP_STYLE obtained from the resolver.
        CSSValue value = styleResolver.getPropertyValue(element, propertyName, styleResolver.getPropertyIdOf(CssPropertyIds.BORDER_TOP_STYLE));
        // A border whose style is none or hidden has zero width.
        if (!(CSSValue.op_Equality(CssValueConstants.NONE, value) ? true : CSSValue.op_Equality(CssValueConstants.HIDDEN, value))) {
            // For any other style the declared width goes through the normal superclass
            // resolution.
            return super.resolve(element, styleResolver, propertyName, styleMap, cssValue, indent);
        } else {
            // The declared width is ignored here; for example "thick" combined with style none
            // still resolves to ZERO.
            return CssValueConstants.ZERO;
        }
    }
}
