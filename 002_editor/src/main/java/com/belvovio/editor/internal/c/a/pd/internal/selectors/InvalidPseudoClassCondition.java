/*
 * Implements :invalid for input elements that carry a pattern attribute. The element counts as
 * invalid when its value does not match the pattern used as a regular expression. An input without
 * a usable pattern or value is never reported invalid.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Regex;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.InvalidPseudoClassCondition")
@ApiType
class InvalidPseudoClassCondition extends FormElementAbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.InvalidPseudoClassCondition.#ctor()")
    public InvalidPseudoClassCondition() {
        super("invalid");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.InvalidPseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // Every early return below yields false, so a missing or empty pattern or value makes the
        // element not invalid rather than invalid.
        if (!Strings.equalsWithComparison("input", element.getTagName(), (short) 5)) return false;

        if (!element.hasAttribute("pattern")) return false;

        String pattern = element.getAttribute("pattern");
        if (Strings.isNullOrEmpty(pattern)) return false;

        if (!element.hasAttribute("value")) return false;

        String value = element.getAttribute("value");
        if (Strings.isNullOrEmpty(value)) return false;

        // A new Regex is built from the pattern on every call. The element is invalid only when
        // the match reports no success; for example, pattern "[0-9]+" with value "abc" yields
        // true.
        try {
            Regex regex = new Regex(pattern);
            return !(regex.match(value).success());
        } catch (Exception ex) {
        }

        // A pattern that cannot be used does not make the element invalid.
        return false;
    }
}
