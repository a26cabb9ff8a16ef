package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a reference for child context.
 */
public abstract class ContainerNode extends LayoutNode {
    /**
     * Initializes a new instance of the {@link ContainerNode} class.
     *
     * @param parent The parent node.
     */
    public ContainerNode(Position2 parent) {
        super(parent);
    }

    /**
     * Gets a value indicating whether this instance has content.
     *
     * @return <c>true</c> if this instance has content; otherwise, <c>false</c>.
     */
    public abstract boolean hasContent();

    /**
     * Gets the root context.
     *
     * @return The root context.
     */
    protected final LabelInfo getRootContext() {
        // Expects a non-null parent. The walk stops at the first ancestor that is not a
        // ChildContext or has no parent, and returns its node.
        Position2 parent = getParent();

        while (TypeHelper.isInstance2(parent, ChildContext.class) &&
                parent.getParent() != null)
            parent = parent.getParent();

        return parent.getNode();
    }
}
