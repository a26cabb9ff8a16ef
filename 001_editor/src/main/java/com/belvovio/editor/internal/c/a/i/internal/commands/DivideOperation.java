/*
 * Pops the divisor, then the dividend, through applyBinary and pushes their floating-point
 * quotient; 7 then 2 gives 3.5, and a zero divisor yields Infinity or NaN instead of throwing.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;

class DivideOperation implements Runnable {
    final Calculator calculator;

    DivideOperation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyBinary(new Func2<Double, Double, Double>() {
            @Override
            public Double invoke(Double arg1, Double arg2) {
                return arg1 / arg2;
            }
        });
    }
}
