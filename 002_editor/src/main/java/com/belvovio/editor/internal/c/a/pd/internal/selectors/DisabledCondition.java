/*
 * Matches form elements marked disabled. The element's tag must be one the shared form-tag set
 * recognises, and it must carry a disabled attribute whose value equals disabled, ignoring case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.DisabledPseudoClassCondition")
@ApiType
class DisabledCondition extends FormElementAbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.DisabledPseudoClassCondition.#ctor()")
    public DisabledCondition() {
        super("disabled");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.DisabledPseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoElement) {
        // Checked first, so non-form elements are rejected without reading any attribute.
        if (!FormElementAbstractPseudoClassCondition.tags.forms.isFormTag(e.getTagName())) {
            return false;
        }

        // Presence is tested before the value is read. An element whose disabled attribute holds
        // another value, such as true, still fails the comparison below.
        if (!e.hasAttribute("disabled")) {
            return false;
        }

        // 5 selects a case-insensitive comparison
        return Strings.equalsWithComparison("disabled", e.getAttribute("disabled"), (short)5);
    }
}
