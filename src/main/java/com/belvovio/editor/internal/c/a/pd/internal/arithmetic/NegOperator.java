/*
 * Pops one operand and pushes it negated, using long arithmetic for type-0 operands and plain
 * double negation for all others.
 */
package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code neg}: the operand with its sign changed, of the same type where it fits.
 */
public class NegOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject operand = context.pop();
        if (operand.getType() == 0) {
            long v = PsObject.asInt(operand);
            // Negating in long turns -2147483648 into 2147483648, which fails the int check and is
            // pushed as a real instead of wrapping back to -2147483648.
            long value = -v;
            context.push(value == (int) value ? PsObject.valueOf((int) value) : PsObject.valueOf((double) value));
        } else {
            double value = PsObject.asReal(operand);
            context.push(PsObject.valueOf(-value));
        }
    }

}
