/*
 * Base visitor that swaps an element's normal child traversal for a writer output built from a
 * NodeClassifier that a subclass fills in collectNodes. shouldEnter visits the collected nodes in
 * a fixed order: the first node goes before the element is opened, then containers (only for a
 * computed float of AUTO), then the middle node, the inline nodes and the last node. After that it
 * returns false. Each node is visited through a fresh TraversalContext named with styleClass.
 * finishElement closes exactly one writer level, matching the single open in shouldEnter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colspan;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.PseudoContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;

import java.util.Iterator;

public abstract class ElementHandler extends PseudoContentVisitor {

    /**
     * Name given to every context created in appendNode; subclasses set it inside collectNodes.
     */
    protected String styleClass;

    /**
     * Called once per shouldEnter, before anything is written; it may move the shared walker.
     */
    protected abstract NodeClassifier collectNodes();

    /**
     * Always returns false once the collected nodes have been visited here through appendNode.
     */
    @Override
    public boolean shouldEnter(Element element) {
        NodeClassifier nodes = collectNodes();
        // The first node is visited before openAnonymous or openElement, so it is written outside
        // the wrapper that finishElement later closes.
        if (nodes.getFirstNode() != null) {
            appendNode(nodes.getFirstNode());
        }
        // Only BlockContentHandler and its subclasses get an anonymous wrapper; every other
        // subclass opens the element itself with a float attribute.
        if (TypeHelper.isInstanceOf(this, BlockContentHandler.class)) {
            getContext().getWriter().openAnonymous();
        } else {
            FoNode block = new FoNode();
            // Float is AUTO only when both the computed FLOAT and the computed POSITION differ
            // from NONE; if either is NONE the attribute becomes NONE.
            block.setFloat(!CSSValue.op_Equality(
                    ComputedStyles
                            .getValue(element, CssPropertyIds.FLOAT),
                    CssValues.CssValueConstants.NONE) &&
                    !CSSValue.op_Equality(
                            ComputedStyles
                                    .getValue(element, CssPropertyIds.POSITION),
                            CssValues.CssValueConstants.NONE)
                    ? CssValues.CssValueConstants.AUTO
                    : CssValues.CssValueConstants.NONE);
            getContext().getWriter().openElement(element).withAttributes(block);
        }
        // Containers are written only when the element's computed float is exactly AUTO; otherwise
        // the classifier's containers are not visited here.
        if (CSSValue.op_Equality(
                ComputedStyles.getValue(element,
                        CssPropertyIds.FLOAT),
                CssValues.CssValueConstants.AUTO)) {
            appendNodes(nodes.getContainers());
        }
        // The middle node, the inline nodes and the last node are visited in that order, matching
        // where NodeClassifier placed each kind.
        if (nodes.getMiddleNode() != null) {
            appendNode(nodes.getMiddleNode());
        }
        appendNodes(nodes.getInlineNodes());
        if (nodes.getLastNode() != null) {
            appendNode(nodes.getLastNode());
        }
        return false;
    }

    /**
     * Builds a context for one detached node, gives it styleClass and runs the traverser on it, so
     * the node is handled as a separate visit and not as part of the current element's children.
     */
    private void appendNode(Node standalone) {
        TraversalContext ctx = getContext().forNode(standalone);
        ctx.setName(styleClass);
        // the extracted node is visited on its own
        ctx.getTraverser().visit(ctx);
    }

    /**
     * Visits each node in list order; the finally block disposes the iterator when it is
     * Disposable, even if a visit throws.
     */
    private void appendNodes(GenericList<Node> containers) {
        Iterator iterator = containers.iterator();
        try {
            while (iterator.hasNext()) {
                appendNode((Node) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Closes the one level opened in shouldEnter, whether it was the anonymous wrapper or the
     * element.
     */
    @Override
    public void finishElement(Element element) {
        getContext().getWriter().close();
    }
}
