/*
 * Implements the only-of-type pseudo-class test. It combines the parent check used by the other
 * structural conditions with a two-way sibling scan. The element matches only if neither a
 * previous nor a following sibling element has a tag name equal to its own under Strings.equals.
 * Siblings with other tag names and non-element nodes do not count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.OnlyOfTypePseudoClassCondition")
@ApiType
class OnlyOfTypePseudoClassCondition extends AbstractPseudoClassCondition {

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.OnlyOfTypePseudoClassCondition.#ctor()")
    public OnlyOfTypePseudoClassCondition() {
        super("only-of-type");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.OnlyOfTypePseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoId) {
        // node type 1 is an element; the parent's type is compared as an unsigned 16-bit value
        if (e.getParentNode() == null ||
                (e.getParentNode().getNodeType() & 0xffff) != 1) {
            // Elements without an element parent fail before any sibling is inspected.
            return false;
        }

        // Earlier siblings are scanned first, moving backward from the nearest one.
        Node sibling = e.getPreviousSibling();

        while (sibling != null) {
            // The cast is safe only because node type 1 is checked first. The && short-circuits,
            // so non-element nodes are never cast.
            if (sibling.getNodeType() == 1 &&
                    Strings.equals(((Element) sibling).getTagName(), e.getTagName())) {
                return false;
            }

            sibling = sibling.getPreviousSibling();
        }

        // Following siblings are scanned next, so a same-tag element on either side rejects. For
        // example, in span, p, span, the first span fails.
        sibling = e.getNextSibling();

        while (sibling != null) {
            if (sibling.getNodeType() == 1 &&
                    Strings.equals(((Element) sibling).getTagName(), e.getTagName())) {
                return false;
            }

            sibling = sibling.getNextSibling();
        }

        // No same-tag sibling exists in either direction, e.g. a single em among several p
        // elements.
        return true;
    }
}
