/*
 * Replaces the top number on the operand stack with MathUtils.log of it in base 10, passing 10.0
 * as the base argument; the pop and push happen in applyUnary.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class Log10Operation implements Runnable {
    final Calculator calculator;

    Log10Operation(Calculator c) {
        calculator = c;
    }

    @Override
    public void run() {
        calculator.applyUnary(new Func1<Double, Double>() {
            @Override
            public Double invoke(Double arg) {
                return MathUtils.log(arg, 10.0);
            }
        });
    }
}
