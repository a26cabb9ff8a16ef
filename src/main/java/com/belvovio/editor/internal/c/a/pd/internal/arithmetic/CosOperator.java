/*
 * Pops an angle in degrees, converts it to radians and pushes its cosine as a real; the result is
 * not rounded, so 90 gives about 6.1e-17 rather than 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code cos}: cosine of an angle in degrees.
 */
public class CosOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        double value = PsObject.asReal(context.pop());
        context.push(PsObject.valueOf(Math.cos(Math.toRadians(value))));
    }

}
