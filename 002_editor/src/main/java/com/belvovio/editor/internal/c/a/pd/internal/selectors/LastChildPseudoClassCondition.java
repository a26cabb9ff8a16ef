/*
 * Implements :last-child by checking that no element sibling comes after the given element inside
 * an element parent. It mirrors the first-child check in the opposite direction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.LastChildPseudoClassCondition")
@ApiType
class LastChildPseudoClassCondition extends AbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LastChildPseudoClassCondition.#ctor()")
    public LastChildPseudoClassCondition() {
        super("last-child");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LastChildPseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // Elements without an element parent, such as the root element, never match.
        if (element.getParentNode() == null ||
                element.getParentNode().getNodeType() != Node.ELEMENT_NODE) {
            return false;
        }
        // Trailing text, comment and other non-element nodes are ignored; only a later element
        // sibling rules the element out.
        Node next = element.getNextSibling();
        while (next != null) {
            if (next.getNodeType() == Node.ELEMENT_NODE) return false;
            next = next.getNextSibling();
        }
        return true;
    }
}
