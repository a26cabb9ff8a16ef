/*
 * Renders the visited element as an inline with preserved white space and decides from its
 * surroundings whether to write a non-breaking space into it. shouldEnter opens the inline and
 * runs one else-if cascade over siblings, parent display and neighbouring BR or TABLE elements, so
 * it appends at most one character. A separate check for sitting at the very start of a block can
 * then add a second. finishElement closes the inline, so the two methods share that open level and
 * must run in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLBodyElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.PseudoContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Specifically handles non-breaking space in [X]HTML document.
 */
public class NonBreakingSpaceHandler extends PseudoContentVisitor {

    @Override
    public boolean shouldEnter(Element element) {
        FoNode parent = new FoNode();
        parent.setWhiteSpace(CssValueConstants.PRESERVE);
        // The inline stays open past this method, so every append below lands inside it.
        getContext().getStateStore().openInline(element).applyProperties(parent);

        // First branch: the parent is an element (DOM type 1) whose display is not inline. The
        // type test comes first so the style lookup only runs on an element parent.
        if (element.getParentNode().getNodeType() == 1
                && CSSValue.op_Inequality(ComputedStyles.getPropertyValue(element.getParentElement(), CssPropertyIds.DISPLAY),
                CssValueConstants.INLINE)) {
            HTMLElement previousSiblingOfContainer = TypeHelper.castOrNull(
                    element.getPreviousElementSibling(), HTMLElement.class);
            if (TypeHelper.isInstance(element.getParentElement(), HTMLBodyElement.class) && element.getPreviousSibling() == null) {
                // Case: the element is the first node inside body.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getNextSibling() == null && element.getPreviousSibling() == null) {
                // Case: the element is its parent's only child node.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getPreviousSibling() == null && element.getNextElementSibling() != null
                    && CSSValue.op_Equality(ComputedStyles.getPropertyValue((HTMLElement)
                    element.getNextElementSibling(),
                    CssPropertyIds.DISPLAY), CssValueConstants.INLINE)) {
                // Case: the element is the first child and its next element sibling is inline.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getNextSibling() != null && element.getNextSibling().getNodeType() == 3
                    && StringUtil.trim(element.getNextSibling().getTextContent()).length() == 0
                    && StringUtil.indexOf(element.getNextSibling().getTextContent(), (char) 0x00A0) == -1
                    && element.getNextElementSibling() != null && element.getNextElementSibling().getNodeType() == 1
                    && StringUtil.equals(element.getNextElementSibling().getLocalName(), "BR", (short) 5)) {
                // Case: the next node is whitespace-only text that carries no non-breaking space,
                // and the next element is BR.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getNextSibling() != null && element.getNextSibling().getNodeType() == 3
                    && StringUtil.trim(element.getNextSibling().getTextContent()).length() == 0
                    && StringUtil.indexOf(element.getNextSibling().getTextContent(), (char) 0x00A0) == -1
                    && element.getNextElementSibling() != null && element.getNextElementSibling().getNodeType() == 1
                    && CSSValue.op_Equality(ComputedStyles.getPropertyValue((HTMLElement)
                    element.getNextElementSibling(),
                    CssPropertyIds.DISPLAY), CssValueConstants.INLINE)
                    && !element.getNextElementSibling().hasChildNodes()
                    && StringUtil.isNullOrEmpty(element.getNextElementSibling().getTextContent())
                    && element.getNextElementSibling().getNextElementSibling() != null
                    && StringUtil.equals(
                    element.getNextElementSibling().getNextElementSibling().getLocalName(), "BR", (short) 5)) {
                // Case: the same kind of whitespace text, then an empty inline element with no
                // children, then BR.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getNextSibling() != null && element.getNextSibling().getNodeType() == 1
                    && StringUtil.equals(element.getNextSibling().getLocalName(), "BR", (short) 5)) {
                // Case: the very next node is a BR element.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getNextElementSibling() != null
                    && CSSValue.op_Equality(ComputedStyles.getPropertyValue((HTMLElement)
                    element.getNextElementSibling(),
                    CssPropertyIds.DISPLAY), CssValueConstants.BLOCK)) {
                // Case: the next element sibling has display block.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getNextElementSibling() != null
                    && "TABLE".equals(element.getNextElementSibling().getTagName())
                    && previousSiblingOfContainer != null
                    && (CSSValue.op_Inequality(ComputedStyles.getPropertyValue(previousSiblingOfContainer, CssPropertyIds.DISPLAY),
                    CssValueConstants.INLINE)
                    || "BR".equals(previousSiblingOfContainer.getTagName()))) {
                // Case: the next element is a TABLE and the previous element is non-inline or a
                // BR. previousSiblingOfContainer is null when that element is not an HTMLElement,
                // which turns this case off.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getPreviousElementSibling() != null
                    && "TABLE".equals(element.getPreviousElementSibling().getTagName())) {
                // Case: the previous element sibling is a TABLE.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getPreviousSibling() != null
                    && StringUtil.trim(element.getPreviousSibling().getTextContent()).length() == 0
                    && StringUtil.indexOf(element.getPreviousSibling().getTextContent(), (char) 0x00A0) == -1
                    && element.getPreviousSibling().getPreviousSibling() == null) {
                // Case: the only node before the element is whitespace-only text without a
                // non-breaking space, so the element is effectively first.
                getContext().getStateStore().appendText("\u00a0");
            }
        } else if (element.getNextElementSibling() != null
                && "TABLE".equals(element.getNextElementSibling().getTagName())) {
            // Reached when the parent is not an element or is inline. Case: the next element
            // sibling is a TABLE.
            getContext().getStateStore().appendText("\u00a0");
        } else if (element.getPreviousElementSibling() != null
                && "TABLE".equals(element.getPreviousElementSibling().getTagName())) {
            // Case: the previous element sibling is a TABLE.
            getContext().getStateStore().appendText("\u00a0");
        } else if (CSSValue.op_Equality(ComputedStyles.getPropertyValue((HTMLElement) element.getParentNode(), CssPropertyIds.DISPLAY),
                CssValueConstants.INLINE)) {
            // Inline-parent cases follow. This one: the next element is BR, and the node in
            // between is either not text or is element-content whitespace.
            if (element.getNextElementSibling() != null
                    && "BR".equals(element.getNextElementSibling().getTagName())
                    && (!TypeHelper.isInstance(element.getNextSibling(), Text.class)
                    || ((Text) element.getNextSibling()).isElementContentWhitespace())) {
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getPreviousElementSibling() != null
                    && CSSValue.op_Equality(ComputedStyles.getPropertyValue((HTMLElement)
                    element.getPreviousElementSibling(),
                    CssPropertyIds.DISPLAY), CssValueConstants.BLOCK)
                    && CSSValue.op_Equality(ComputedStyles.getPropertyValue((HTMLElement)
                    element.getPreviousElementSibling(),
                    CssPropertyIds.FLOAT), CssValueConstants.NONE)) {
                // Case: the previous element is display block and not floated.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getPreviousSibling() == null
                    && element.getNextSibling() == null
                    && element.getParentElement().getNextElementSibling() != null
                    && CSSValue.op_Equality(ComputedStyles.getPropertyValue(
                    (HTMLElement) element.getParentElement().getNextElementSibling(),
                    CssPropertyIds.DISPLAY), CssValueConstants.INLINE)) {
                // Case: the only child of an inline parent whose own next element sibling is
                // inline.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getPreviousSibling() == null
                    && element.getParentElement().getPreviousElementSibling() != null
                    && "BR".equals(element.getParentElement().getPreviousElementSibling().getTagName())) {
                // Case: the first child of an inline parent that directly follows a BR element.
                getContext().getStateStore().appendText("\u00a0");
            } else if (element.getPreviousSibling() == null
                    && element.getParentElement().getPreviousElementSibling() == null
                    && TypeHelper.isInstance(element.getNextSibling(), Text.class)
                    && !((Text) element.getNextSibling()).isElementContentWhitespace()) {
                // Case: the first child of an inline parent that has no previous element, followed
                // by text that is not element-content whitespace.
                getContext().getStateStore().appendText("\u00a0");
            }
        }

        // Climb to the outermost inline ancestor that starts at the same position
        while (element.getPreviousSibling() == null
                && CSSValue.op_Equality(ComputedStyles.getPropertyValue((HTMLElement)
                element.getParentElement(), CssPropertyIds.DISPLAY), CssValueConstants.INLINE)) {
            // Reassigning the local variable only affects the check below; finishElement receives
            // its own argument. Example: in <p><span><e/>…</span></p>, the loop climbs from e to
            // span and stops because p is not inline.
            element = element.getParentElement();
        }

        // This check is independent of the cascade above. The only child of a div matches the
        // only-child case and then also this one, so it gets two characters.
        if (element.getPreviousSibling() == null
                && CSSValue.op_Equality(ComputedStyles.getPropertyValue((HTMLElement) element.getParentElement(),
                CssPropertyIds.DISPLAY), CssValueConstants.BLOCK)) {
            getContext().getStateStore().appendText("\u00a0");
        }
        return false;
    }

    @Override
    public void finishElement(Element element) {
        // Closes the inline opened in shouldEnter.
        getContext().getStateStore().close();
    }
}
