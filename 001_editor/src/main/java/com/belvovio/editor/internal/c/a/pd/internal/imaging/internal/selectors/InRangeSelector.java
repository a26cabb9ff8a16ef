package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

/**
 * Matches a form element of type "number" whose integer value lies within its min and max bounds
 * (inclusive). A missing or unparsable value counts as in range; a missing or unparsable bound
 * excludes nothing.
 */
class InRangeSelector extends FormStatePseudoClass {
    public InRangeSelector() {
        super(IN_RANGE);
    }

    public boolean matches(AttributeHolder element, String namespace) {
        if (!isFormElement(element))
            return false;
        else if (!matchesAttribute(element, "type", "number"))
            return false;
        else if (!element.hasAttributeKey("value"))
            return true;
        int[] parsedValue = {0};
        if (!IntUtils.tryParseInt(element.getAttributeOr("value"), parsedValue))
            return true;
        int value = parsedValue[0];
        int min = Integer.MIN_VALUE;
        if (element.hasAttributeKey("min")) {
            int[] parsedMin = {0};
            min = IntUtils.tryParseInt(element.getAttributeOr("min"), parsedMin) ? parsedMin[0] : Integer.MIN_VALUE;
        }
        int max = Integer.MAX_VALUE;
        if (element.hasAttributeKey("max")) {
            int[] parsedMax = {0};
            max = IntUtils.tryParseInt(element.getAttributeOr("max"), parsedMax) ? parsedMax[0] : Integer.MAX_VALUE;
        }
        return value >= min && value <= max;
    }
}
