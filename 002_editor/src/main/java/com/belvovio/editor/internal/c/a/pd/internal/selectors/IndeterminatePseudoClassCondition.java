/*
 * Implements :indeterminate for form elements by reading an indeterminate attribute whose
 * lowercased value must be "true" or "1".
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.IndeterminatePseudoClassCondition")
@ApiType
class IndeterminatePseudoClassCondition extends FormElementAbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.IndeterminatePseudoClassCondition.#ctor()")
    public IndeterminatePseudoClassCondition() {
        super("indeterminate");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.IndeterminatePseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        if (!isFormTag(element)) return false;

        // Without the attribute the element never matches, whatever its other state.
        if (!element.hasAttribute("indeterminate")) return false;

        // Lowercasing lets "TRUE" or "True" match; any other text, such as "yes" or "false", does
        // not.
        String indeterminate = Strings.toLowerCase(element.getAttribute("indeterminate"));
        return Strings.equals(indeterminate, "true") || Strings.equals(indeterminate, "1");
    }
}
