/*
 * Defines the stop-opacity property: not inherited, initial value one. It parses a single number
 * into a LengthValue and clamps the computed number to the range zero to one. Parsing accepts only
 * two value types. Computing first runs the UnitConverter computation and then checks the bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class StopOpacityProperty extends UnitConverter {
    @Override
    public String getName() {
        return "stop-opacity";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.STOP_OPACITY;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.ONE;
    }

    @Override
    public CSSValue parseValue(com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode value, StyleResolver resolver) {

        // Type 13 is read as an integer and type 14 as a float. Both are wrapped with unit code 1.
        // Any other type throws the unsupported-unit error, which carries that type.
        switch (value.getType()) {
            case 13:
                return new LengthValue(value.getIntegerValue(), 1);

            case 14:
                return new LengthValue(value.getFloatValue(), 1);

            default:
                throw CssErrors.unsupportedUnit(value.getType());
        }
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver resolver, String name, ComputedStyle2 style, CSSValue value, int defaultSei) {
        // The cast needs the base computation to return a LengthValue. The number is read in that
        // value's own primitive type, so no unit conversion happens here.
        LengthValue lengthValue = (LengthValue) super.computeValue(element, resolver, name, style, value, defaultSei);
        float floatValue = lengthValue.getFloatValue(lengthValue.getPrimitiveType());
        // Opacity is clamped to the range [0, 1]
        if (floatValue < 0) {
            return CssValueConstants.ZERO;
        }

        if (floatValue > 1) {
            return CssValueConstants.ONE;
        }

        return lengthValue;
    }
}
