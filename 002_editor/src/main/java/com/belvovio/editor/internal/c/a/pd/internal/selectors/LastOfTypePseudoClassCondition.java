/*
 * Implements the last-of-type pseudo-class test. An element matches when its parent is an element
 * node and no later sibling element has the same tag name. The constructor passes the pseudo-class
 * name to the base class. Matching walks only forward through next siblings, so earlier siblings
 * never change the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.LastOfTypePseudoClassCondition")
@ApiType
class LastOfTypePseudoClassCondition extends AbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LastOfTypePseudoClassCondition.#ctor()")

    public LastOfTypePseudoClassCondition() {
        super("last-of-type");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LastOfTypePseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoId) {
        // node type 1 is an element; the parent's type is compared as an unsigned 16-bit value
        if (e.getParentNode() == null || (e.getParentNode().getNodeType() & 0xffff) != 1) {
            // Detached elements, and elements whose parent is not an element node (such as a
            // document), never match.
            return false;
        }
        // The scan starts at the immediate next sibling and runs to the end of the parent's child
        // list.
        Node sibling = e.getNextSibling();
        while (sibling != null) {
            // Nodes of any type other than 1, such as text or comments, are stepped over. For
            // example, a later p sibling makes an earlier p fail, but a later div does not.
            if (sibling.getNodeType() == 1 &&
                    Strings.equals(((Element) sibling).getTagName(), e.getTagName())) {
                return false;
            }

            sibling = sibling.getNextSibling();
        }
        // Reached when no later sibling shares the tag, including when e is the last child.
        return true;
    }
}
