/*
 * Syntax node with two children, an expression and any node, that passes itself to the visitor's
 * BinaryNode2 overload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class BinaryNode2 extends Node2 {
    private ExpressionNode right;
    private Node2 left;

    public ExpressionNode getLeft() {
        // getLeft returns the first constructor argument, kept in the field named right; getRight
        // returns the second.
        return right;
    }

    public Node2 getRight() {
        return left;
    }

    public BinaryNode2(ExpressionNode right, Node2 left) {
        this.right = right;
        this.left = left;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
