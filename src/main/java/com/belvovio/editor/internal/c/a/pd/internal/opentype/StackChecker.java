package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Tells whether the operand stack holds enough operands for an operator. It only reads the
 * wrapped stack's size and never changes the stack.
 */
class StackChecker {
    private OperandStack2 stack;

    public StackChecker(OperandStack2 stack) {
        this.stack = stack;
    }

    public boolean hasOne() {
        return stack.size() > 0;
    }

    public boolean hasTwo() {
        return hasCount(2);
    }

    public boolean hasCount(int expected) {
        return stack.size() >= expected;
    }
}
