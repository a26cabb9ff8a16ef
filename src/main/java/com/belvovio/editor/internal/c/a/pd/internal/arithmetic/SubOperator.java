/*
 * Pops the subtrahend, then the minuend, and pushes their difference; pairs of type-0 operands are
 * subtracted in long arithmetic, and all other pairs as reals.
 */
package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code sub}: first minus second; integer when both operands are integers and it fits, real otherwise.
 */
public class SubOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject second = context.pop();
        PsObject first = context.pop();
        if (first.getType() == 0 && second.getType() == 0) {
            // The long difference cannot overflow: -2147483648 - 1 is -2147483649, which fails the
            // int check and is pushed as a real.
            long value = (long) PsObject.asInt(first) - PsObject.asInt(second);
            context.push(value == (int) value ? PsObject.valueOf((int) value) : PsObject.valueOf((double) value));
        } else {
            context.push(PsObject.valueOf(PsObject.asReal(first) - PsObject.asReal(second)));
        }
    }

}
