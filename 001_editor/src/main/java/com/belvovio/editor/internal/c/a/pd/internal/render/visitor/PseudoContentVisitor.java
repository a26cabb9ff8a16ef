/*
 * Generates CSS before and after pseudo-element content as the tree walk enters and leaves each
 * element. When the pseudo-element's computed content and display are both not none, it builds an
 * artificial element that carries the pseudo-element's computed style, then creates a child
 * traversal context for it. Next it applies counter-reset, then counter-increment, and turns each
 * content item into text or object children. Finally it runs the context's render state on it.
 * Quote depth and counters live in the context's counter and resource sets, so the order in which
 * pseudo-elements are processed changes the generated text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render.visitor;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLObjectElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoArtificialElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

public abstract class PseudoContentVisitor extends TreeVisitor {
    @Override
    public void enterElement(Element element) {
        // TreeVisitor calls enterElement before walking children, so before content is processed
        // ahead of the element's own children.
        addPseudoContent(element, "before");
    }

    @Override
    public void exitElement(Element element) {
        // exitElement runs after the children, so after content follows them.
        addPseudoContent(element, "after");
    }

    // Builds the pseudo-element for the given name and renders its generated content.
    private void addPseudoContent(Element element, String name) {
        // Either content none or display none suppresses the pseudo-element, so both must be
        // checked before anything is created.
        if (CSSValue.op_Inequality(ComputedStyles.getPseudoValue(element, name, CssPropertyIds.CONTENT), CssValues.CssValueConstants.NONE) && CSSValue.op_Inequality(ComputedStyles.getPseudoValue(element, name, CssPropertyIds.DISPLAY), CssValues.CssValueConstants.NONE)) {
            HTMLElement nElement = new FoArtificialElement(QualifiedName.create("pseudo", StringUtil.EMPTY, null, element.getOwnerDocument()), element.getOwnerDocument(), element);
            // Copying the pseudo-element's computed style lets later ComputedStyles lookups on
            // nElement, such as the counter and quote properties, see the pseudo-element's values
            // rather than the host element's.
            nElement.getStyleContainer().copyFrom(element.getComputedStyle(name));
            TraversalContext context = getCurrentNode().createChildForNode(nElement);
            // The name records which pseudo-element, before or after, this child context
            // represents.
            context.setName(name);
            // Reset is applied before increment, so when both appear on one pseudo-element the
            // increment acts on the freshly reset counter.
            if (CSSValue.op_Inequality(ComputedStyles.getValue(nElement, CssPropertyIds.COUNTER_RESET), CssValues.CssValueConstants.NONE)) {
                context.getResourceSet().resetCounters((CSSValueList) ComputedStyles.getValue(nElement,
                        CssPropertyIds.COUNTER_RESET));
            }
            if (CSSValue.op_Inequality(ComputedStyles.getValue(nElement, CssPropertyIds.COUNTER_INCREMENT), CssValues.CssValueConstants.NONE)) {
                context.getResourceSet().incrementCounters((CSSValueList) ComputedStyles.getValue(nElement,
                        CssPropertyIds.COUNTER_INCREMENT));
            }
            // The cast relies on content being a value list whenever it is not none, which the
            // check above guarantees reaching here.
            CSSValueList value = (CSSValueList) ComputedStyles.getPseudoValue(element, name, CssPropertyIds.CONTENT);
            CSSValue quotes = ComputedStyles.getValue(nElement, CssPropertyIds.QUOTES);
            Iterator iterator = value.iterator();
            try {
                while (iterator.hasNext()) {
                    CSSPrimitiveValue primitiveValue = (CSSPrimitiveValue) iterator.next();
                    // Each item is handled by its primitive type code: 23 is compared against the
                    // four quote keywords, 22 is embedded as an object, 25 is formatted as a
                    // counter, and any other type is inserted as its string value.
                    switch (primitiveValue.getPrimitiveType()) {
                        case 23:
                            if (CSSValue.op_Equality(CssValues.CssValueConstants.OPEN_QUOTE, primitiveValue)) {
                                // openQuote and closeQuote produce the quote text from the quotes
                                // property and move the shared nesting depth, so pairs across
                                // pseudo-elements match up.
                                nElement.appendChild(nElement.getOwnerDocument().createTextNode(context.getCounterSet().openQuote(quotes)));
                            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.CLOSE_QUOTE, primitiveValue)) {
                                nElement.appendChild(nElement.getOwnerDocument().createTextNode(context.getCounterSet().closeQuote(quotes)));
                            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.NO_OPEN_QUOTE, primitiveValue)) {
                                // no-open-quote and no-close-quote change the nesting depth
                                // without emitting text, keeping later quotes paired correctly.
                                context.getCounterSet().skipOpenQuote();
                            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.NO_CLOSE_QUOTE, primitiveValue)) {
                                context.getCounterSet().skipCloseQuote();
                            }
                            break;
                        case 22: {
                            // The item's string value becomes the data of a new object element,
                            // which is then placed inside the pseudo-element.
                            HTMLObjectElement objectElement = (HTMLObjectElement) nElement.getOwnerDocument().createElement("object");
                            objectElement.setData(primitiveValue.getStringValue());
                            nElement.appendChild(objectElement);
                            break;
                        }
                        case 25: {
                            // Counters are formatted with the counter styles from the document
                            // settings of the current node.
                            nElement.appendChild(nElement.getOwnerDocument().createTextNode(context.getResourceSet().formatCounter(primitiveValue, getCurrentNode().getDocument().getSettings().getCounterStyles())));
                            break;

                        }
                        default:
                            // element and nElement share one owner document, because nElement was
                            // created with element's document.
                            nElement.appendChild(element.getOwnerDocument().createTextNode(primitiveValue.getStringValue()));
                    }
                }
            } finally {
                // The iterator is disposed only when it implements Disposable, and the finally
                // block runs even if a cast or append throws.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Rendering runs only after every generated child has been appended, so the render
            // state sees the complete content.
            context.getRenderState().process(context);
        }
    }
}
