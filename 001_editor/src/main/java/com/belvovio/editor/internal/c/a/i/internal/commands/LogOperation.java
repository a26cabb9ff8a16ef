/*
 * Replaces the top number on the operand stack with its natural logarithm via applyUnary; with
 * Math.log, 0 gives -Infinity and a negative operand gives NaN.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;

class LogOperation implements Runnable {
    final Calculator calculator;

    LogOperation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyUnary(new Func1<Double, Double>() {
            @Override
            public Double invoke(Double arg) {
                return Math.log(arg);
            }
        });
    }
}
