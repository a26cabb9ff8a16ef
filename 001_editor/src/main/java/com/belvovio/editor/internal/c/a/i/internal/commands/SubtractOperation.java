/*
 * Subtracts the top operand from the one beneath it via applyBinary, so operand order matters:
 * pushing 10 then 4 leaves 6, while 4 then 10 leaves -6.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;

class SubtractOperation implements Runnable {
    final Calculator calculator;

    SubtractOperation(Calculator c) {
        this.calculator = c;
    }

    @Override
    public void run() {
        calculator.applyBinary(new Func2<Double, Double, Double>() {
            @Override
            public Double invoke(Double arg1, Double arg2) {
                return arg1 - arg2;
            }
        });
    }
}
