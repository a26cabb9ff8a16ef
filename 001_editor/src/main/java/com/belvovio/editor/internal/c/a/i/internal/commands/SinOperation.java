/*
 * Replaces the top number on the operand stack with its sine via applyUnary; Math.sin treats the
 * operand as radians, so 0 gives 0.0.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;

class SinOperation implements Runnable {
    final Calculator calculator;

    SinOperation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyUnary(new Func1<Double, Double>() {
            @Override
            public Double invoke(Double arg) {
                return Math.sin(arg);
            }
        });
    }
}
