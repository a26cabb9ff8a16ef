package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code truncate}: drops the fractional part, toward zero; an integer stays as it is.
 */
public class TruncateOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject operand = context.pop();
        if (operand.getType() == 0) {
            context.push(operand);
        } else {
            double value = PsObject.asReal(operand);
            context.push(PsObject.valueOf(value < 0 ? Math.ceil(value) : Math.floor(value)));
        }
    }

}
