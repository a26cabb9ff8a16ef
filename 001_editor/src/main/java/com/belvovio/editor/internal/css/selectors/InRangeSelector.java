/*
 * Implements :in-range for number inputs. A form element with type number matches when its value,
 * read as an integer, lies between min and max inclusive. A missing or unparsable bound leaves
 * that side open. A missing or unparsable value counts as in range.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class InRangeSelector
    extends PseudoClassSelector
{
    public InRangeSelector()
    {
        super("in-range");
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // Non-form elements never match, and neither do inputs whose type is not number.
        if (!PseudoClassSelector.isFormElement(element))
        {
            return false;
        }

        if (!PseudoClassSelector.matchesAttribute(element,
            InputAttributes.TYPE,
            InputAttributes.InputTypes.NUMBER))
        {
            return false;
        }

        // An element with no value attribute is treated as in range.
        if (!element.hasAttribute(InputAttributes.VALUE))
        {
            return true;
        }

        String rangeStartString = null, rangeEndString = null, rangeString = null;
        int rangeStart = Integer.MIN_VALUE, rangeEnd = Integer.MAX_VALUE, range = 0;

        boolean valueError = false, rangeStartError = false, rangeEndError = false;

        rangeString = element.getAttribute(InputAttributes.VALUE);
        {
            // The one-element array acts as the out parameter for tryParse, which writes the
            // parsed integer back into slot 0.
            int[] refRangeStart = new int[] {range};
            boolean stropRetValue = Int32Helper.tryParse(rangeString, refRangeStart);
            range = refRangeStart[0];
            valueError = !stropRetValue;
        }
        // Any value that tryParse rejects also counts as in range.
        if (valueError)
        {
            return true;
        }

        if (element.hasAttribute(InputAttributes.MIN))
        {
            rangeStartString = element.getAttribute(InputAttributes.MIN);
            {
                int[] refRangeStart0 = new int[] {rangeStart};
                rangeStartError = !Int32Helper.tryParse(rangeStartString, refRangeStart0);
                rangeStart = refRangeStart0[0];
            }
            // An unparsable min is treated like a missing one, so the lower bound stays at
            // Integer.MIN_VALUE.
            if (rangeStartError)
            {
                rangeStart = Integer.MIN_VALUE;
            }
        }
        else
        {
            rangeStart = Integer.MIN_VALUE;
        }

        if (element.hasAttribute(InputAttributes.MAX))
        {
            rangeEndString = element.getAttribute(InputAttributes.MAX);
            {
                int[] refRangeStart1 = new int[] {rangeEnd};
                rangeEndError = !Int32Helper.tryParse(rangeEndString, refRangeStart1);
                rangeEnd = refRangeStart1[0];
            }
            if (rangeEndError)
            {
                rangeEnd = Integer.MAX_VALUE;
            }
        }
        else
        {
            rangeEnd = Integer.MAX_VALUE;
        }

        // Both bounds are inclusive: with min 1 and max 10, a value of 10 matches and 11 does not.
        // If min is greater than max, no value matches.
        return rangeStart <= range && range <= rangeEnd;
    }
}
