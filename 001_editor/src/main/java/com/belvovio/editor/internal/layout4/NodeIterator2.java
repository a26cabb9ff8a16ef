/*
 * Base for iterators over a container's nodes. Subclasses advance with moveNext and report their
 * state through hasCurrent and isEndReached, which getCurrentIfValid combines to return current or
 * null.
 */
package com.belvovio.editor.internal.layout4;

abstract class NodeIterator2 {
    protected ContainerNode3 source;
    protected ActionContext current;

    protected NodeIterator2(ContainerNode3 source) {
        this.source = source;
    }

    abstract boolean moveNext();

    final ActionContext getCurrentIfValid() {
        if (hasCurrent() && !isEndReached()) {
            return current;
        }
        return null;
    }

    /**
     * Picks ChildIterator when the owning LineNode's span is empty and ChildNodeIterator
     * otherwise. The box's owner must be a LinkOwner whose own owner is a LineNode, or the casts
     * throw.
     */
    static NodeIterator2 create(LayoutBox box) {
        LinkOwner linkedSource = (LinkOwner) box.getOwner();
        LineNode par;
        if ((par = (LineNode) linkedSource.getOwner()).getSpan().isEmpty()) {
            return new ChildIterator(box);
        }
        return new ChildNodeIterator(box);
    }

    protected abstract boolean hasCurrent();

    protected abstract boolean isEndReached();
}
