/*
 * Pops a number and pushes its natural logarithm as a real; Math.log gives negative infinity for 0
 * and NaN for a negative input instead of raising an error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code ln}: natural logarithm.
 */
public class LnOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        double value = PsObject.asReal(context.pop());
        context.push(PsObject.valueOf(Math.log(value)));
    }

}
