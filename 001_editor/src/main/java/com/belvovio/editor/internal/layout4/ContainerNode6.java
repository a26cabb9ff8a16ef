/*
 * Base for composite nodes that reject visitor traversal: accept and both child-visiting methods
 * throw UnsupportedOperationException. It reports node type 37 and leaves attaching, field span
 * and length to subclasses.
 */
package com.belvovio.editor.internal.layout4;

abstract class ContainerNode6 extends CompositeNode {
    protected ContainerNode6(Document owner) {
        super(owner);
    }

    @Override
    public boolean accept(DocumentVisitor visitor) {
        throw new UnsupportedOperationException();
    }

    @Override
    final int visitChildren(DocumentVisitor visitor) {
        throw new UnsupportedOperationException();
    }

    @Override
    final int visitChildrenReverse(DocumentVisitor visitor) {
        throw new UnsupportedOperationException();
    }

    void resetRecursively() {
        // Walks the children through their sibling links. Each child must be a ContainerNode6, or
        // the cast fails.
        Node child = getFirstChild();

        while (child != null) {
            ((ContainerNode6) child).resetRecursively();
            child = child.getNextSibling();
        }

    }

    abstract void attachNode(Node node);

    abstract Node getFieldSpan();

    abstract int getLength();

    @Override
    public int getNodeType() {
        return 37;
    }

}
