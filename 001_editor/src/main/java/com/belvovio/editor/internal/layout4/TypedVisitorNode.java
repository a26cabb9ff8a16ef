package com.belvovio.editor.internal.layout4;

/**
 * A text span that accepts a visitor.
 */
final class TypedVisitorNode extends TextSpan {

    /**
     * Initializes a new instance of the {@link TypedVisitorNode} class.
     *
     * @param token The context passed to the base class.
     */
    TypedVisitorNode(ActionContext token) throws Exception {
        super(token);
    }

    @Override
    final void apply(NodeVisitor3 visitor) throws Exception {
        // The visitor's method for this exact type is selected here by double dispatch.
        visitor.visitTypedNode(this);
    }
}
