/*
 * Evaluates one arithmetic node of an expression tree: measure computes the left operand, then the
 * right, both against the same context, and combines the two floats with the stored operator
 * character. isOperator accepts exactly the four characters that measure handles.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

class BinaryExpression implements Expression {
    public final char operator;
    public final Expression left;
    public final Expression right;

    public BinaryExpression(char operator, Expression left, Expression right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    public static boolean isOperator(char token) {
        switch (token) {
            case '+':
            case '-':
            case '*':
            case '/':
                return true;
        }

        return false;
    }

    @Override
    public final float measure(EvaluationContext context) {
        float value1 = left.measure(context);
        float value2 = right.measure(context);

        switch (operator) {
            case '+':
                return value1 + value2;
            case '-':
                return value1 - value2;
            case '*':
                return value1 * value2;
            case '/':
                return value1 / value2;
        }

        // Reached only when the operator is not one of the four characters that isOperator
        // accepts.
        throw new NotImplementedException();
    }
}
