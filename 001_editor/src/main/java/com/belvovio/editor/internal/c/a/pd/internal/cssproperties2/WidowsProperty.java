/*
 * Defines the widows property: inherited, initial value two. It accepts only a single value of
 * type 13, which is stored as an integer LengthValue. Computation comes unchanged from
 * UnitConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class WidowsProperty extends UnitConverter {
    @Override
    public String getName() {
        return "widows";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.WIDOWS;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.TWO;
    }

    @Override
    public CSSValue parseValue(com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode value, StyleResolver resolver) {
        // Only type 13 is accepted; its integer value is wrapped with unit code 1. Any other type,
        // including the float form that stop-opacity allows, throws the unsupported-unit error
        // carrying the type.
        switch (value.getType()) {
            case 13:
                return new LengthValue(value.getIntegerValue(), 1);

            default:
                throw CssErrors.unsupportedUnit(value.getType());
        }
    }
}
