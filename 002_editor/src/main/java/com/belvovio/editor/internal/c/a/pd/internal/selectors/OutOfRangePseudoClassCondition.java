/*
 * Implements the out-of-range pseudo-class for numeric form inputs. A candidate must pass the
 * inherited form-tag check, have a type attribute equal to "number", and have a value attribute
 * that parses as a 32-bit integer. Missing or unparseable min and max bounds fall back to the
 * extremes of int, so only bounds that are present and valid can produce a match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.OutOfRangePseudoClassCondition")
@ApiType
class OutOfRangePseudoClassCondition extends FormElementAbstractPseudoClassCondition {

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.OutOfRangePseudoClassCondition.#ctor()")
    public OutOfRangePseudoClassCondition() {
        super("out-of-range");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.OutOfRangePseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoId) {
        if (!isFormTag(e)) {
            return false;
        }

        // Only inputs whose type attribute equals "number" are range-checked. Every other type is
        // reported as not out of range.
        if (!isAttributeEquals(e, "type", "number")) {
            return false;
        }

        // An input without a value cannot be out of range, even if min and max are set.
        if (!e.hasAttribute("value")) {
            return false;
        }

        // The defaults make an absent bound impossible to violate, since no int is below MIN_VALUE
        // or above MAX_VALUE.
        int min = Integer.MIN_VALUE;
        int max = Integer.MAX_VALUE;
        int value = 0;

        String attrValue = null;
        {
            attrValue = e.getAttribute("value");
            // The one-element array carries the parsed number back from tryParse in the manner of
            // an out parameter.
            int[] pn = new int[1];
            boolean readResult = Int32Helper.tryParse(attrValue, pn);
            value = pn[0];
            // A value that is not an integer, such as "abc" or "1.5" if rejected by the parser,
            // means no match rather than an error.
            if (!readResult) {
                return false;
            }
        }

        if (e.hasAttribute("min")) {
            attrValue = e.getAttribute("min");
            int[] pn = new int[1];
            boolean readResult = Int32Helper.tryParse(attrValue, pn);
            // pn[0] is copied before the success check, so the fallback below must overwrite it
            // when parsing fails.
            min = pn[0];
            if (!readResult) {
                // An invalid min is treated as no lower bound, e.g. min="x" leaves only max in
                // force.
                min = Integer.MIN_VALUE;
            }
        }

        if (e.hasAttribute("max")) {
            attrValue = e.getAttribute("max");
            int[] pn = new int[1];
            boolean readResult = Int32Helper.tryParse(attrValue, pn);
            max = pn[0];
            if (!readResult) {
                max = Integer.MAX_VALUE;
            }
        }

        // Both bounds are exclusive limits on a valid value. With min 0 and max 10, value 15 gives
        // 10 < 15, which matches. Value 10 is in range and does not match.
        return (value < min || max < value);
    }
}
