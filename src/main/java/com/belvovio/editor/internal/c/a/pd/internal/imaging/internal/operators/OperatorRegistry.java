package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;

/**
 * Tells whether an operator group's implementation of a name applies to the operands on the
 * stack. An operator name that several groups implement (length, get, put, copy, forall, token...)
 * runs the first implementation whose group accepts the operands.
 */
public abstract class OperatorRegistry {

    /**
     * True when the named operator of this group can work on the operands; the operands are only
     * inspected, never popped.
     */
    public abstract boolean supportsOperator(String name, OperandStack operands);

    public final boolean invoke(String name, OperandStack operands) {
        return supportsOperator(name, operands);
    }
}
