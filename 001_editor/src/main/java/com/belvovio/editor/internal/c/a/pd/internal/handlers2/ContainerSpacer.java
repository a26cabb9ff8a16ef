/*
 * Wraps an element in a structure that keeps it with the content around it. When the element's
 * only content is floated child elements, it also adds a non-breaking space so the container is
 * not left empty. shouldEnter opens a chain of levels on the context's state store and returns
 * true so the children are visited inside it. finishElement then inspects the children and closes
 * those levels. Both methods share the state store's stack of open levels and must run in that
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.FoPrimitiveValues;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.PseudoContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Adds non breaking space to container element in special cases.
 */
public class ContainerSpacer extends PseudoContentVisitor {

    @Override
    public boolean shouldEnter(Element element) {
        // Keep-with-previous is always set; keep-with-next is added only when the element's
        // computed clear is anything other than none.
        FoNode parent = new FoNode();

        parent.setKeepWithPrevious(FoPrimitiveValues.ALWAYS);
        if (CSSValue.op_Inequality(ComputedStyles.getPropertyValue(element, CssPropertyIds.CLEAR), CssValueConstants.NONE)) {
            parent.setKeepWithNext(FoPrimitiveValues.ALWAYS);
        }

        // Nests, in order: a container, the parent element (null when the parent is not an
        // HTMLElement), a wrapper, this element carrying the keep properties, and an inner wrapper
        // that receives the children.
        getContext().getStateStore().openContainer()
                .open((Element) TypeHelper.castOrNull(element.getParentNode(), HTMLElement.class))
                .openWrapper().open(element).applyProperties(parent).openWrapper();
        return true;
    }

    @Override
    public void finishElement(Element element) {
        boolean containsText = false;
        boolean containsElements = false;

        // Scans direct children only. Text nodes (DOM type 3) count as content unless they are
        // blank after trimming. An HTMLElement child (type 1) with float none counts as content
        // and ends the scan. A floated one only sets containsElements.
        Node currentNode = element.getFirstChild();
        while (currentNode != null) {
            if (currentNode.getNodeType() == 3) {
                String text = currentNode.getTextContent();
                if (StringUtil.trim(text).length() != 0) {
                    containsText = true;
                }
            } else if (currentNode.getNodeType() == 1) {
                HTMLElement currentElement = TypeHelper.castOrNull(currentNode, HTMLElement.class);
                if (currentElement != null) {
                    if (CSSValue.op_Equality(ComputedStyles.getPropertyValue(currentElement, CssPropertyIds.FLOAT), CssValueConstants.NONE)) {
                        containsText = true;
                        break;
                    } else {
                        containsElements = true;
                    }
                }
            }
            currentNode = currentNode.getNextSibling();
        }
        // For example, a div whose only child is a float:left image gets a single non-breaking
        // space. A div that also holds non-blank text or an unfloated child gets none.
        if (containsElements && !containsText) {
            getContext().getStateStore().appendText(String.valueOf((char) 0x00A0));
        }

        // Unwinds the state-store levels opened for this element; if the opens in shouldEnter
        // change, this count has to change with them.
        getContext().getStateStore()
                .close()
                .close()
                .close()
                .close()
                .close()
                .close();

    }
}
