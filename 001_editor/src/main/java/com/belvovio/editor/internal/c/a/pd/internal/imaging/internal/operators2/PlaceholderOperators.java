/*
 * Supplies minimal operator tasks: they do nothing, drop the topmost operand, push a new empty
 * dictionary, or hand back the shared default task held by the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

public class PlaceholderOperators extends OperatorBase {
    public final Runnable createNoOpTask() {
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    /**
     * Returns the same shared instance as createDefaultTask.
     */
    public final Runnable createPassTask() {
        return defaultTask;
    }

    public final Runnable createPeekOperandTask() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
            }
        };
    }

    public final Runnable createPushValueTask() {
        return new Runnable() {
            @Override
            public void run() {
                // A new dictionary is made on every run, so repeated runs never push the same
                // instance twice.
                getOperandStack().push(new PsDictionary());
            }
        };
    }

    public final Runnable createDefaultTask() {
        return defaultTask;
    }
}
