/*
 * Implements :first-child by checking that no element sibling comes before the given element
 * inside an element parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.FirstChildPseudoClassCondition")
@ApiType
class FirstChildPseudoClassCondition extends AbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.FirstChildPseudoClassCondition.#ctor()")
    public FirstChildPseudoClassCondition() {
        super("first-child");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.FirstChildPseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // An element whose parent is missing or is not an element, such as the root element under
        // the document node, never matches.
        if (element.getParentNode() == null ||
                element.getParentNode().getNodeType() != Node.ELEMENT_NODE) {
            return false;
        }
        // Only element siblings count. Text, comment and other nodes before the element are
        // skipped, so leading whitespace text does not prevent a match.
        Node prev = element.getPreviousSibling();
        while (prev != null) {
            if (prev.getNodeType() == Node.ELEMENT_NODE) return false;
            prev = prev.getPreviousSibling();
        }
        return true;
    }
}
