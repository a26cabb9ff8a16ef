/*
 * Replaces the top number on the operand stack with Math.floor of it via applyUnary, rounding
 * toward negative infinity, so -2.5 becomes -3.0.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;

class FloorOperation implements Runnable {
    final Calculator calculator;

    FloorOperation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyUnary(new Func1<Double, Double>() {
            @Override
            public Double invoke(Double arg) {
                return Math.floor(arg);
            }
        });
    }
}
