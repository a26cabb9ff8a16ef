/*
 * Replaces the top number on the operand stack with its cosine via applyUnary; Math.cos treats the
 * operand as radians, so 0 gives 1.0.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;

class CosOperation implements Runnable {
    final Calculator calculator;

    CosOperation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyUnary(new Func1<Double, Double>() {
            @Override
            public Double invoke(Double arg) {
                return Math.cos(arg);
            }
        });
    }
}
