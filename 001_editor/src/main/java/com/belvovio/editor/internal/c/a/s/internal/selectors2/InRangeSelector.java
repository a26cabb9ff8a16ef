package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.dotnet.System2.Int32;

/**
 Implementation of the :in-range pseudo-class. Matches form controls of type `number` whose value
 lies within their `min` and `max` bounds.
 
 */
public class InRangeSelector extends FormControlSelector {
    /**
     Initializes a new instance of the class.
     */
    public InRangeSelector() {
        super("in-range");
    }


    /**
     Determines whether the element matches the selector.
     
     @param input
         The element.
     
     @param clientInfo
         Unused.
     
     @return
         <c>true</c> if element matches the selector; <c>false</c> otherwise.
     */
    @Override
    public boolean matches(Element2 input, String clientInfo) {
        if (!isFormControl(input)) {
            return false;
        }
        if (!attributeMatches(input, "type", "number")) {
            return false;
        }

        // A number control with no value, or one that doesn't parse as a 32-bit integer, counts as
        // in range.
        if (!input.hasAttribute("value")) {
            return true;
        }
        int[] parsedValue = {0};

        if (!Int32.tryParse(input.getAttribute("value"), parsedValue)) {
            return true;
        }
        int value = parsedValue[0];

        // A missing or unparsable bound falls back to the int extreme, so it never excludes a
        // value; e.g. min="abc" max="10" still accepts -5.
        int min = Integer.MIN_VALUE;
        if (input.hasAttribute("min")) {
            int[] parsedMin = {0};
            min = Int32.tryParse(input.getAttribute("min"), parsedMin) ? parsedMin[0] : Integer.MIN_VALUE;
        }

        int max = Integer.MAX_VALUE;
        if (input.hasAttribute("max")) {
            int[] parsedMax = {0};
            max = Int32.tryParse(input.getAttribute("max"), parsedMax) ? parsedMax[0] : Integer.MAX_VALUE;
        }

        // Both bounds are inclusive, so min 5 max 5 accepts only 5; with min 10 and max 5 no value
        // matches.
        return (value >= min && value <= max);
    }


}
