/*
 * Implements the only-child pseudo-class test. An element matches when its parent is an element
 * node and it has no sibling element on either side. It checks the previous siblings first, then
 * the next ones, and returns false at the first element node it finds. Non-element siblings, such
 * as text between tags, are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.OnlyChildPseudoClassCondition")
@ApiType
class OnlyChildPseudoClassCondition extends AbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.OnlyChildPseudoClassCondition.#ctor()")
    public OnlyChildPseudoClassCondition() {
        super("only-child");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.OnlyChildPseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoId) {
        // node type 1 is an element; the parent's type is compared as an unsigned 16-bit value
        if (e.getParentNode() == null ||
                (e.getParentNode().getNodeType() & 0xffff) != 1) {
            // A root element or an element under a non-element parent is never treated as an only
            // child.
            return false;
        }

        // The backward walk runs first. A single earlier element is enough to reject, so the
        // forward walk is skipped in that case.
        Node sibling = e.getPreviousSibling();

        while (sibling != null) {
            if (sibling.getNodeType() == 1) {
                return false;
            }

            sibling = sibling.getPreviousSibling();
        }

        // The same variable is reused for the forward walk, restarting from the next sibling of e.
        sibling = e.getNextSibling();

        while (sibling != null) {
            if (sibling.getNodeType() == 1) {
                return false;
            }

            sibling = sibling.getNextSibling();
        }

        // Both walks hit null without meeting an element node, e.g. a parent holding only e and
        // whitespace text.
        return true;
    }
}
