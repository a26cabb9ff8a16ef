/*
 * Replaces the top two numbers on the operand stack with their product through applyBinary, which
 * pops both as doubles and pushes the result; 4 and 2.5 give 10.0.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;

class MultiplyOperation implements Runnable {
    final Calculator calculator;

    MultiplyOperation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyBinary(new Func2<Double, Double, Double>() {
            @Override
            public Double invoke(Double arg1, Double arg2) {
                return arg1 * arg2;
            }
        });
    }
}
