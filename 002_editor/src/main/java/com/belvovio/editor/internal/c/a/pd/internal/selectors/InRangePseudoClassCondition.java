/*
 * Implements :in-range for number inputs. It parses the value, min and max attributes as 32-bit
 * integers and tests whether the value lies between the bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.InRangePseudoClassCondition")
@ApiType
class InRangePseudoClassCondition extends FormElementAbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.InRangePseudoClassCondition.#ctor()")
    public InRangePseudoClassCondition() {
        super("in-range");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.InRangePseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // Only elements accepted by isFormTag whose type attribute isAttributeEquals finds equal
        // to "number" can go on to the range test.
        if (!isFormTag(element)) return false;

        //non-number element can not satisfy in-range attribute
        if (!isAttributeEquals(element, "type", "number")) return false;

        // A number input with no value, or with a value that tryParse rejects, counts as in range
        // rather than out of range.
        if (!element.hasAttribute("value")) return true;

        int min, max;

        // the parsed number is returned in the first array element
        int[] value = {0};
        if (!Int32Helper.tryParse(element.getAttribute("value"), value))
            return true;

        // A missing or unparsable min leaves the lower bound open at Integer.MIN_VALUE, and max
        // below does the same with Integer.MAX_VALUE. So an element with only value="5" matches.
        if (element.hasAttribute("min")) {
            int[] parsedMin = {0};
            if (Int32Helper.tryParse(element.getAttribute("min"), parsedMin))
                min = parsedMin[0];
            else
                min = Integer.MIN_VALUE;
        } else {
            min = Integer.MIN_VALUE;
        }

        if (element.hasAttribute("max")) {
            int[] parsedMax = {0};
            if (Int32Helper.tryParse(element.getAttribute("max"), parsedMax))
                max = parsedMax[0];
            else
                max = Integer.MAX_VALUE;
        } else {
            max = Integer.MAX_VALUE;
        }

        // Both bounds are inclusive: value="10" with min="1" and max="10" matches, while
        // value="11" does not. When min is greater than max, no value can match.
        return min <= value[0] && value[0] <= max;
    }
}
