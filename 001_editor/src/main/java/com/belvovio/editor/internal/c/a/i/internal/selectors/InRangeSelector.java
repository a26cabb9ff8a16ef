/*
 * Implements :in-range for number inputs, reading value, min and max as integers. Anything it
 * cannot check, such as a missing or unparsable value, is treated as in range.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class InRangeSelector extends FormStateSelector {
    public InRangeSelector() {
        super("in-range");
    }

    @Override
    public boolean matches(Attr2 el, String id) {
        if (!isFormControl(el)) {
            return false;
        }
        // Other types, or a missing type attribute, never match.
        if (!hasAttributeValue(el, "type", "number")) {
            return false;
        }
        if (!el.hasValue("value")) {
            // With no value there is nothing to compare, so the element counts as in range.
            return true;
        }
        int value;
        String actual = el.getValue("value");
        {
            // The one-element array serves as the output slot for tryParse.
            int[] parsed = {0};
            boolean failed = !GroupCodes.tryParse(actual, parsed);
            value = parsed[0];
            if (failed) {
                // A value that tryParse rejects also counts as in range.
                return true;
            }
        }
        int min;
        if (el.hasValue("min")) {
            actual = el.getValue("min");
            {
                int[] parsed = {0};
                boolean failed = !GroupCodes.tryParse(actual, parsed);
                min = parsed[0];
                // An unparsable min falls back to no lower bound, just like a missing one.
                if (failed) min = Integer.MIN_VALUE;
            }
        } else {
            min = Integer.MIN_VALUE;
        }
        int max;
        if (el.hasValue("max")) {
            actual = el.getValue("max");
            {
                int[] parsed = {0};
                boolean failed = !GroupCodes.tryParse(actual, parsed);
                max = parsed[0];
                if (failed) {
                    max = Integer.MAX_VALUE;
                }
            }
        } else {
            max = Integer.MAX_VALUE;
        }
        // Both bounds are inclusive: with min 1 and max 10, values 1 through 10 match and 11 does
        // not.
        return (min <= value) && (value <= max);
    }
}
