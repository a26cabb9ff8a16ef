package com.belvovio.editor.internal.layout4;

import java.util.ArrayDeque;

/**
 * The operand stack of a field expression being evaluated in postfix order: each operand's value
 * is pushed, and an operator pops its operands (the second operand first) and pushes its result.
 */
final class FieldContext2 {
    private final ArrayDeque<ResultValue> operands = new ArrayDeque<ResultValue>();

    final void push(ResultValue value) {
        this.operands.push(value);
    }

    /**
     * The value on top of the stack, taken off it; an empty stack throws NoSuchElementException.
     */
    final ResultValue pop() {
        return this.operands.pop();
    }
}
