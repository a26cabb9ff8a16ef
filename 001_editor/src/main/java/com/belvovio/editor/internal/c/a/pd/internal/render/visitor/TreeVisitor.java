/*
 * Drives a depth-first walk over TraversalContext nodes. process stores the context in the single
 * currentNode field and dispatches element and text nodes. For an element, shouldEnter decides
 * whether enterElement, the children and exitElement run, while finishElement runs either way.
 * Each child gets its own context built from the current node's walker and is handed to that
 * context's render state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render.visitor;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;

public abstract class TreeVisitor implements NodeStep {
    private TraversalContext currentNode;

    public TraversalContext getCurrentNode() {
        return currentNode;
    }

    private void setCurrentNode(TraversalContext value) {
        currentNode = value;
    }

    public abstract boolean shouldEnter(Element element);

    public abstract void finishElement(Element element);

    public abstract void enterElement(Element element);

    public abstract void exitElement(Element element);

    @Override
    public void process(TraversalContext context) {
        setCurrentNode(context);
        switch (getCurrentNode().getNode().getNodeType()) {
            case 1:
                visitElement((Element) getCurrentNode().getNode());
                break;
            case 3:
                visitText((Text) getCurrentNode().getNode());
                break;
            default:
                // Only node types 1 and 3, element and text, are handled; any other node type
                // throws.
                throw new InvalidOperationException("wrong node type");
        }
    }

    @Override
    public boolean isDone() {
        // The visitor never reports completion on its own.
        return false;
    }

    public void visitElement(Element element) {
        if (shouldEnter(element)) {
            enterElement(element);
            // firstChild moves the walker down and nextSibling steps across; after the last child,
            // parentNode moves the walker back to the element so the caller's sibling iteration
            // continues from the right level.
            if (getCurrentNode().getWalker().firstChild() != null) {
                do {
                    TraversalContext childContext = getCurrentNode().createChildForWalker(getCurrentNode().getWalker());
                    childContext.getRenderState().process(childContext);
                }
                while (getCurrentNode().getWalker().nextSibling() != null);
                getCurrentNode().getWalker().parentNode();
            }
            exitElement(element);
        }
        // finishElement runs even when shouldEnter returns false, so every element gets exactly
        // one finishElement call.
        finishElement(element);
    }

    public void visitText(Text text) {
        beforeText(text);
        afterText(text);
    }

    public void afterText(Text text) {
    }

    public void beforeText(Text text) {
    }
}
