/*
 * Syntax node with one expression operand, fixed at construction, that passes itself to the
 * visitor's UnaryNode overload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class UnaryNode extends Node2 {
    private ExpressionNode operand;

    public ExpressionNode getOperand() {
        return operand;
    }

    public UnaryNode(ExpressionNode operand) {
        this.operand = operand;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
