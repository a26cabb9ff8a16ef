/*
 * Pops the divisor, then the dividend, and pushes a real quotient even for integers, so 6 2 div
 * gives 3.0; a zero divisor gives an infinity or NaN instead of throwing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code div}: real quotient of the two operands.
 */
public class DivOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject second = context.pop();
        PsObject first = context.pop();
        context.push(PsObject.valueOf(PsObject.asReal(first) / PsObject.asReal(second)));
    }

}
