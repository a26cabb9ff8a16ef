package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code floor}: greatest integral value not above the operand; an integer stays as it is.
 */
public class FloorOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject operand = context.pop();
        if (operand.getType() == 0) {
            context.push(operand);
        } else {
            double value = PsObject.asReal(operand);
            context.push(PsObject.valueOf(Math.floor(value)));
        }
    }

}
