/*
 * Replaces the top number on the operand stack with its square root via applyUnary; with
 * Math.sqrt, 9 gives 3.0 and a negative operand gives NaN.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;

class SqrtOperation implements Runnable {
    final Calculator calculator;

    SqrtOperation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyUnary(new Func1<Double, Double>() {
            @Override
            public Double invoke(Double arg) {
                return Math.sqrt(arg);
            }
        });
    }
}
