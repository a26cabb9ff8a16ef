package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.dotnet.System2.Int32;

/**
 * Matches number inputs whose integer value lies outside min..max.
 */
public class OutOfRangePseudoClass extends FormControlSelector {
    /**
     * Initializes a new instance of OutOfRangePseudoClass class.
     */
    public OutOfRangePseudoClass() {
        super("out-of-range");

    }

    /**
     * Determines whether the selector matches the given element
     * (and optionally a pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element.
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        if (!isFormControl(element)) {
            return false;
        }

        if (!this.attributeMatches(element, "type", "number")) {
            return false;
        }

        // Missing or non-integer values never count as out of range.
        if (!element.hasAttribute("value")) {
            return false;
        }

        int minimumValue = Integer.MIN_VALUE;
        int maximumValue = Integer.MAX_VALUE;
        int[] value = {0};
        boolean hasValue = !Int32.tryParse(element.getAttribute("value"), value);

        // This flag is true when parsing failed.
        if (hasValue) {
            return false;
        }

        // A missing or unparseable min leaves the lower bound at Integer.MIN_VALUE. An unparseable
        // max likewise leaves the upper bound unbounded.
        if (element.hasAttribute("min")) {
            int[] min = {0};
            boolean hasMin = !Int32.tryParse(element.getAttribute("min"), min);
            minimumValue = min[0];

            if (hasMin) {
                minimumValue = Integer.MIN_VALUE;
            }
        }
        if (element.hasAttribute("max")) {
            int[] max = {0};
            boolean hasMax = !Int32.tryParse(element.getAttribute("max"), max);
            maximumValue = max[0];

            if (hasMax) {
                maximumValue = Integer.MAX_VALUE;
            }
        }

        // Both bounds are inclusive. For example, value 15 with min 0 and max 10 matches, and 10
        // does not.
        return (value[0] < minimumValue) || (maximumValue < value[0]);
    }
}
