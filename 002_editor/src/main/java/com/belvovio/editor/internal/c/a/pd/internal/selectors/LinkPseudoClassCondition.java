/*
 * Implements :link by matching anchor elements that carry a non-empty href. The href may be a
 * plain attribute or belong to the namespace the owner document maps to the xlink prefix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.LinkPseudoClassCondition")
@ApiType
class LinkPseudoClassCondition extends AbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LinkPseudoClassCondition.#ctor()")
    public LinkPseudoClassCondition() {
        super("link");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LinkPseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // Upper-casing the tag name lets both "a" and "A" qualify; any other tag returns false
        // without looking at attributes.
        if (Strings.equals(Strings.toUpper(element.getTagName()), "A")) {
            // A non-empty plain href returns at once, while an absent or empty href falls through
            // to the xlink check.
            if (element.hasAttribute("href") && !Strings.isNullOrEmpty(element.getAttribute("href"))) {
                return true;
            } else {
                // The namespace URI is looked up by prefix on every call, so an anchor with only
                // xlink:href="#x" still matches.
                String xlinkNamespace = element.getOwnerDocument().lookupNamespaceURI("xlink");
                return element.hasAttributeNS(xlinkNamespace, "href") && !Strings.isNullOrEmpty(element.getAttributeNS(xlinkNamespace, "href"));
            }
        } else {
            return false;
        }
    }
}
