package com.belvovio.editor.internal.foundation.rendering;

/**
 * A plain group of nodes; the visitor decides in visitGroup whether its children are visited.
 */
public class GroupNode extends ContainerNode {

    @Override
    public void accept(ApsVisitor visitor) {
        if (visitor.visitGroup(this)) {
            super.accept(visitor);
        }
    }
}
