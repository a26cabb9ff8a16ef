package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A Markdown node that holds child nodes (the document, blocks that hold blocks, inline spans).
 */
abstract class ElementBase extends NodeVisitor implements Iterable<NodeVisitor> {
    private final ArrayList<NodeVisitor> children = new ArrayList<NodeVisitor>();

    /**
     * Appends child (taken out of its former parent) and returns it.
     */
    final <T extends NodeVisitor> T addChild(T child) {
        child.remove();
        children.add(child);
        child.setParent(this);
        return child;
    }

    final void removeChild(NodeVisitor child) {
        if (children.remove(child)) {
            child.setParent(null);
        }
    }

    /**
     * Removes every child.
     */
    final void clearContent() {
        for (NodeVisitor child : children) {
            child.setParent(null);
        }
        children.clear();
    }

    /**
     * Closes the last child, so that what comes next is not put into it.
     */
    final void complete() {
        NodeVisitor last = getLastChild();
        if (last != null) {
            last.close();
        }
    }

    /**
     * Passes the node on to the innermost open container below this one (following the last
     * children while they are open containers), so that nested spans and blocks get what follows.
     */
    @Override
    boolean canContain(NodeVisitor child) {
        ElementBase target = null;
        for (NodeVisitor node = getLastChild(); node instanceof ElementBase && node.isOpen();
                node = node.getLastChild()) {
            target = (ElementBase) node;
        }
        return target != null && target.canContain(child);
    }

    /**
     * Writes the node, its children between its enter and exit.
     */
    @Override
    void writeTo(MarkdownNodeConverter converter) throws Exception {
        converter.enterNode(this);
        for (NodeVisitor child : new ArrayList<NodeVisitor>(children)) {
            child.writeTo(converter);
        }
        converter.exitNode(this);
    }

    /**
     * The text of the children, or the node's own text while it has none.
     */
    @Override
    String getText() {
        if (children.isEmpty()) {
            return super.getText();
        }
        StringBuilder text = new StringBuilder();
        for (NodeVisitor child : children) {
            text.append(child.getText());
        }
        return text.toString();
    }

    @Override
    public final Iterator<NodeVisitor> iterator() {
        return children.iterator();
    }

    final int getCount() {
        return children.size();
    }

    final boolean isEmpty() {
        return children.isEmpty();
    }

    final NodeVisitor getChild(int index) {
        return children.get(index);
    }

    final int indexOf(NodeVisitor child) {
        return children.indexOf(child);
    }

    @Override
    final NodeVisitor getLastChild() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    @Override
    final NodeVisitor getChildOfKind(byte... kinds) {
        for (NodeVisitor child : children) {
            if (child.isElementOf(kinds)) {
                return child;
            }
        }
        return null;
    }

    @Override
    final ElementBase findChild(byte kind, boolean deep) {
        for (NodeVisitor child : children) {
            if (child instanceof ElementBase) {
                ElementBase element = (ElementBase) child;
                if (element.getKind() == kind) {
                    return element;
                }
                if (deep) {
                    ElementBase found = element.findChild(kind, true);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
