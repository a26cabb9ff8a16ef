/*
 * Tests that nothing substantial comes before an element among its siblings: no earlier element,
 * and no earlier text node other than element-content whitespace. It mirrors the check for the
 * following side.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.NoSubstantialBeforePseudoClassCondition")
@ApiType
class NoSubstantialBeforePseudoClassCondition extends AbstractPseudoClassCondition {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.NoSubstantialBeforePseudoClassCondition.#ctor()")
    public NoSubstantialBeforePseudoClassCondition() {
        super("no-substantial-before");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.NoSubstantialBeforePseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // Elements outside an element parent never match, whatever precedes them.
        if (element.getParentNode() == null ||
                element.getParentNode().getNodeType() != Node.ELEMENT_NODE) {
            return false;
        }
        Node prev = element.getPreviousSibling();
        while (prev != null) {
            if (prev.getNodeType() == Node.ELEMENT_NODE) return false;
            // A text sibling is allowed only when Text.isElementContentWhitespace reports true.
            // Comments and other node types pass untested, so a leading comment still permits a
            // match.
            if (prev.getNodeType() == Node.TEXT_NODE) {
                if (!((Text) prev).isElementContentWhitespace()) return false;
            }
            prev = prev.getPreviousSibling();
        }
        return true;
    }
}
