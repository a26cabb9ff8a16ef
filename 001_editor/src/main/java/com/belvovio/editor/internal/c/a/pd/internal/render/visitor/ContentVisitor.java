/*
 * Replaces TreeVisitor's descent into children with a hand-off to an optional NodeStep listener.
 * For a text node or an element, it passes the current TraversalContext to that listener, placed
 * between the before and after hooks. The enter and exit hooks do nothing here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render.visitor;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;

public abstract class ContentVisitor extends TreeVisitor implements NodeVisitor {
    private NodeStep listener;

    @Override
    public NodeVisitor setListener(NodeStep listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void exitElement(Element element) {
    }

    @Override
    public void enterElement(Element element) {
    }

    @Override
    public void visitText(Text text) {
        beforeText(text);
        if (listener != null) {
            listener.process(getCurrentNode());
        }
        afterText(text);
    }

    @Override
    public void visitElement(Element element) {
        // shouldEnter is called, but its result gates nothing here; this override never walks
        // children itself.
        this.shouldEnter(element);
        if (listener != null) {
            listener.process(getCurrentNode());
        }
        finishElement(element);
    }
}
