/*
 * Tests whether an element is the first among its siblings with its tag name, by scanning
 * backwards through earlier siblings. Elements without an element parent never match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.FirstOfTypePseudoClassCondition")
@ApiType
class FirstOfTypeCondition extends AbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.FirstOfTypePseudoClassCondition.#ctor()")
    public FirstOfTypeCondition() {
        super("first-of-type");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.FirstOfTypePseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoElement) {
        // A missing parent, or a parent that is not an element node (DOM node type 1), such as the
        // document above the root element, gives false. The mask keeps only the low 16 bits of the
        // type before comparing.
        if ((e.getParentNode() == null) || ((e.getParentNode().getNodeType() & 0xFFFF) != 1)) {
            return false;
        }

        // No earlier element sibling may share this element's tag name
        Node previousSibling = e.getPreviousSibling();
        while (previousSibling != null) {
            // Only element siblings count, so text and comment nodes in between are ignored.
            // Unlike the parent test, the sibling type is compared without the mask.
            if ((previousSibling.getNodeType() == 1) && (Strings.equals(((Element)previousSibling).getTagName(), e.getTagName()))) {
                return false;
            }

            // The walk stops at the first same-tag sibling, so its cost grows with the number of
            // earlier siblings.
            previousSibling = previousSibling.getPreviousSibling();
        }

        // Reaching the start of the sibling list without a same-tag element means a match. For
        // example, a p preceded by a div and a text node matches.
        return true;
    }
}
