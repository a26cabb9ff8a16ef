/*
 * Matches form elements of type number whose integer value lies between min and max, both
 * inclusive.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

class InRangePseudoClass extends FormStatePseudoClass {

    public InRangePseudoClass() {
        super("in-range");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (!this.isFormElement(element)) return false;
        if (!this.matchesAttribute(element, "type", "number")) return false;
        // A missing or unparsable value counts as in range.
        if (!element.hasAttributeKey("value")) return true;

        int val, min, max;
        String text = element.getAttributeOr("value");
        { int[] parsedVal = {0};
            boolean invalidVal = !IntUtils.tryParseInt(text, parsedVal);
            val = parsedVal[0]; if (invalidVal) return true; }

        if (element.hasAttributeKey("min")) {
            text = element.getAttributeOr("min");
            { int[] parsedMin = {0};
                boolean invalidMin = !IntUtils.tryParseInt(text, parsedMin);
                // An unparsable bound is treated as absent. Value 5 with min abc and max 10
                // therefore matches, while min 10 does not.
                min = parsedMin[0]; if (invalidMin)
                    min = Integer.MIN_VALUE; }
        } else {
            min = Integer.MIN_VALUE;
        }

        if (element.hasAttributeKey("max")) {
            text = element.getAttributeOr("max");
            { int[] parsedMax = {0};
                boolean invalidMax = !IntUtils.tryParseInt(text, parsedMax);
                max = parsedMax[0]; if (invalidMax)
                    max = Integer.MAX_VALUE; }
        } else {
            max = Integer.MAX_VALUE;
        }

        return min <= val && val <= max;
    }
}
