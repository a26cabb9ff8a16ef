/*
 * Implements :out-of-range for number inputs, reading value, min and max as integers. A missing or
 * unparsable value never matches, so this is not the complement of in-range for those elements.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class OutOfRangeSelector extends FormStateSelector{
    public OutOfRangeSelector()
    {
        super("out-of-range");
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        if (!isFormControl(el))
        {
            return false;
        }

        if (!hasAttributeValue(el, "type", "number"))
        {
            return false;
        }

        if (!el.hasValue("value"))
        {
            // With no value there is nothing to compare, so the element is not out of range.
            return false;
        }

        String actual = el.getValue("value");

        int value = 0, min = 0, max = 0;
        // The one-element array serves as the output slot for tryParse.
        int[] parsed = {0};

        boolean failed = !GroupCodes.tryParse(actual, parsed);
        value = parsed[0];

        if (failed)
        {
            // A value that tryParse rejects is not reported as out of range.
            return false;
        }

        // Find the minimun value or set it to minimum possible value
        if (el.hasValue("min"))
        {
            actual = el.getValue("min");
            parsed = new int[]{0};
            failed = !GroupCodes.tryParse(actual, parsed);
            min = parsed[0];
            if (failed)
            {
                min = Integer.MIN_VALUE;
            }
        }
        else
        {
            min = Integer.MIN_VALUE;
        }

        if (el.hasValue("max"))
        {
            actual = el.getValue("max");
            parsed = new int[]{0};
            failed = !GroupCodes.tryParse(actual, parsed);
            max = parsed[0];
            if (failed)
            {
                max = Integer.MAX_VALUE;
            }
        }
        else
        {
            max = Integer.MAX_VALUE;
        }

        // Strict comparisons: with min 1 and max 10, values 0 and 11 match while 1 and 10 do not;
        // with min 10 and max 1, a value of 5 matches because 5 is below 10.
        return (value < min) || (max < value);
    }
}
