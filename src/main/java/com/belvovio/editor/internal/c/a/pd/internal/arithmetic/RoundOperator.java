package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code round}: nearest integral value, halves rounded up; an integer stays as it is.
 */
public class RoundOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject operand = context.pop();
        if (operand.getType() == 0) {
            context.push(operand);
        } else {
            double value = PsObject.asReal(operand);
            context.push(PsObject.valueOf(Math.floor(value + 0.5)));
        }
    }

}
