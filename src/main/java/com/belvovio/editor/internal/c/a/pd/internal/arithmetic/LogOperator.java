/*
 * Pops a number and pushes Math.log10 of it as a real, so 100 gives 2.0; zero gives negative
 * infinity and a negative input gives NaN.
 */
package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code log}: common (base 10) logarithm.
 */
public class LogOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        double value = PsObject.asReal(context.pop());
        context.push(PsObject.valueOf(Math.log10(value)));
    }

}
