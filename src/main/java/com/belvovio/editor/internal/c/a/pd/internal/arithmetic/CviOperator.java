package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code cvi}: converts a number to an integer, truncating toward zero.
 */
public class CviOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        double value = PsObject.asReal(context.pop());
        context.push(PsObject.valueOf((int) value));
    }

}
