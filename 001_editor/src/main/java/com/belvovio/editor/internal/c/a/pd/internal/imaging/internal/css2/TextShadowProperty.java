/*
 * Resolves a text-shadow term chain into one CompositeValue by walking the terms with getNext and
 * treating each by its position. The first two positions go through the inherited numeric
 * resolution, and the third may be either numeric or a color. The fourth is always resolved as a
 * color, and a fifth term is an error. A leading "none" ends the walk at once with a composite
 * holding only the none keyword, the same content as the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;

public class TextShadowProperty extends NumericOperandResolver {
    @Override
    public String getName() {
        return "text-shadow";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_SHADOW;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return new CompositeValue(Values.keywordNone);
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        CompositeValue result = new CompositeValue();
        CssTerm2 current = term;
        int i = 0;
        while (current != null) {
            if (i == 0) {
                // At the first position a type 35 term is accepted only when it matches "none";
                // any other type 35 term raises a name error, so no other such term can lead the
                // chain.
                if (35 == current.getType()) {
                    if (StringUtils.matches("none", current.getStringValue(), (short) 3)) {
                        result.add(Values.keywordNone);
                        return result;
                    }
                    throw createNameError(term.getStringValue());
                }
                result.add(super.resolve(current, resolver));
            } else if (i == 1) {
                result.add(super.resolve(current, resolver));
            } else if (i == 2) {
                // A type 35 term in the third slot goes to the color descriptor and anything else
                // to the numeric base. For example, in "a b c" where c is type 35, the result
                // holds two numbers and then a color.
                if (35 == current.getType()) {
                    result.add(resolver.getDescriptorByProperty(PropertyId.COLOR).resolve(current, resolver));
                } else {
                    result.add(super.resolve(current, resolver));
                }
            } else {
                // Positions from four on throw, so at most four terms are accepted.
                if (i != 3) {
                    throw ErrorFactory.unsupportedUnit(term.getType());
                }
                result.add(resolver.getDescriptorByProperty(PropertyId.COLOR).resolve(current, resolver));
            }
            current = current.getNext();
            i++;
        }
        return result;
    }
}
