/*
 * Immutable syntax-tree node joining an integer operator code with left and right operand nodes;
 * accept hands the node to the visitor's overload, and toString renders it for reading.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.formatting.MessageFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BinaryNode extends ScriptNode {
    private ScriptNode left;
    private ScriptNode right;
    private int operator;

    public final ScriptNode getLeft() {
        return left;
    }

    public final ScriptNode getRight() {
        return right;
    }

    public final int getOperator() {
        return operator;
    }

    @Override
    public void accept(ScriptVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // The operator code is turned into text by the formatter built for BinaryOperator's type,
        // giving "<operator> (<left>, <right>)"; a null operand makes this throw
        // NullPointerException.
        return StringHelper.concat(new String[]{
                MessageFormatter.forType(TypeHelper.getTypeInfo(BinaryOperator.class)).format(getOperator()),
                " (", left.toString(), ", ", right.toString(), ")"});
    }

    public BinaryNode(int operator, ScriptNode left, ScriptNode right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }
}
