/*
 * Replaces the top two numbers on the calculator's operand stack with their sum by passing an
 * addition function to applyBinary; pushing 2 then 3 leaves 5.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;

class AddOperation implements Runnable {

    final Calculator calculator;

    AddOperation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyBinary(new Func2<Double, Double, Double>() {
            @Override
            public Double invoke(Double arg1, Double arg2) {
                return arg1 + arg2;
            }
        });
    }
}
