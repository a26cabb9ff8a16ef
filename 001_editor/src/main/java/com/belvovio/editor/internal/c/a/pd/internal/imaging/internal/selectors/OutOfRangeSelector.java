/*
 * Matches number-type form elements whose value attribute parses as an int outside the range set
 * by the min and max attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

class OutOfRangeSelector
        extends FormStatePseudoClass {

    public OutOfRangeSelector() {
        super(OUT_OF_RANGE);
    }

    public boolean matches(AttributeHolder element, String namespace) {
        if (!isFormElement(element))
            return false;
        else if (!matchesAttribute(element, "type", "number"))
            return false;
        else if (!element.hasAttributeKey("value"))
            return false;
        else {
            int value;
            {
                String valueStr = (element.getAttributeOr("value"));
                // single-element array receives the parsed value
                int[] estimatedValue = {0};
                boolean result = (IntUtils.tryParseInt(valueStr, estimatedValue));
                value = estimatedValue[0];
                // An unparseable value, e.g. "abc", makes the element fail to match, whatever the
                // bounds are.
                if (!result)
                    return false;
            }
            // A missing or unparseable bound falls back to the widest int limit, so that side can
            // never put the value out of range.
            int min = Integer.MIN_VALUE;
            if (element.hasAttributeKey("min")) {
                String minStr = (element.getAttributeOr("min"));
                int[] estimatedMin = {0};
                boolean result = (IntUtils.tryParseInt(minStr, estimatedMin));
                min = estimatedMin[0];
                if (!result)
                    min = Integer.MIN_VALUE;
            }
            int max = Integer.MAX_VALUE;
            if (element.hasAttributeKey("max")) {
                String maxStr = (element.getAttributeOr("max"));
                int[] estimatedMax = {0};
                boolean result = (IntUtils.tryParseInt(maxStr, estimatedMax));
                max = estimatedMax[0];
                if (!result)
                    max = Integer.MAX_VALUE;
            }
            // The bounds are inclusive: with min 0 and max 10, a value of 10 gives false and 11
            // gives true.
            return ((value < min)) || ((max < value));
        }
    }
}
