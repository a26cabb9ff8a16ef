/*
 * Connects the argument stack to a single context flag. assignFlag reads the top operand, casts it
 * to Boolean and stores it with setFlag; pushFlag pushes the current getFlag value onto the stack.
 */
package com.belvovio.editor.internal.actions;

/**
 * Flag operators.
 */
public class FlagOperators extends OperatorSet {

    public final Runnable assignFlag() {
        return new Runnable() {
            public void run() {
                getContext().setFlag(((Boolean)getArguments().readObject()).booleanValue());
            }
        };
    }

    public final Runnable pushFlag() {
        return new Runnable() {
            public void run() {
                getArguments().push(getContext().getFlag());
            }
        };
    }
}
