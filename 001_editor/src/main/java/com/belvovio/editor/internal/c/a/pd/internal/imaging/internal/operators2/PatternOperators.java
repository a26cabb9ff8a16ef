/*
 * Supplies pattern operators as Runnable factories. One pops a dictionary into the graphics
 * state's pattern store, one pushes the stored pattern back, and the others discard the top
 * operand or push an empty PsDictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

/// <summary>
/// Defines pattern operators.
/// </summary>
public class PatternOperators extends OperatorBase {

    public final Runnable setPatternFromStack() {
        return new Runnable() {
            @Override
            public void run() {
                // The popped operand is cast to PsDictionary, so any other type throws
                // ClassCastException before the store changes.
                getGraphicsState().getPatternStore().setPattern((PsDictionary) getOperandStack().pop());
            }
        };
    }

    public final Runnable getPatternObject() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getGraphicsState().getPatternStore().getPattern());
            }
        };
    }

    public final Runnable clearPatternStack() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
            }
        };
    }

    public final Runnable pushNewPattern() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(new PsDictionary());
            }
        };
    }
}
