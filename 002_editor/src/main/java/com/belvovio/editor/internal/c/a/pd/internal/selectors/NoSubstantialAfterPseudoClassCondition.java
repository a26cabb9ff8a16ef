/*
 * Tests that nothing substantial follows an element among its siblings: no following element, and
 * no following text node other than element-content whitespace. The element must also have an
 * element parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.NoSubstantialAfterPseudoClassCondition")
@ApiType
class NoSubstantialAfterPseudoClassCondition extends AbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.NoSubstantialAfterPseudoClassCondition.#ctor()")
    public NoSubstantialAfterPseudoClassCondition() {
        super("no-substantial-after");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.NoSubstantialAfterPseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // Elements outside an element parent never match, whatever follows them.
        if (element.getParentNode() == null ||
                element.getParentNode().getNodeType() != Node.ELEMENT_NODE) {
            return false;
        }
        Node next = element.getNextSibling();
        while (next != null) {
            if (next.getNodeType() == Node.ELEMENT_NODE) return false;
            // A text sibling is allowed only when Text.isElementContentWhitespace reports true.
            // Comments and other node types pass untested, so a trailing comment still permits a
            // match.
            if (next.getNodeType() == Node.TEXT_NODE) {
                if (!((Text) next).isElementContentWhitespace()) return false;
            }
            next = next.getNextSibling();
        }
        return true;
    }
}
